/*
 * Looks up the Yesterdaybutton and pickupDone views under a source view, stores them in the
 * activity's fields, and forwards button taps to the activity's no-argument onClick through
 * ButterKnife's debouncing listener; unbind undoes all of it.
 */
package com.galvatro.sales.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvatro.sales.R;

public class FixedDashboardActivity_ViewBinding implements Unbinder {
  private FixedDashboardActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the button.
   */
  private View view7f090015;

  public FixedDashboardActivity_ViewBinding(FixedDashboardActivity target) {
    // The single-argument constructor searches the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FixedDashboardActivity_ViewBinding(final FixedDashboardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Yesterdaybutton, "field 'Yesterdaybutton' and method 'onClick'");
    target.Yesterdaybutton = Utils.castView(view, R.id.Yesterdaybutton, "field 'Yesterdaybutton'", Button.class);
    view7f090015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.pickupDone = Utils.findRequiredViewAsType(source, R.id.pickupDone, "field 'pickupDone'", TextView.class);
  }

  @Override
  public void unbind() {
    FixedDashboardActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Yesterdaybutton = null;
    target.pickupDone = null;

    view7f090015.setOnClickListener(null);
    view7f090015 = null;
  }
}

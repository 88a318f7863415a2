/*
 * Connects PTLDashboardActivity to its ButterKnife-annotated views. The constructor finds
 * Yesterdaybutton, pickupGenerated and pickupDone under the given root view, assigns them to the
 * activity's fields, and sends Yesterdaybutton clicks to the activity's no-argument onClick.
 * unbind reverses this by nulling the fields and removing the click listener.
 */
package com.galvatro.sales.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvatro.sales.R;

public class PTLDashboardActivity_ViewBinding implements Unbinder {
  private PTLDashboardActivity target;

  private View view7f090015;

  /**
   * Uses the window's decor view as the root, so the content view must already be set, as onCreate
   * does before ButterKnife.bind.
   */
  public PTLDashboardActivity_ViewBinding(PTLDashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PTLDashboardActivity_ViewBinding(final PTLDashboardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Yesterdaybutton, "field 'Yesterdaybutton' and method 'onClick'");
    target.Yesterdaybutton = Utils.castView(view, R.id.Yesterdaybutton, "field 'Yesterdaybutton'", Button.class);
    view7f090015 = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // quick double tap yields a single fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.pickupGenerated = Utils.findRequiredViewAsType(source, R.id.pickupGenerated, "field 'pickupGenerated'", TextView.class);
    target.pickupDone = Utils.findRequiredViewAsType(source, R.id.pickupDone, "field 'pickupDone'", TextView.class);
  }

  @Override
  public void unbind() {
    PTLDashboardActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Yesterdaybutton = null;
    target.pickupGenerated = null;
    target.pickupDone = null;

    view7f090015.setOnClickListener(null);
    view7f090015 = null;
  }
}

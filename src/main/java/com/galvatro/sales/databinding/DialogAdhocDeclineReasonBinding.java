package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;

/**
 * Binding for dialog_adhoc_decline_reason. It exposes the reason input and the yes and no views,
 * and declares no bindable variables.
 */
public abstract class DialogAdhocDeclineReasonBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAdhonDeclineReason;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYes;

  /**
   * Stores the three views found by the caller. The root passes through to ViewDataBinding.
   */
  protected DialogAdhocDeclineReasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etAdhonDeclineReason, TextView tvNo, TextView tvYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAdhonDeclineReason = etAdhonDeclineReason;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  /**
   * Inflates under root. With attachToRoot false, root only supplies layout params and the caller
   * must add the view.
   */
  @NonNull
  public static DialogAdhocDeclineReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * You should use the DataBindingComponent returned by DataBindingUtil#getDefaultComponent in
   * most cases.
   */
  @Deprecated()
  @NonNull
  public static DialogAdhocDeclineReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogAdhocDeclineReasonBinding)inflateInternal(inflater, R.layout.dialog_adhoc_decline_reason, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the view and it has no parent layout params
   * until then.
   */
  @NonNull
  public static DialogAdhocDeclineReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * You should use the DataBindingComponent returned by DataBindingUtil#getDefaultComponent in
   * most cases.
   */
  @Deprecated()
  @NonNull
  public static DialogAdhocDeclineReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogAdhocDeclineReasonBinding)inflateInternal(inflater, R.layout.dialog_adhoc_decline_reason, null, false, component);
  }

  /**
   * The view must be the root of a dialog_adhoc_decline_reason layout; otherwise the cast to this
   * type fails.
   */
  @NonNull
  public static DialogAdhocDeclineReasonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * You should use the DataBindingComponent returned by DataBindingUtil#getDefaultComponent in
   * most cases.
   */
  @Deprecated()
  @NonNull
  public static DialogAdhocDeclineReasonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogAdhocDeclineReasonBinding)bind(component, view, R.layout.dialog_adhoc_decline_reason);
  }
}

package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;
import com.galvatro.sales.viewmodels.CheckServiceViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_check_service_availabilty: the pin code field follows viewModel.pincode
 * both ways and the button runs viewModel.checkAvailibilty().
 */
public abstract class ActivityCheckServiceAvailabiltyBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCheck;

  @NonNull
  public final EditText etPincode;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected CheckServiceViewModel mViewModel;

  protected ActivityCheckServiceAvailabiltyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnCheck, EditText etPincode, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheck = btnCheck;
    this.etPincode = etPincode;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable CheckServiceViewModel viewModel);

  @Nullable
  public CheckServiceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCheckServiceAvailabiltyBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityCheckServiceAvailabiltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCheckServiceAvailabiltyBinding)inflateInternal(inflater, R.layout.activity_check_service_availabilty, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCheckServiceAvailabiltyBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityCheckServiceAvailabiltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCheckServiceAvailabiltyBinding)inflateInternal(inflater, R.layout.activity_check_service_availabilty, null, false, component);
  }

  /**
   * The view must be the root of a activity_check_service_availabilty layout; otherwise the cast to this type fails.
   */
  @NonNull
  public static ActivityCheckServiceAvailabiltyBinding bind(@NonNull View view) {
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
  public static ActivityCheckServiceAvailabiltyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCheckServiceAvailabiltyBinding)bind(component, view, R.layout.activity_check_service_availabilty);
  }
}

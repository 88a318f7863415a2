package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;
import com.galvatro.sales.models.ServiceAvailibilityModel;

/**
 * Binding for pin_code_dialog: the place found for a pin code, its charges and its availability.
 */
public abstract class PinCodeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cross;

  @NonNull
  public final TextView tvAvail;

  @NonNull
  public final TextView tvCharges;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvPincode;

  @NonNull
  public final TextView tvState;

  @Bindable
  protected ServiceAvailibilityModel.Data mAddress;

  @Bindable
  protected String mCharges;

  @Bindable
  protected String mAvail;

  protected PinCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cross, TextView tvAvail, TextView tvCharges, TextView tvCity, TextView tvPincode,
      TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cross = cross;
    this.tvAvail = tvAvail;
    this.tvCharges = tvCharges;
    this.tvCity = tvCity;
    this.tvPincode = tvPincode;
    this.tvState = tvState;
  }

  public abstract void setAddress(@Nullable ServiceAvailibilityModel.Data address);

  @Nullable
  public ServiceAvailibilityModel.Data getAddress() {
    return mAddress;
  }

  public abstract void setCharges(@Nullable String charges);

  @Nullable
  public String getCharges() {
    return mCharges;
  }

  public abstract void setAvail(@Nullable String avail);

  @Nullable
  public String getAvail() {
    return mAvail;
  }

  @NonNull
  public static PinCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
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
  public static PinCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PinCodeDialogBinding)inflateInternal(inflater, R.layout.pin_code_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static PinCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static PinCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PinCodeDialogBinding)inflateInternal(inflater, R.layout.pin_code_dialog, null, false, component);
  }

  /**
   * The view must be the root of a pin_code_dialog layout; otherwise the cast to this type fails.
   */
  @NonNull
  public static PinCodeDialogBinding bind(@NonNull View view) {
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
  public static PinCodeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (PinCodeDialogBinding)bind(component, view, R.layout.pin_code_dialog);
  }
}

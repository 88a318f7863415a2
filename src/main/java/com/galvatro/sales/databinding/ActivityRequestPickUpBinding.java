package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;
import com.galvatro.sales.viewmodels.RequestPickUpViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_request_pick_up: the client code lookup, the branch picker and the pickup
 * form, whose fields follow requestViewModel.requestPickUpModel both ways.
 */
public abstract class ActivityRequestPickUpBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAddConsigner;

  @NonNull
  public final MaterialButton btnFetch;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final EditText etClientCode;

  @NonNull
  public final EditText etContactMobile;

  @NonNull
  public final EditText etContactName;

  @NonNull
  public final EditText etFromPincode;

  @NonNull
  public final EditText etPackets;

  @NonNull
  public final EditText etToPincode;

  @NonNull
  public final EditText etVolumetricWeight;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final LinearLayout llPickupDetails;

  @NonNull
  public final ProgressBar pbMiniLoader;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClientBranch;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvDateTime;

  @Bindable
  protected RequestPickUpViewModel mRequestViewModel;

  @Bindable
  protected boolean mPinEnable;

  protected ActivityRequestPickUpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnAddConsigner, MaterialButton btnFetch,
      MaterialButton btnSubmit, EditText etClientCode, EditText etContactMobile,
      EditText etContactName, EditText etFromPincode, EditText etPackets, EditText etToPincode,
      EditText etVolumetricWeight, EditText etWeight, LinearLayout llPickupDetails,
      ProgressBar pbMiniLoader, Toolbar toolbar, TextView tvClientBranch, TextView tvClientName,
      TextView tvDateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddConsigner = btnAddConsigner;
    this.btnFetch = btnFetch;
    this.btnSubmit = btnSubmit;
    this.etClientCode = etClientCode;
    this.etContactMobile = etContactMobile;
    this.etContactName = etContactName;
    this.etFromPincode = etFromPincode;
    this.etPackets = etPackets;
    this.etToPincode = etToPincode;
    this.etVolumetricWeight = etVolumetricWeight;
    this.etWeight = etWeight;
    this.llPickupDetails = llPickupDetails;
    this.pbMiniLoader = pbMiniLoader;
    this.toolbar = toolbar;
    this.tvClientBranch = tvClientBranch;
    this.tvClientName = tvClientName;
    this.tvDateTime = tvDateTime;
  }

  public abstract void setRequestViewModel(@Nullable RequestPickUpViewModel requestViewModel);

  @Nullable
  public RequestPickUpViewModel getRequestViewModel() {
    return mRequestViewModel;
  }

  public abstract void setPinEnable(boolean pinEnable);

  public boolean getPinEnable() {
    return mPinEnable;
  }

  @NonNull
  public static ActivityRequestPickUpBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityRequestPickUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityRequestPickUpBinding)inflateInternal(inflater, R.layout.activity_request_pick_up, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRequestPickUpBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityRequestPickUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityRequestPickUpBinding)inflateInternal(inflater, R.layout.activity_request_pick_up, null, false, component);
  }

  /**
   * The view must be the root of a activity_request_pick_up layout; otherwise the cast to this type fails.
   */
  @NonNull
  public static ActivityRequestPickUpBinding bind(@NonNull View view) {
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
  public static ActivityRequestPickUpBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRequestPickUpBinding)bind(component, view, R.layout.activity_request_pick_up);
  }
}

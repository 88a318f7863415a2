/*
 * Declares the tracking-details views and eight bindable variables that fill them. The subclass
 * implements the abstract setters, stores the values and applies them to the views. Views come in
 * through the constructor already located. Every inflate and bind helper ends in inflateInternal
 * or bind with the activity_tracking_details layout, and uses the default component when none is
 * given. Each getter returns the last value passed to its setter, not what the view currently
 * shows.
 */
package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.TrackingDetailsAdapter;
import com.galvatro.sales.interfaces.MakeCall;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_tracking_details: the contact card and current status above the list of
 * tracking events.
 */
public abstract class ActivityTrackingDetailsBinding extends ViewDataBinding {
  /**
   * A click on this button forwards to whatever MakeCall is held in mCall at that moment.
   */
  @NonNull
  public final MaterialButton btnCall;

  /**
   * Receives mTrackingAdapter through setAdapter on each pass that marks the adapter dirty.
   */
  @NonNull
  public final RecyclerView recyler;

  /**
   * Has no binding expression, so it is exposed only for code to configure.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStatus;

  /**
   * Has no binding expression and is exposed only as a plain view reference.
   */
  @NonNull
  public final LinearLayout upperView;

  /**
   * Applied to recyler by the subclass. When it is null, setAdapter clears the list.
   */
  @Bindable
  protected TrackingDetailsAdapter mTrackingAdapter;

  @Bindable
  protected String mName;

  @Bindable
  protected String mPhone;

  @Bindable
  protected String mAddress;

  @Bindable
  protected String mStatus;

  /**
   * An ARGB colour int. Until setStatusColor is called it stays 0, which is fully transparent, and
   * the first full pass applies that to tvStatus.
   */
  @Bindable
  protected int mStatusColor;

  @Bindable
  protected String mTitle;

  /**
   * While this is null, clicks on btnCall are ignored.
   */
  @Bindable
  protected MakeCall mCall;

  protected ActivityTrackingDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnCall, RecyclerView recyler, TabLayout tabs,
      Toolbar toolbar, TextView tvAddress, TextView tvName, TextView tvPhone, TextView tvStatus,
      LinearLayout upperView) {
    // The subclass passes 0 because none of these variables is observed. Values reach the views
    // only through the setters.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.recyler = recyler;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvStatus = tvStatus;
    this.upperView = upperView;
  }

  /**
   * Implementations store the adapter, mark it dirty and request a rebind. The view changes on the
   * next pass, not during this call.
   */
  public abstract void setTrackingAdapter(@Nullable TrackingDetailsAdapter trackingAdapter);

  @Nullable
  public TrackingDetailsAdapter getTrackingAdapter() {
    return mTrackingAdapter;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setPhone(@Nullable String phone);

  @Nullable
  public String getPhone() {
    return mPhone;
  }

  public abstract void setAddress(@Nullable String address);

  @Nullable
  public String getAddress() {
    return mAddress;
  }

  public abstract void setStatus(@Nullable String status);

  @Nullable
  public String getStatus() {
    return mStatus;
  }

  /**
   * Takes a primitive int. When it is set through setVariable, a null Integer cannot be unboxed
   * and throws.
   */
  public abstract void setStatusColor(int statusColor);

  public int getStatusColor() {
    return mStatusColor;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setCall(@Nullable MakeCall call);

  @Nullable
  public MakeCall getCall() {
    return mCall;
  }

  @NonNull
  public static ActivityTrackingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and then follows the same path as the four-argument form.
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
  public static ActivityTrackingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return (ActivityTrackingDetailsBinding)inflateInternal(inflater, R.layout.activity_tracking_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrackingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityTrackingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached and the caller must add the root view
    // itself.
    return (ActivityTrackingDetailsBinding)inflateInternal(inflater, R.layout.activity_tracking_details, null, false, component);
  }

  /**
   * The view must be the root of a activity_tracking_details layout; otherwise the cast to this type fails.
   */
  @NonNull
  public static ActivityTrackingDetailsBinding bind(@NonNull View view) {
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
  public static ActivityTrackingDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // component may be null. The cast fails with ClassCastException when the view is not this
    // layout's root.
    return (ActivityTrackingDetailsBinding)bind(component, view, R.layout.activity_tracking_details);
  }
}

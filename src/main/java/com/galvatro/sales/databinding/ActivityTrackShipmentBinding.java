package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;
import com.galvatro.sales.viewmodels.TrackShipmentViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_track_shipment: the AWB field follows viewModel.awbMutableLiveData both
 * ways and the button runs viewModel.trackClick().
 */
public abstract class ActivityTrackShipmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barcode;

  @NonNull
  public final MaterialButton btnTrack;

  @NonNull
  public final EditText etAwb;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected TrackShipmentViewModel mViewModel;

  protected ActivityTrackShipmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView barcode, MaterialButton btnTrack, EditText etAwb,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcode = barcode;
    this.btnTrack = btnTrack;
    this.etAwb = etAwb;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable TrackShipmentViewModel viewModel);

  @Nullable
  public TrackShipmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTrackShipmentBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityTrackShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityTrackShipmentBinding)inflateInternal(inflater, R.layout.activity_track_shipment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrackShipmentBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityTrackShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityTrackShipmentBinding)inflateInternal(inflater, R.layout.activity_track_shipment, null, false, component);
  }

  /**
   * The view must be the root of a activity_track_shipment layout; otherwise the cast to this type fails.
   */
  @NonNull
  public static ActivityTrackShipmentBinding bind(@NonNull View view) {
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
  public static ActivityTrackShipmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTrackShipmentBinding)bind(component, view, R.layout.activity_track_shipment);
  }
}

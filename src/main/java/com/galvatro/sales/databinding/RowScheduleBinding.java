/*
 * Binding for the row_schedule layout. It exposes the card, the order and creation-date text
 * views, the call and share icons, the track row and the assign button as final fields, and it
 * holds one HistoryModel as its bindable value. Static inflate and bind methods create the binding
 * for R.layout.row_schedule or attach it to an existing view. The component-free overloads pass
 * DataBindingUtil's default component to the deprecated ones. Filling the views from the model is
 * left to the subclass through setObj.
 */
package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.galvatro.sales.R;
import com.galvatro.sales.models.HistoryModel;

public abstract class RowScheduleBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAssignPud;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView createdOn;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llTopLayout;

  @NonNull
  public final LinearLayout llTrack;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView track;

  @NonNull
  public final TextView tvCreatedOn;

  @NonNull
  public final TextView tvOrderId;

  /**
   * HistoryModel shown by the row. It is null until setObj stores one, and getObj returns it
   * unchanged.
   */
  @Bindable
  protected HistoryModel mObj;

  /**
   * Eleven views arrive in parameter order and are assigned one-to-one to the public fields, so a
   * caller must keep that order.
   */
  protected RowScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAssignPud, MaterialCardView card, TextView createdOn, ImageView ivCall,
      ImageView ivShare, LinearLayout llTopLayout, LinearLayout llTrack, TextView orderId,
      TextView track, TextView tvCreatedOn, TextView tvOrderId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAssignPud = btnAssignPud;
    this.card = card;
    this.createdOn = createdOn;
    this.ivCall = ivCall;
    this.ivShare = ivShare;
    this.llTopLayout = llTopLayout;
    this.llTrack = llTrack;
    this.orderId = orderId;
    this.track = track;
    this.tvCreatedOn = tvCreatedOn;
    this.tvOrderId = tvOrderId;
  }

  /**
   * getObj reads mObj, so an implementation has to store the new value there for the getter to see
   * it.
   */
  public abstract void setObj(@Nullable HistoryModel obj);

  @Nullable
  public HistoryModel getObj() {
    return mObj;
  }

  @NonNull
  public static RowScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowScheduleBinding>inflateInternal(inflater, R.layout.row_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static RowScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowScheduleBinding>inflateInternal(inflater, R.layout.row_schedule, null, false, component);
  }

  public static RowScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding's bind for this layout id. The view must come from
    // row_schedule for the cast to hold.
    return (RowScheduleBinding)bind(component, view, R.layout.row_schedule);
  }
}

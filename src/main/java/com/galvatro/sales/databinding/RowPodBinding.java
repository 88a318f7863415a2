/*
 * Binding for the row_pod layout, whose only exposed view is the image, paired with a POD value
 * and a ViewPodAdapter.PODClick handler. Static inflate and bind methods create the binding for
 * R.layout.row_pod or attach it to an existing view. The component-free overloads supply
 * DataBindingUtil's default component. The subclass implements the setters and decides how pod and
 * podClick reach the image.
 */
package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.ViewPodAdapter;
import com.galvatro.sales.models.POD;

public abstract class RowPodBinding extends ViewDataBinding {
  /**
   * Image view taken from the layout. It is final and is set once, in the constructor.
   */
  @NonNull
  public final ImageView image;

  @Bindable
  protected ViewPodAdapter.PODClick mPodClick;

  @Bindable
  protected POD mPod;

  /**
   * The image comes in as an argument so the subclass can pass the view it found in the layout.
   */
  protected RowPodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setPodClick(@Nullable ViewPodAdapter.PODClick podClick);

  @Nullable
  public ViewPodAdapter.PODClick getPodClick() {
    return mPodClick;
  }

  public abstract void setPod(@Nullable POD pod);

  @Nullable
  public POD getPod() {
    return mPod;
  }

  @NonNull
  public static RowPodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowPodBinding>inflateInternal(inflater, R.layout.row_pod, root, attachToRoot, component);
  }

  @NonNull
  public static RowPodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPodBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is not attached to any ViewGroup.
    return ViewDataBinding.<RowPodBinding>inflateInternal(inflater, R.layout.row_pod, null, false, component);
  }

  public static RowPodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowPodBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowPodBinding)bind(component, view, R.layout.row_pod);
  }
}

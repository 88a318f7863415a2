package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.DocketListAdapter;
import com.galvatro.sales.models.DocketListItemModel;

/**
 * Binding for row_docket_list: one docket with a radio button. A tap on the row or the button
 * calls adapter.setSelection(position).
 */
public abstract class RowDocketListBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbDocket;

  @NonNull
  public final TextView tvDocketNumber;

  @Bindable
  protected DocketListItemModel mDocketListItemModel;

  @Bindable
  protected int mPosition;

  @Bindable
  protected DocketListAdapter mAdapter;

  protected RowDocketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbDocket, TextView tvDocketNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbDocket = rbDocket;
    this.tvDocketNumber = tvDocketNumber;
  }

  public abstract void setDocketListItemModel(@Nullable DocketListItemModel docketListItemModel);

  @Nullable
  public DocketListItemModel getDocketListItemModel() {
    return mDocketListItemModel;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setAdapter(@Nullable DocketListAdapter adapter);

  @Nullable
  public DocketListAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static RowDocketListBinding inflate(@NonNull LayoutInflater inflater,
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
  public static RowDocketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RowDocketListBinding)inflateInternal(inflater, R.layout.row_docket_list, root, attachToRoot, component);
  }

  @NonNull
  public static RowDocketListBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static RowDocketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RowDocketListBinding)inflateInternal(inflater, R.layout.row_docket_list, null, false, component);
  }

  /**
   * The view must be the root of a row_docket_list layout; otherwise the cast to this type fails.
   */
  @NonNull
  public static RowDocketListBinding bind(@NonNull View view) {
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
  public static RowDocketListBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowDocketListBinding)bind(component, view, R.layout.row_docket_list);
  }
}

/*
 * Wraps the row_in_list_in_dailog_mvvm layout as a data-binding object that carries one client
 * branch entry and the ClientBranchAdapter it belongs to. Callers get an instance from inflate,
 * which builds the views from the layout, or from bind, which attaches to an existing view. The
 * overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones, so both routes end in ViewDataBinding with the same layout id. The setters are
 * abstract and left to a subclass, while the getters return the stored fields.
 */
package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.ClientBranchAdapter;
import com.galvatro.sales.models.ClientBranchModel;

public abstract class RowInListInDailogMvvmBinding extends ViewDataBinding {
  /**
   * Holds the row's entry. It stays null until setItem runs, and getItem returns whatever was last
   * stored here.
   */
  @Bindable
  protected ClientBranchModel.Data.ClientBranchList mItem;

  @Bindable
  protected ClientBranchAdapter mAdapter;

  protected RowInListInDailogMvvmBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * getItem reads mItem, so an implementation has to write the new value there for the getter to
   * see it.
   */
  public abstract void setItem(@Nullable ClientBranchModel.Data.ClientBranchList item);

  @Nullable
  public ClientBranchModel.Data.ClientBranchList getItem() {
    return mItem;
  }

  public abstract void setAdapter(@Nullable ClientBranchAdapter adapter);

  @Nullable
  public ClientBranchAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static RowInListInDailogMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowInListInDailogMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout using root's layout parameters and attaches the row to root only when
    // attachToRoot is true.
    return ViewDataBinding.<RowInListInDailogMvvmBinding>inflateInternal(inflater, R.layout.row_in_list_in_dailog_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static RowInListInDailogMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowInListInDailogMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowInListInDailogMvvmBinding>inflateInternal(inflater, R.layout.row_in_list_in_dailog_mvvm, null, false, component);
  }

  public static RowInListInDailogMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowInListInDailogMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowInListInDailogMvvmBinding)bind(component, view, R.layout.row_in_list_in_dailog_mvvm);
  }
}

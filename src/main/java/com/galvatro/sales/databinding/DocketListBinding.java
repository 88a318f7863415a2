package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.DocketListAdapter;
import com.galvatro.sales.interfaces.OnDocketSelectionListener;
import com.galvatro.sales.interfaces.TextChangeListener;

/**
 * Binding for the docket_list layout. It exposes the searchview container and three bindable
 * variables: the docket adapter, the text change listener and the docket selection listener. All
 * three start as null.
 */
public abstract class DocketListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout searchview;

  @Bindable
  protected DocketListAdapter mAdapter;

  @Bindable
  protected TextChangeListener mTextChnage;

  @Bindable
  protected OnDocketSelectionListener mOnDocketSelectionListener;

  protected DocketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout searchview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchview = searchview;
  }

  /**
   * Implementations store the adapter and schedule a rebind. The ok button also reads it at click
   * time to get the selected docket.
   */
  public abstract void setAdapter(@Nullable DocketListAdapter Adapter);

  /**
   * Returns the last value passed to setAdapter, or null if none has been set yet.
   */
  @Nullable
  public DocketListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setTextChnage(@Nullable TextChangeListener TextChnage);

  @Nullable
  public TextChangeListener getTextChnage() {
    return mTextChnage;
  }

  /**
   * The listener receives the ok and cancel clicks. While it is null, both buttons do nothing.
   */
  public abstract void setOnDocketSelectionListener(
      @Nullable OnDocketSelectionListener OnDocketSelectionListener);

  @Nullable
  public OnDocketSelectionListener getOnDocketSelectionListener() {
    return mOnDocketSelectionListener;
  }

  /**
   * Inflates under root. With attachToRoot false, root only supplies layout params and the caller
   * must add the view.
   */
  @NonNull
  public static DocketListBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DocketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DocketListBinding)inflateInternal(inflater, R.layout.docket_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the returned root.
   */
  @NonNull
  public static DocketListBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DocketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DocketListBinding)inflateInternal(inflater, R.layout.docket_list, null, false, component);
  }

  /**
   * The view must be the root of a docket_list layout; otherwise the cast to this type fails.
   */
  @NonNull
  public static DocketListBinding bind(@NonNull View view) {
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
  public static DocketListBinding bind(@NonNull View view, @Nullable Object component) {
    return (DocketListBinding)bind(component, view, R.layout.docket_list);
  }
}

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
import com.galvatro.sales.adapter.ClientBranchAdapter;
import com.galvatro.sales.interfaces.AddCancelListener;
import com.galvatro.sales.interfaces.TextChangeListener;

/**
 * Binding for the dailoglayout_mvvm layout. It exposes the searchview container and three bindable
 * variables: the branch list adapter, the text change listener and the add/cancel listener. All
 * three start as null.
 */
public abstract class DailoglayoutMvvmBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout searchview;

  @Bindable
  protected ClientBranchAdapter mAdapter;

  @Bindable
  protected TextChangeListener mTextChnage;

  @Bindable
  protected AddCancelListener mAddCancel;

  protected DailoglayoutMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout searchview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchview = searchview;
  }

  /**
   * Implementations store the adapter and schedule a rebind. Passing null also marks it dirty, and
   * the next binding pass hands null to the list.
   */
  public abstract void setAdapter(@Nullable ClientBranchAdapter Adapter);

  /**
   * Returns the last value passed to setAdapter, or null if none has been set yet.
   */
  @Nullable
  public ClientBranchAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setTextChnage(@Nullable TextChangeListener TextChnage);

  @Nullable
  public TextChangeListener getTextChnage() {
    return mTextChnage;
  }

  public abstract void setAddCancel(@Nullable AddCancelListener AddCancel);

  @Nullable
  public AddCancelListener getAddCancel() {
    return mAddCancel;
  }

  /**
   * Inflates under root. With attachToRoot false, root only supplies layout params and the caller
   * must add the view.
   */
  @NonNull
  public static DailoglayoutMvvmBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DailoglayoutMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DailoglayoutMvvmBinding)inflateInternal(inflater, R.layout.dailoglayout_mvvm, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no parent layout params until the caller
   * attaches it.
   */
  @NonNull
  public static DailoglayoutMvvmBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DailoglayoutMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DailoglayoutMvvmBinding)inflateInternal(inflater, R.layout.dailoglayout_mvvm, null, false, component);
  }

  /**
   * The view must be the root of a dailoglayout_mvvm layout; any other view fails the cast to this
   * type.
   */
  @NonNull
  public static DailoglayoutMvvmBinding bind(@NonNull View view) {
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
  public static DailoglayoutMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    return (DailoglayoutMvvmBinding)bind(component, view, R.layout.dailoglayout_mvvm);
  }
}

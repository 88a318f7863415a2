package com.galvatro.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;

/**
 * Binding for activity_transaction. It exposes the header card, the consolidated check box and
 * the transaction list, and declares no bindable variables.
 */
public abstract class ActivityTransactionBinding extends ViewDataBinding {
  @NonNull
  public final TextView cardIncome;

  @NonNull
  public final TextView cardLoss;

  @NonNull
  public final TextView cardPercent;

  @NonNull
  public final CardView cardTransaction;

  @NonNull
  public final CheckBox cbConsolidated;

  @NonNull
  public final TextView expenseFooter;

  @NonNull
  public final TextView fromDate;

  @NonNull
  public final TextView incomeFooter;

  @NonNull
  public final ImageView profitNLossImage;

  @NonNull
  public final TextView profitNLossText;

  @NonNull
  public final TextView profitNLossValue;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView toDate;

  @NonNull
  public final View toolbarTransaction;

  @NonNull
  public final TextView tvCardText;

  protected ActivityTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cardIncome, TextView cardLoss, TextView cardPercent, CardView cardTransaction,
      CheckBox cbConsolidated, TextView expenseFooter, TextView fromDate, TextView incomeFooter,
      ImageView profitNLossImage, TextView profitNLossText, TextView profitNLossValue,
      RecyclerView recyclerView, TextView toDate, View toolbarTransaction, TextView tvCardText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardIncome = cardIncome;
    this.cardLoss = cardLoss;
    this.cardPercent = cardPercent;
    this.cardTransaction = cardTransaction;
    this.cbConsolidated = cbConsolidated;
    this.expenseFooter = expenseFooter;
    this.fromDate = fromDate;
    this.incomeFooter = incomeFooter;
    this.profitNLossImage = profitNLossImage;
    this.profitNLossText = profitNLossText;
    this.profitNLossValue = profitNLossValue;
    this.recyclerView = recyclerView;
    this.toDate = toDate;
    this.toolbarTransaction = toolbarTransaction;
    this.tvCardText = tvCardText;
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityTransactionBinding)inflateInternal(inflater, R.layout.activity_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityTransactionBinding)inflateInternal(inflater, R.layout.activity_transaction, null, false, component);
  }

  /**
   * The view must be the root of a activity_transaction layout; otherwise the cast to this type fails.
   */
  @NonNull
  public static ActivityTransactionBinding bind(@NonNull View view) {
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
  public static ActivityTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTransactionBinding)bind(component, view, R.layout.activity_transaction);
  }
}

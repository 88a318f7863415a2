/*
 * Gives activity_transaction's views typed fields but pushes no data into them. The constructor
 * maps the view tree once into a 16-slot array, hands the id-mapped views to the base class, then
 * marks the binding dirty and requests a rebind. The only mutable state is the dirty flag, guarded
 * by the instance lock. It starts with every bit set, becomes 0x1 on invalidateAll and drops to
 * zero when executeBindings runs.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;

/**
 * activity_transaction has no binding expressions, so a rebind only clears the dirty flag. The
 * toolbar's back button and title are looked up inside toolbarTransaction by the activity.
 */
public class ActivityTransactionBindingImpl extends ActivityTransactionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id names the array slot mapBindings fills with that view. Slot 0 is the root, so
        // these ids take slots 1 through 15, which is why the count passed below is 16.
        sViewsWithIds.put(R.id.toolbarTransaction, 1);
        sViewsWithIds.put(R.id.cardTransaction, 2);
        sViewsWithIds.put(R.id.tvCardText, 3);
        sViewsWithIds.put(R.id.fromDate, 4);
        sViewsWithIds.put(R.id.toDate, 5);
        sViewsWithIds.put(R.id.cardIncome, 6);
        sViewsWithIds.put(R.id.cardLoss, 7);
        sViewsWithIds.put(R.id.cardPercent, 8);
        sViewsWithIds.put(R.id.cbConsolidated, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.incomeFooter, 11);
        sViewsWithIds.put(R.id.expenseFooter, 12);
        sViewsWithIds.put(R.id.profitNLossText, 13);
        sViewsWithIds.put(R.id.profitNLossImage, 14);
        sViewsWithIds.put(R.id.profitNLossValue, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts read slots in the parameter order the base constructor expects, not in index
        // order. A new view therefore needs both an id entry above and a cast at the matching
        // position here. toolbarTransaction is passed as a plain View.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared because it was needed only to locate the root during mapping.
        // setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and stands for a full refresh, which here has nothing to
                // apply.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // The layout declares no variables, so nothing is stored and true is returned for
            // every id.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is zero, so no observable is watched and this
        // never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock makes hasPendingBindings report false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

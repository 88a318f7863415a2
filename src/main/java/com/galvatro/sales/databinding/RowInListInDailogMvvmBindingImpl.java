/*
 * Concrete binding for the client branch row. It shows the item's name in a TextView and its
 * selected state in a RadioButton, and it sends clicks on the inner LinearLayout or the
 * RadioButton to the adapter's selectData. setItem and setAdapter record changes as bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose bits are set. Clicks read mItem and mAdapter at the moment of the click, so
 * a new adapter takes effect without touching the views.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowInListInDailogMvvmBindingImpl extends RowInListInDailogMvvmBinding implements com.galvatro.sales.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.RadioButton mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables

    @Override
    public void setItem(@Nullable com.galvatro.sales.models.ClientBranchModel.Data.ClientBranchList Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed, and executeBindings refreshes the text and check
            // state when it sees this bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.galvatro.sales.adapter.ClientBranchAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // No mask in executeBindings includes bit 0x2, so a new adapter causes no view update;
            // clicks pick the adapter up directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public RowInListInDailogMvvmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the four views tagged in the layout into an array indexed 0 to 3, which the
        // private constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowInListInDailogMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.galvatro.sales.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.galvatro.sales.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit so the first pass binds the listeners, the text and the check
        // state together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing into them: 0x4 alone passes both the 0x4
                // and the 0x5 checks in executeBindings, so any pending item bit is covered.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (16 == variableId) {
            setItem((com.galvatro.sales.models.ClientBranchModel.Data.ClientBranchList) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.galvatro.sales.adapter.ClientBranchAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of zero no observable is watched, so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then zeroing the flags under the lock means a setter that runs during
            // the pass sets a new bit for the next rebind instead of being lost.
            mDirtyFlags = 0;
        }
        com.galvatro.sales.models.ClientBranchModel.Data.ClientBranchList item = mItem;
        boolean itemSelected = false;
        java.lang.String itemName = null;
        com.galvatro.sales.adapter.ClientBranchAdapter adapter = mAdapter;

        // Example: after setItem alone the flags are 0x1. 0x1 & 0x5 is nonzero, so the item is
        // read, while 0x1 & 0x4 is zero, so the listeners are not reattached.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves itemName null and itemSelected false, so the row shows empty
                // text and an unchecked button.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.isSelected()
                    itemSelected = item.isSelected();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback6);
            this.mboundView2.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, itemSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.galvatro.sales.models.ClientBranchModel.Data.ClientBranchList item = mItem;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;
        // adapter
        com.galvatro.sales.adapter.ClientBranchAdapter adapter = mAdapter;



        // Source id 1 is the LinearLayout's listener and 2 is the RadioButton's. Both select the
        // current item through the adapter, and a null adapter makes the click do nothing.
        switch(sourceId) {
            case 1: {
                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {
                        // Trigger event with test
                        adapter.selectData(item);
                }
                break;
            }
            case 2: {
                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {
                        // Trigger event with test
                        adapter.selectData(item);
                }
                break;
            }
        }
    }
    // Listeners
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback6;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}

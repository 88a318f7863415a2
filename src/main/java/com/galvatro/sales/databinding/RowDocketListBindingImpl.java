/*
 * Keeps three variables for one docket row and turns them into view updates in batches. Each
 * setter stores its value, sets a dirty bit and requests a rebind. executeBindings later takes and
 * clears the bits and updates only the views whose inputs changed. Only the model feeds views;
 * position and adapter are read only when a click arrives. Both click listeners are attached on a
 * full pass and route to _internalCallbackOnClick.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.BR;

/**
 * The radio button shows docketListItemModel.isSelected() and the text its docket number. A click
 * on the row or on the radio button calls adapter.setSelection(position).
 */
public class RowDocketListBindingImpl extends RowDocketListBinding implements com.galvatro.sales.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public RowDocketListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots found by tag: 0 is the root LinearLayout, 1 the radio
        // button and 2 the docket text. sViewsWithIds is null, so no view is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RowDocketListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags mapBindings used to find each view; setRootTag then links the root back
        // to this binding.
        this.mboundView0.setTag(null);
        this.rbDocket.setTag(null);
        this.tvDocketNumber.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.galvatro.sales.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.galvatro.sales.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 alone instead of OR-ing it in, because 0x8 sits in both masks used
                // by executeBindings and so forces the listeners and the model to be applied.
                mDirtyFlags = 0x8L;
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
        // A wrong object type throws ClassCastException. A null position throws
        // NullPointerException when the Integer is unboxed for setPosition.
        if (BR.docketListItemModel == variableId) {
            setDocketListItemModel((com.galvatro.sales.models.DocketListItemModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.galvatro.sales.adapter.DocketListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDocketListItemModel(@Nullable com.galvatro.sales.models.DocketListItemModel DocketListItemModel) {
        this.mDocketListItemModel = DocketListItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.docketListItemModel);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bits 0x2 and 0x4 fall outside every mask in executeBindings, so position and adapter
            // changes schedule a pass that updates no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.galvatro.sales.adapter.DocketListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change inside the current model, such as its
        // selected state, shows only after setDocketListItemModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits under the lock means a setter that runs during this
            // pass sets new bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatro.sales.models.DocketListItemModel docketListItemModel = mDocketListItemModel;
        boolean docketListItemModelSelected = false;
        java.lang.String docketListItemModelDocketNumber = null;

        // Example: after setDocketListItemModel alone the flags are 0x1. 0x1 & 0x9 is non-zero, so
        // the model is read, while 0x1 & 0x8 is zero, so the listeners stay as set. A null model
        // keeps the defaults: an unchecked radio button and null text.
        if ((dirtyFlags & 0x9L) != 0) {

                if (docketListItemModel != null) {
                    // read docketListItemModel.selected
                    docketListItemModelSelected = docketListItemModel.isSelected();
                    // read docketListItemModel.docketNumber
                    docketListItemModelDocketNumber = docketListItemModel.getDocketNumber();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
            this.rbDocket.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbDocket, docketListItemModelSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDocketNumber, docketListItemModelDocketNumber);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both sources act the same; the position is read at click time.
        com.galvatro.sales.adapter.DocketListAdapter adapter = mAdapter;
        // Position is read at click time, so a row rebound to a new position reports the new one.
        // With no adapter the click is ignored.
        int position = mPosition;
        if ((adapter) != (null)) {
            adapter.setSelection(position);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): docketListItemModel
        flag 1 (0x2L): position
        flag 2 (0x4L): adapter
        flag 3 (0x8L): null
    flag mapping end*/
}

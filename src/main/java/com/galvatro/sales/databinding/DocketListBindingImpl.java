/*
 * Binds a docket picker layout, made up of a search EditText, a RecyclerView and two Buttons, to a
 * DocketListAdapter, a TextChangeListener and an OnDocketSelectionListener. Setters record a dirty
 * bit and request a rebind. executeBindings reads and clears the bits and swaps the RecyclerView
 * adapter when needed. On the full-refresh bit it also attaches the text watcher and the two click
 * callbacks. Those callbacks pass through the source-id dispatch methods, which read the listener
 * and adapter fields when the event arrives, so the ok button reports whatever docket the current
 * adapter has selected.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;

/**
 * The callback objects created in the constructor hold this instance and forward text and click
 * events back here together with their source id.
 */
public class DocketListBindingImpl extends DocketListBinding implements com.galvatro.sales.generated.callback.AfterTextChanged.Listener, com.galvatro.sales.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // searchview is the only view looked up by resource id, at index 5. Indexes 0 to 4 hold
        // the root and the tagged views, which gives mapBindings 6 slots.
        sViewsWithIds.put(R.id.searchview, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public DocketListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DocketListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        // Registers this binding on the root view so binding lookups for that view return this
        // object.
        setRootTag(root);
        // listeners
        mCallback8 = new com.galvatro.sales.generated.callback.AfterTextChanged(this, 1);
        // The ids are 1 for the text watcher, 3 for mCallback10 on mboundView4 and 2 for
        // mCallback9 on mboundView3; the field numbers do not follow the id order.
        mCallback10 = new com.galvatro.sales.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.galvatro.sales.generated.callback.OnClickListener(this, 2);
        // Sets only the full-refresh bit 0x8, which both view checks in executeBindings include,
        // so the first pass sets the adapter and all the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x8, since that bit already forces every view
                // update.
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
        // Each id here equals the one its setter passes to notifyPropertyChanged; any other id
        // returns false and changes nothing.
        if (29 == variableId) {
            setTextChnage((com.galvatro.sales.interfaces.TextChangeListener) variable);
        }
        else if (19 == variableId) {
            setOnDocketSelectionListener((com.galvatro.sales.interfaces.OnDocketSelectionListener) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.galvatro.sales.adapter.DocketListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextChnage(@Nullable com.galvatro.sales.interfaces.TextChangeListener TextChnage) {
        this.mTextChnage = TextChnage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setOnDocketSelectionListener(@Nullable com.galvatro.sales.interfaces.OnDocketSelectionListener OnDocketSelectionListener) {
        this.mOnDocketSelectionListener = OnDocketSelectionListener;
        synchronized(this) {
            // Bit 0x2 matches no check in executeBindings, because clicks look the listener up
            // when they happen, so storing it is enough.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.galvatro.sales.adapter.DocketListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x4 feeds the 0xc check, so a new adapter reaches the RecyclerView on the next
            // pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is watched, so field changes never mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside one lock means a setter that runs mid-pass sets
            // a bit the following pass will still see.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatro.sales.interfaces.TextChangeListener textChnage = mTextChnage;
        com.galvatro.sales.interfaces.OnDocketSelectionListener onDocketSelectionListener = mOnDocketSelectionListener;
        com.galvatro.sales.adapter.DocketListAdapter Adapter = mAdapter;
        // 0xc is 0x4 | 0x8. For example, a setAdapter call leaves 0x4 set, 0x4 & 0xc is nonzero,
        // and the RecyclerView gets the new adapter, even when that adapter is null.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView2.setAdapter(Adapter);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback8, (androidx.databinding.InverseBindingListener)null);
            // mCallback9 (source 2) goes on mboundView3 and mCallback10 (source 3) on mboundView4,
            // and this placement is what makes them cancel and ok.
            this.mboundView3.setOnClickListener(mCallback9);
            this.mboundView4.setOnClickListener(mCallback10);
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        boolean textChnageJavaLangObjectNull = false;
        com.galvatro.sales.interfaces.TextChangeListener textChnage = mTextChnage;

        textChnageJavaLangObjectNull = (mTextChnage) != (null);
        // Edits made while no TextChangeListener is set are dropped.
        if (textChnageJavaLangObjectNull) {

            textChnage.afterTextChanged(callbackArg_0);
        }
    }
    // source 2 is the cancel button, source 3 the ok button
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                com.galvatro.sales.interfaces.OnDocketSelectionListener onDocketSelectionListener = mOnDocketSelectionListener;
                boolean onDocketSelectionListenerJavaLangObjectNull = (onDocketSelectionListener) != (null);
                if (onDocketSelectionListenerJavaLangObjectNull) {
                    // Cancel needs only the selection listener, so it works even while the adapter
                    // is null.
                    onDocketSelectionListener.onCancelClicked();
                }
                break;
            }
            case 3: {
                com.galvatro.sales.interfaces.OnDocketSelectionListener onDocketSelectionListener = mOnDocketSelectionListener;
                com.galvatro.sales.adapter.DocketListAdapter adapter = mAdapter;
                // Ok needs both the listener and the adapter, because the selected docket number
                // is read from the adapter at click time; if either is null, the click does
                // nothing.
                boolean onDocketSelectionListenerJavaLangObjectNullMAdapterJavaLangObjectNull = ((onDocketSelectionListener) != (null)) & ((adapter) != (null));
                if (onDocketSelectionListenerJavaLangObjectNullMAdapterJavaLangObjectNull) {
                    onDocketSelectionListener.onOkClicked(adapter.getSelectedDocketNumber());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): textChnage
        flag 1 (0x2L): onDocketSelectionListener
        flag 2 (0x4L): Adapter
        flag 3 (0x8L): null
    flag mapping end*/
}

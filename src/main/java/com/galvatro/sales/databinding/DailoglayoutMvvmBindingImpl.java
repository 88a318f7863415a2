/*
 * Binds a dialog layout with a search field, a list and two buttons to three variables: a
 * ClientBranchAdapter for the RecyclerView, a TextChangeListener fed by the EditText, and an
 * AddCancelListener fired by the two MaterialButtons. Each setter stores its value, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose inputs changed. The text watcher and click callbacks are attached once, on
 * the full-refresh bit that invalidateAll sets. They read the current listener fields when an
 * event arrives, so replacing a listener later needs no view update.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.R;

/**
 * Implements both callback listener interfaces so the per-view callback objects built in the
 * constructor can route every event back here, tagged with a source id.
 */
public class DailoglayoutMvvmBindingImpl extends DailoglayoutMvvmBinding implements com.galvatro.sales.generated.callback.OnClickListener.Listener, com.galvatro.sales.generated.callback.AfterTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only searchview is found by resource id, at index 5 of the bindings array, after the
        // root and the four tagged views at indexes 0 to 4.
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
    private final com.google.android.material.button.MaterialButton mboundView3;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback2;

    public DailoglayoutMvvmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of 6 slots, one per bound
        // view, which the private constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DailoglayoutMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag on each bound view once the view is held in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so a later bind or binding lookup for that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback3 = new com.galvatro.sales.generated.callback.OnClickListener(this, 2);
        // Source ids tie each callback to a case in the dispatch methods: 2 is mCallback3 on
        // mboundView3, 3 is mCallback4 on mboundView4, and 1 is the text watcher.
        mCallback4 = new com.galvatro.sales.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.galvatro.sales.generated.callback.AfterTextChanged(this, 1);
        // Sets the full-refresh bit so the first executeBindings sets the adapter and attaches the
        // text watcher and both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because both checks in executeBindings include 0x8, so
                // that bit alone covers every view update and any pending single-variable bits add
                // nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id here equals the one its setter passes to notifyPropertyChanged. An unknown id
        // leaves the binding untouched and returns false, so the caller can tell the variable was
        // not consumed.
        if (29 == variableId) {
            setTextChnage((com.galvatro.sales.interfaces.TextChangeListener) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.galvatro.sales.adapter.ClientBranchAdapter) variable);
        }
        else if (2 == variableId) {
            setAddCancel((com.galvatro.sales.interfaces.AddCancelListener) variable);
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
            // Bit 0x1 matches no check in executeBindings, because the after-text callback reads
            // mTextChnage only when the text changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.galvatro.sales.adapter.ClientBranchAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setAddCancel(@Nullable com.galvatro.sales.interfaces.AddCancelListener AddCancel) {
        this.mAddCancel = AddCancel;
        synchronized(this) {
            // Like 0x1, bit 0x4 triggers no view work, since clicks read mAddCancel at the moment
            // they happen.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable field is watched, so there is never anything
        // to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock, so a setter that runs during the pass
            // sets a fresh bit for the next pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatro.sales.interfaces.TextChangeListener textChnage = mTextChnage;
        com.galvatro.sales.adapter.ClientBranchAdapter Adapter = mAdapter;
        com.galvatro.sales.interfaces.AddCancelListener addCancel = mAddCancel;
        // 0xa is 0x2 | 0x8, so the adapter reaches the RecyclerView when it has changed or on a
        // full refresh; a null adapter is passed through unchanged.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView2.setAdapter(Adapter);
        }
        // Runs only on a full refresh. The callback objects are final and never replaced, so
        // attaching them once is enough.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the after-text slot receives a callback; the before-change, on-change and
            // inverse-binding slots are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback2, (androidx.databinding.InverseBindingListener)null);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean addCancelJavaLangObjectNull = false;
        addCancelJavaLangObjectNull = (mAddCancel) != (null);
        // With no AddCancelListener set, clicks on either button do nothing.
        if (addCancelJavaLangObjectNull) {

            switch(sourceId) {
                // Source 2 is the callback on mboundView3, so that button cancels, while source 3
                // on mboundView4 calls ok.
                case 2: {
                    mAddCancel.cancel();
                    break;
                }
                case 3: {
                    mAddCancel.ok();
                    break;
                }
            }
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        boolean textChnageJavaLangObjectNull = false;
        com.galvatro.sales.interfaces.TextChangeListener textChnage = mTextChnage;

        textChnageJavaLangObjectNull = (mTextChnage) != (null);
        // The Editable is passed on unchanged; with no listener set, the edit is ignored.
        if (textChnageJavaLangObjectNull) {

            textChnage.afterTextChanged(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): textChnage
        flag 1 (0x2L): Adapter
        flag 2 (0x4L): addCancel
        flag 3 (0x8L): null
    flag mapping end*/
}

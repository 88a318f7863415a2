/*
 * Connects the check-availability screen to its view model: the pin code box mirrors the view
 * model's pincode LiveData both ways, and the check button calls checkAvailibilty. Changes are
 * tracked in a dirty-flag bitmask. setViewModel, a LiveData update or invalidateAll sets bits and
 * requests a rebind. executeBindings later takes and clears the mask and updates only the views
 * those bits cover. Typing writes back through an inverse listener, and a click goes through a
 * callback object that routes to _internalCallbackOnClick.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.BR;
import com.galvatro.sales.R;

/**
 * The pin code field shows viewModel.pincode and writes every edit back into it. The button calls
 * viewModel.checkAvailibilty().
 */
public class ActivityCheckServiceAvailabiltyBindingImpl extends ActivityCheckServiceAvailabiltyBinding implements com.galvatro.sales.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the toolbar to slot 3 of the bindings array so it is found by id. The constructor's
        // casts show the root in slot 0, the pin box in slot 1 and the button in slot 2.
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPincodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pincode.getValue()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPincode);
            // Reads mViewModel once into a local so the null check and the write use the same
            // instance. With no view model or no pincode LiveData, the typed text is dropped.
            com.galvatro.sales.viewmodels.CheckServiceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPincode = viewModel.getPincode();
                if (viewModelPincode != null) {
                    viewModelPincode.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityCheckServiceAvailabiltyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCheckServiceAvailabiltyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only slot 0, the pincode LiveData, is registered.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.btnCheck.setTag(null);
        this.etPincode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.galvatro.sales.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x4 so the first executeBindings attaches the click and text listeners; that
        // only happens on a full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModel == variableId) {
            setViewModel((com.galvatro.sales.viewmodels.CheckServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galvatro.sales.viewmodels.CheckServiceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 falls inside the 0x7 mask, so the next pass re-reads pincode from the new
            // view model but does not re-attach the listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPincode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPincode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPincode, int fieldId) {
        // Only BR._all marks the pincode dirty. Any other field id returns false, so the caller
        // requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the mask under the lock means changes that arrive during this
            // pass set fresh bits and trigger another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        com.galvatro.sales.viewmodels.CheckServiceViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPincode = null;
        java.lang.String viewModelPincodeGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pincode
                    viewModelPincode = viewModel.getPincode();
                }
                // Re-registers slot 0 on every read so the binding observes the current LiveData.
                // Passing null drops the old observer when the view model or its pincode is gone.
                updateLiveDataRegistration(0, viewModelPincode);

                if (viewModelPincode != null) {
                    // read viewModel.pincode.getValue()
                    viewModelPincodeGetValue = viewModelPincode.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.btnCheck.setOnClickListener(mCallback1);
            // The last argument hooks the inverse listener to every text change, which pushes the
            // typed value back into pincode.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPincode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPincodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Typing "1" sets pincode to "1", whose update sets flag 0x1 and comes back here with
            // the same text. TextViewBindingAdapter.setText leaves the box alone when the text is
            // unchanged, which keeps this from looping with the watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPincode, viewModelPincodeGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.galvatro.sales.viewmodels.CheckServiceViewModel viewModel = mViewModel;
        // With no view model bound, a click does nothing.
        if ((viewModel) != (null)) {
            viewModel.checkAvailibilty();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pincode
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

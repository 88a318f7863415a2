/*
 * Keeps the AWB EditText and the view model's awbMutableLiveData in step in both directions, and
 * sends Track button clicks to viewModel.trackClick(). Setting the view model, or a change in the
 * observed LiveData, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * those bits under the same lock, clears them, and applies only the work they mark. Text typed
 * into the field comes back through etAwbandroidTextAttrChanged, which writes it into the
 * LiveData. The constructor ends with invalidateAll, so the first pass installs the click listener
 * and the text watcher exactly once.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.BR;
import com.galvatro.sales.R;

/**
 * The AWB field shows viewModel.awbMutableLiveData and writes every edit back into it; a scanned
 * code set on the LiveData shows in the field. The button calls viewModel.trackClick().
 */
public class ActivityTrackShipmentBindingImpl extends ActivityTrackShipmentBinding implements com.galvatro.sales.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression take slots 3 and 4 of the bindings array. The
        // bound root, EditText and button are found by tag and fill slots 0 to 2, which is why
        // mapBindings is asked for 5 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.barcode, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etAwbandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.awbMutableLiveData.getValue()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAwb);
            // The view model is read into a local once, so both null checks and the write use the
            // same instance. When the view model or its LiveData is null, the edit is simply
            // dropped.
            com.galvatro.sales.viewmodels.TrackShipmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAwbMutableLiveData = viewModel.awbMutableLiveData;
                if (viewModelAwbMutableLiveData != null) {
                    // This setValue makes the observed LiveData fire, which leads to another
                    // executeBindings and setText. TextViewBindingAdapter.setText leaves the view
                    // alone when the text is unchanged, so typing does not loop.
                    viewModelAwbMutableLiveData.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityTrackShipmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTrackShipmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: the awbMutableLiveData that is registered in slot 0 by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Clearing the tags that mapBindings used to locate these views returns each tag to the
        // app for its own use.
        this.btnTrack.setTag(null);
        this.etAwb.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.galvatro.sales.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with the single full-invalidate bit before the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x4 already lies inside the 0x7 mask. It
                // causes a full re-read of the LiveData as well as reinstalling the listeners.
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
        // Only BR.viewModel is accepted. Any other id returns false so callers can tell the
        // variable is not in this layout. A wrong object type fails with ClassCastException at the
        // cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.galvatro.sales.viewmodels.TrackShipmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galvatro.sales.viewmodels.TrackShipmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read awbMutableLiveData from the new view model and move
            // the observer onto it. Trace: 0x2 & 0x7 is nonzero, so the LiveData is re-read, while
            // 0x2 & 0x4 is zero, so the listeners are left as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAwbMutableLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAwbMutableLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAwbMutableLiveData, int fieldId) {
        // LiveData changes arrive with BR._all. Returning true tells the base class to schedule a
        // rebind.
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
        // The flags are taken and cleared inside the lock. A change that arrives during this pass
        // therefore sets fresh bits and gets a pass of its own, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatro.sales.viewmodels.TrackShipmentViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAwbMutableLiveData = null;
        java.lang.String viewModelAwbMutableLiveDataGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.awbMutableLiveData
                    viewModelAwbMutableLiveData = viewModel.awbMutableLiveData;
                }
                // Moves observation to the current LiveData, or drops it when the view model or
                // its field is null.
                updateLiveDataRegistration(0, viewModelAwbMutableLiveData);

                if (viewModelAwbMutableLiveData != null) {
                    // read viewModel.awbMutableLiveData.getValue()
                    viewModelAwbMutableLiveDataGetValue = viewModelAwbMutableLiveData.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.btnTrack.setOnClickListener(mCallback1);
            // The watcher is attached only on the full-invalidate pass, so it is never attached
            // twice.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAwb, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAwbandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAwb, viewModelAwbMutableLiveDataGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.galvatro.sales.viewmodels.TrackShipmentViewModel viewModel = mViewModel;
        // Clicks made before a view model is set do nothing.
        if ((viewModel) != (null)) {
            viewModel.trackClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.awbMutableLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

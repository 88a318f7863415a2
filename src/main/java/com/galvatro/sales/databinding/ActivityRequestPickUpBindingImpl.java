/*
 * Keeps a pickup-request screen and a RequestPickUpViewModel in step in both directions. A change
 * in any of the view model's nine observed values sets a bit in one dirty mask and asks for a
 * rebind. executeBindings then reads and clears that mask and pushes the current values into the
 * views. On the first full pass it also installs text watchers, which copy edits from eight
 * EditTexts back into the view model, and four click listeners, which reach view-model actions
 * through _internalCallbackOnClick. After construction, the setters, the change handlers and
 * executeBindings read and write that mask only while holding this object's lock.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.BR;
import com.galvatro.sales.R;

/**
 * Binds the pickup request form to requestViewModel. The code field and the form fields write
 * every edit back into requestViewModel.clientCode and requestViewModel.requestPickUpModel. The
 * code is editable while requestViewModel.pinEnable is true; the branch picker shows while
 * branches are available and the form once a branch is settled. The pinEnable variable is only
 * stored: the views follow requestViewModel.pinEnable, which also turns back on when the code is
 * changed.
 */
public class ActivityRequestPickUpBindingImpl extends ActivityRequestPickUpBinding implements com.galvatro.sales.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are used, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id instead of bound to values: the toolbar and the add-consigner
        // button take slots 16 and 17 of the 18-entry bindings array built in the public
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.btn_add_consigner, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * mCallback1 to mCallback4 carry ids 1 to 4, which match the cases in
     * _internalCallbackOnClick; they are built once in the constructor and attached only in a pass
     * that carries 0x800.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etClientCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires from the watcher set on etClientCode in the 0x800 pass. The view model is read
        // from the field at event time, so a view model set later still receives edits; with no
        // view model or no clientCode field, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of requestViewModel.clientCode.get()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etClientCode);
            com.galvatro.sales.viewmodels.RequestPickUpViewModel requestViewModel = mRequestViewModel;
            if (requestViewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> requestViewModelClientCode = requestViewModel.getClientCode();
                if (requestViewModelClientCode != null) {
                    // Setting the field notifies the observer at slot 1, which marks 0x2 and
                    // rebinds; that pass writes the same text back, and
                    // TextViewBindingAdapter.setText leaves the view alone when the text is equal,
                    // so no loop starts.
                    requestViewModelClientCode.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * The seven form-field listeners below follow the client-code pattern but write through
     * RequestPickUpModel setters instead of an ObservableField; if getRequestPickUpModel returns
     * null, the edit goes nowhere.
     */
    private androidx.databinding.InverseBindingListener etFromPincodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of requestViewModel.requestPickUpModel.fromPincode
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFromPincode);
            com.galvatro.sales.viewmodels.RequestPickUpViewModel requestViewModel = mRequestViewModel;
            if (requestViewModel != null) {
                com.galvatro.sales.models.requests.RequestPickUpModel requestViewModelRequestPickUpModel = requestViewModel.getRequestPickUpModel();
                if (requestViewModelRequestPickUpModel != null) {
                    // If the model reports BR.fromPincode for this set,
                    // onChangeRequestViewModelRequestPickUpModel marks 0x80 and the next pass
                    // refreshes every view.
                    requestViewModelRequestPickUpModel.setFromPincode(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etToPincodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of requestViewModel.requestPickUpModel.toPincode
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etToPincode);
            com.galvatro.sales.viewmodels.RequestPickUpViewModel requestViewModel = mRequestViewModel;
            if (requestViewModel != null) {
                com.galvatro.sales.models.requests.RequestPickUpModel requestViewModelRequestPickUpModel = requestViewModel.getRequestPickUpModel();
                if (requestViewModelRequestPickUpModel != null) {
                    requestViewModelRequestPickUpModel.setToPincode(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etContactNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of requestViewModel.requestPickUpModel.contactPersonName
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContactName);
            com.galvatro.sales.viewmodels.RequestPickUpViewModel requestViewModel = mRequestViewModel;
            if (requestViewModel != null) {
                com.galvatro.sales.models.requests.RequestPickUpModel requestViewModelRequestPickUpModel = requestViewModel.getRequestPickUpModel();
                if (requestViewModelRequestPickUpModel != null) {
                    requestViewModelRequestPickUpModel.setContactPersonName(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etContactMobileandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of requestViewModel.requestPickUpModel.contactPersonMobile
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContactMobile);
            com.galvatro.sales.viewmodels.RequestPickUpViewModel requestViewModel = mRequestViewModel;
            if (requestViewModel != null) {
                com.galvatro.sales.models.requests.RequestPickUpModel requestViewModelRequestPickUpModel = requestViewModel.getRequestPickUpModel();
                if (requestViewModelRequestPickUpModel != null) {
                    requestViewModelRequestPickUpModel.setContactPersonMobile(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etWeightandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of requestViewModel.requestPickUpModel.aproxTotalWeight
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etWeight);
            com.galvatro.sales.viewmodels.RequestPickUpViewModel requestViewModel = mRequestViewModel;
            if (requestViewModel != null) {
                com.galvatro.sales.models.requests.RequestPickUpModel requestViewModelRequestPickUpModel = requestViewModel.getRequestPickUpModel();
                if (requestViewModelRequestPickUpModel != null) {
                    // The weight is stored as the raw text; nothing on this path parses it, so
                    // empty or non-numeric input reaches the model unchanged.
                    requestViewModelRequestPickUpModel.setAproxTotalWeight(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etVolumetricWeightandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of requestViewModel.requestPickUpModel.aproxVolumetricWeight
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etVolumetricWeight);
            com.galvatro.sales.viewmodels.RequestPickUpViewModel requestViewModel = mRequestViewModel;
            if (requestViewModel != null) {
                com.galvatro.sales.models.requests.RequestPickUpModel requestViewModelRequestPickUpModel = requestViewModel.getRequestPickUpModel();
                if (requestViewModelRequestPickUpModel != null) {
                    // Same as the total weight: the volumetric weight goes in as typed text, with
                    // no parsing or range check here.
                    requestViewModelRequestPickUpModel.setAproxVolumetricWeight(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPacketsandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of requestViewModel.requestPickUpModel.totalPackets
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPackets);
            com.galvatro.sales.viewmodels.RequestPickUpViewModel requestViewModel = mRequestViewModel;
            if (requestViewModel != null) {
                com.galvatro.sales.models.requests.RequestPickUpModel requestViewModelRequestPickUpModel = requestViewModel.getRequestPickUpModel();
                if (requestViewModelRequestPickUpModel != null) {
                    // The packet count is kept as a string too, so "0", "" or letters all pass
                    // straight into the model.
                    requestViewModelRequestPickUpModel.setTotalPackets(callbackArg_0);
                }
            }
        }
    };

    /**
     * Maps the 18 views of the inflated root; slots 16 and 17 come from sViewsWithIds, and
     * mapBindings fills the rest from the layout.
     */
    public ActivityRequestPickUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityRequestPickUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots this binding registers, matching cases 0 to 8 of
        // onFieldChange and the updateRegistration calls in executeBindings; the views follow in
        // the order of the base constructor's parameters.
        super(bindingComponent, root, 9
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        // Tags are cleared on each view that takes values or listeners; the toolbar and the
        // add-consigner button are left untouched.
        this.btnFetch.setTag(null);
        this.btnSubmit.setTag(null);
        this.etClientCode.setTag(null);
        this.etContactMobile.setTag(null);
        this.etContactName.setTag(null);
        this.etFromPincode.setTag(null);
        this.etPackets.setTag(null);
        this.etToPincode.setTag(null);
        this.etVolumetricWeight.setTag(null);
        this.etWeight.setTag(null);
        this.llPickupDetails.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbMiniLoader.setTag(null);
        this.tvClientBranch.setTag(null);
        this.tvClientName.setTag(null);
        this.tvDateTime.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.galvatro.sales.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.galvatro.sales.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.galvatro.sales.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.galvatro.sales.generated.callback.OnClickListener(this, 4);
        // Runs after mCallback1 to mCallback4 are assigned, so the first pass has listeners to
        // attach: invalidateAll sets 0x800, and that pass installs the click listeners and text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, replacing the all-ones starting value; 0x800 alone is
                // enough because both masks in executeBindings include it (0x800 & 0xbff = 0x800),
                // so the pass refreshes every view and also attaches every listener.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including 0x400 from setPinEnable, even though that bit
            // changes no view; the next executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id this layout does not know returns false and changes nothing.
        boolean variableSet = true;
        if (BR.requestViewModel == variableId) {
            setRequestViewModel((com.galvatro.sales.viewmodels.RequestPickUpViewModel) variable);
        }
        else if (BR.pinEnable == variableId) {
            // The Boolean is unboxed for setPinEnable, so a null value throws NullPointerException
            // and a value of another type throws ClassCastException.
            setPinEnable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRequestViewModel(@Nullable com.galvatro.sales.viewmodels.RequestPickUpViewModel RequestViewModel) {
        // A null view model is accepted. The next pass unregisters all nine observables, disables
        // etClientCode, labels btnFetch Change, shows tvClientName, and hides the loader, branch
        // picker and details; clicks then do nothing.
        this.mRequestViewModel = RequestViewModel;
        synchronized(this) {
            // 0x200 lies inside 0xbff but not 0x800, so a new view model refreshes every view and
            // moves the registrations without reattaching listeners; those listeners already read
            // mRequestViewModel at event time.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.requestViewModel);
        super.requestRebind();
    }
    @Override
    public void setPinEnable(boolean PinEnable) {
        this.mPinEnable = PinEnable;
        synchronized(this) {
            // 0x400 is outside both masks (0x400 & 0xbff = 0 and 0x400 & 0x800 = 0), so the rebind
            // requested here runs executeBindings without touching any view.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.pinEnable);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the slot given to
     * updateRegistration, and returning true makes the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast relies on the slot order used by updateRegistration in
                // executeBindings; a slot mismatch would throw ClassCastException here.
                return onChangeRequestViewModelPinEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeRequestViewModelClientCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeRequestViewModelShowMiniLoader((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeRequestViewModelClientDisplayName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeRequestViewModelClientBranchHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeRequestViewModelBranchesAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeRequestViewModelBranchSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeRequestViewModelRequestPickUpModel((com.galvatro.sales.models.requests.RequestPickUpModel) object, fieldId);
            case 8 :
                return onChangeRequestViewModelDateTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRequestViewModelPinEnable(androidx.databinding.ObservableBoolean RequestViewModelPinEnable, int fieldId) {
        // ObservableBoolean and ObservableField report a set through notifyChange, which arrives
        // as BR._all, so only that id marks the flag; the same holds for the other single-value
        // handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequestViewModelClientCode(androidx.databinding.ObservableField<java.lang.String> RequestViewModelClientCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequestViewModelShowMiniLoader(androidx.databinding.ObservableBoolean RequestViewModelShowMiniLoader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequestViewModelClientDisplayName(androidx.databinding.ObservableField<java.lang.String> RequestViewModelClientDisplayName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequestViewModelClientBranchHint(androidx.databinding.ObservableField<java.lang.String> RequestViewModelClientBranchHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequestViewModelBranchesAvailable(androidx.databinding.ObservableBoolean RequestViewModelBranchesAvailable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequestViewModelBranchSelected(androidx.databinding.ObservableBoolean RequestViewModelBranchSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequestViewModelRequestPickUpModel(com.galvatro.sales.models.requests.RequestPickUpModel RequestViewModelRequestPickUpModel, int fieldId) {
        // The model may report single properties. Any of these ids, or _all, marks the one flag
        // 0x80, so a change to, say, toPincode alone still refreshes every view; any other id
        // returns false and asks for no rebind.
        if (fieldId == BR._all || fieldId == BR.fromPincode || fieldId == BR.toPincode
                || fieldId == BR.contactPersonName || fieldId == BR.contactPersonMobile
                || fieldId == BR.aproxTotalWeight || fieldId == BR.aproxVolumetricWeight
                || fieldId == BR.totalPackets || fieldId == BR.clientCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequestViewModelDateTime(androidx.databinding.ObservableField<java.lang.String> RequestViewModelDateTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving while views are
            // being set marks a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against one view model even if the field is replaced
        // meanwhile.
        com.galvatro.sales.viewmodels.RequestPickUpViewModel requestViewModel = mRequestViewModel;
        // These defaults stand for an absent view model or field: false for the flags and null for
        // the text values.
        androidx.databinding.ObservableBoolean requestViewModelPinEnable = null;
        androidx.databinding.ObservableField<java.lang.String> requestViewModelClientCode = null;
        androidx.databinding.ObservableBoolean requestViewModelShowMiniLoader = null;
        androidx.databinding.ObservableField<java.lang.String> requestViewModelClientDisplayName = null;
        androidx.databinding.ObservableField<java.lang.String> requestViewModelClientBranchHint = null;
        androidx.databinding.ObservableBoolean requestViewModelBranchesAvailable = null;
        androidx.databinding.ObservableBoolean requestViewModelBranchSelected = null;
        com.galvatro.sales.models.requests.RequestPickUpModel requestViewModelRequestPickUpModel = null;
        androidx.databinding.ObservableField<java.lang.String> requestViewModelDateTime = null;
        boolean pinEnableGet = false;
        java.lang.String clientCodeGet = null;
        boolean showMiniLoaderGet = false;
        java.lang.String clientDisplayNameGet = null;
        java.lang.String clientBranchHintGet = null;
        boolean branchesAvailableGet = false;
        boolean branchSelectedGet = false;
        java.lang.String dateTimeGet = null;
        java.lang.String fromPincode = null;
        java.lang.String toPincode = null;
        java.lang.String contactPersonName = null;
        java.lang.String contactPersonMobile = null;
        java.lang.String aproxTotalWeight = null;
        java.lang.String aproxVolumetricWeight = null;
        java.lang.String totalPackets = null;

        // Every view follows requestViewModel; only the stored pinEnable variable (0x400) is not
        // read here.
        if ((dirtyFlags & 0xbffL) != 0) {

                if (requestViewModel != null) {
                    // read requestViewModel.pinEnable
                    requestViewModelPinEnable = requestViewModel.getPinEnable();
                }
                // Slot 0. Each pass points the registration at the current ObservableBoolean, so
                // after a view-model swap observation moves to the new object's fields; slots 1 to
                // 8 below use the same numbering as onFieldChange.
                updateRegistration(0, requestViewModelPinEnable);
                if (requestViewModel != null) {
                    // read requestViewModel.clientCode
                    requestViewModelClientCode = requestViewModel.getClientCode();
                }
                updateRegistration(1, requestViewModelClientCode);
                if (requestViewModel != null) {
                    // read requestViewModel.showMiniLoader
                    requestViewModelShowMiniLoader = requestViewModel.getShowMiniLoader();
                }
                updateRegistration(2, requestViewModelShowMiniLoader);
                if (requestViewModel != null) {
                    // read requestViewModel.clientDisplayName
                    requestViewModelClientDisplayName = requestViewModel.getClientDisplayName();
                }
                updateRegistration(3, requestViewModelClientDisplayName);
                if (requestViewModel != null) {
                    // read requestViewModel.clientBranchHint
                    requestViewModelClientBranchHint = requestViewModel.getClientBranchHint();
                }
                updateRegistration(4, requestViewModelClientBranchHint);
                if (requestViewModel != null) {
                    // read requestViewModel.branchesAvailable
                    requestViewModelBranchesAvailable = requestViewModel.getBranchesAvailable();
                }
                updateRegistration(5, requestViewModelBranchesAvailable);
                if (requestViewModel != null) {
                    // read requestViewModel.branchSelected
                    requestViewModelBranchSelected = requestViewModel.getBranchSelected();
                }
                updateRegistration(6, requestViewModelBranchSelected);
                if (requestViewModel != null) {
                    // read requestViewModel.requestPickUpModel
                    requestViewModelRequestPickUpModel = requestViewModel.getRequestPickUpModel();
                }
                // Slot 7 observes the model object itself; because registrations are refreshed on
                // every pass, a model object replaced inside the view model is picked up on the
                // next pass, whatever caused it.
                updateRegistration(7, requestViewModelRequestPickUpModel);
                if (requestViewModel != null) {
                    // read requestViewModel.dateTime
                    requestViewModelDateTime = requestViewModel.getDateTime();
                }
                updateRegistration(8, requestViewModelDateTime);

                // Values are taken only after all registrations are in place, so a change landing
                // after a value is read still marks a flag and triggers another pass.
                if (requestViewModelPinEnable != null) {
                    pinEnableGet = requestViewModelPinEnable.get();
                }
                if (requestViewModelClientCode != null) {
                    clientCodeGet = requestViewModelClientCode.get();
                }
                if (requestViewModelShowMiniLoader != null) {
                    showMiniLoaderGet = requestViewModelShowMiniLoader.get();
                }
                if (requestViewModelClientDisplayName != null) {
                    clientDisplayNameGet = requestViewModelClientDisplayName.get();
                }
                if (requestViewModelClientBranchHint != null) {
                    clientBranchHintGet = requestViewModelClientBranchHint.get();
                }
                if (requestViewModelBranchesAvailable != null) {
                    branchesAvailableGet = requestViewModelBranchesAvailable.get();
                }
                if (requestViewModelBranchSelected != null) {
                    branchSelectedGet = requestViewModelBranchSelected.get();
                }
                if (requestViewModelDateTime != null) {
                    dateTimeGet = requestViewModelDateTime.get();
                }
                // With no model, all seven form fields receive null text.
                if (requestViewModelRequestPickUpModel != null) {
                    fromPincode = requestViewModelRequestPickUpModel.getFromPincode();
                    toPincode = requestViewModelRequestPickUpModel.getToPincode();
                    contactPersonName = requestViewModelRequestPickUpModel.getContactPersonName();
                    contactPersonMobile = requestViewModelRequestPickUpModel.getContactPersonMobile();
                    aproxTotalWeight = requestViewModelRequestPickUpModel.getAproxTotalWeight();
                    aproxVolumetricWeight = requestViewModelRequestPickUpModel.getAproxVolumetricWeight();
                    totalPackets = requestViewModelRequestPickUpModel.getTotalPackets();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {
            // api target 1

            this.btnFetch.setOnClickListener(mCallback1);
            // Click wiring: btnFetch goes to id 1 (getBranches), tvClientBranch to 2
            // (handleBranchClick), tvDateTime to 3 (showDateTimePicker) and btnSubmit to 4
            // (createOrder).
            this.tvClientBranch.setOnClickListener(mCallback2);
            this.tvDateTime.setOnClickListener(mCallback3);
            this.btnSubmit.setOnClickListener(mCallback4);
            // Each watcher carries only the inverse listener, so the three per-stage callbacks are
            // null; calling setTextWatcher again on a later invalidateAll replaces the previous
            // watcher instead of stacking another.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etClientCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etClientCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFromPincode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFromPincodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etToPincode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etToPincodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContactName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContactNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContactMobile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContactMobileandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etWeight, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etWeightandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etVolumetricWeight, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etVolumetricWeightandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPackets, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPacketsandroidTextAttrChanged);
        }
        // Any single bit in 0xbff refreshes all of these views, not just its own; for example,
        // dateTime alone (0x100) also rewrites every form field from the values read above.
        if ((dirtyFlags & 0xbffL) != 0) {

            // pinEnable drives three views at once. True gives an editable code field, the label
            // Fetch and a hidden client name; false gives a locked field, the label Change and a
            // visible name.
            this.etClientCode.setEnabled(pinEnableGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etClientCode, clientCodeGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFetch, pinEnableGet ? "Fetch" : "Change");
            // GONE rather than INVISIBLE, so the loader's space collapses when it is hidden;
            // tvClientBranch and llPickupDetails below behave the same way.
            this.pbMiniLoader.setVisibility(showMiniLoaderGet ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClientName, clientDisplayNameGet);
            this.tvClientName.setVisibility(pinEnableGet ? android.view.View.GONE : android.view.View.VISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClientBranch, clientBranchHintGet);
            // The branch picker and the details panel follow separate flags, so the panel shows
            // with the picker hidden when branchSelected is true and branchesAvailable is false.
            this.tvClientBranch.setVisibility(branchesAvailableGet ? android.view.View.VISIBLE : android.view.View.GONE);
            this.llPickupDetails.setVisibility(branchSelectedGet ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFromPincode, fromPincode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etToPincode, toPincode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContactName, contactPersonName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContactMobile, contactPersonMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateTime, dateTimeGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etWeight, aproxTotalWeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVolumetricWeight, aproxVolumetricWeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPackets, totalPackets);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // requestViewModel
        com.galvatro.sales.viewmodels.RequestPickUpViewModel requestViewModel = mRequestViewModel;
        // The view model is read at click time; with none set, every click is ignored.
        if ((requestViewModel) == (null)) {
            return;
        }
        // Ids 1 to 4 come from mCallback1 to mCallback4; any other id matches no case and does
        // nothing.
        switch(sourceId) {
            case 1: {
                // btnFetch calls getBranches whether its label reads Fetch or Change; the label
                // depends only on pinEnable.
                requestViewModel.getBranches();
                break;
            }
            case 2: {
                requestViewModel.handleBranchClick();
                break;
            }
            case 3: {
                requestViewModel.showDateTimePicker();
                break;
            }
            case 4: {
                requestViewModel.createOrder();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): requestViewModel.pinEnable
        flag 1 (0x2L): requestViewModel.clientCode
        flag 2 (0x4L): requestViewModel.showMiniLoader
        flag 3 (0x8L): requestViewModel.clientDisplayName
        flag 4 (0x10L): requestViewModel.clientBranchHint
        flag 5 (0x20L): requestViewModel.branchesAvailable
        flag 6 (0x40L): requestViewModel.branchSelected
        flag 7 (0x80L): requestViewModel.requestPickUpModel
        flag 8 (0x100L): requestViewModel.dateTime
        flag 9 (0x200L): requestViewModel
        flag 10 (0x400L): pinEnable
        flag 11 (0x800L): null
    flag mapping end*/
}

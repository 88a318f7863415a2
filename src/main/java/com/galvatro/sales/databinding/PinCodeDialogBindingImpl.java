/*
 * Shows a pin code lookup result in a dialog: the pin code, city and state come from an address
 * object, and the charges and availability texts come from plain strings. Each setter stores its
 * value, sets its own dirty bit under the instance lock and requests a rebind, and invalidateAll
 * sets a fourth bit meaning refresh everything. executeBindings snapshots and clears the bits,
 * then updates only the text views whose bit, or the refresh-all bit, is set.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.BR;
import com.galvatro.sales.R;

/**
 * Shows the pin code, city and state of address, and the charges and availability texts, each
 * refreshed when its variable is set.
 */
public class PinCodeDialogBindingImpl extends PinCodeDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the cross icon has an id entry, at slot 6. The five text views reach slots 1 to 5
        // through the tags the layout gives bound views, and the count of 7 covers slots 0 to 6.
        sViewsWithIds.put(R.id.cross, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PinCodeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PinCodeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order: cross 6, tvAvail 5, tvCharges 4,
        // tvCity 2, tvPincode 1, tvState 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These tags existed only so mapping could find the bound views, so they are cleared once
        // the fields hold the views.
        this.tvAvail.setTag(null);
        this.tvCharges.setTag(null);
        this.tvCity.setTag(null);
        this.tvPincode.setTag(null);
        this.tvState.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the refresh-all bit. It matches every mask in executeBindings, so all
                // five text views are rewritten on the next rebind.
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
        // Ids other than address, charges and avail return false and leave the binding unchanged.
        // A value of the wrong type for a known id fails its cast.
        boolean variableSet = true;
        if (BR.address == variableId) {
            setAddress((com.galvatro.sales.models.ServiceAvailibilityModel.Data) variable);
        }
        else if (BR.charges == variableId) {
            setCharges((java.lang.String) variable);
        }
        else if (BR.avail == variableId) {
            setAvail((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable com.galvatro.sales.models.ServiceAvailibilityModel.Data Address) {
        // The field is written before the bit is set. By the time executeBindings sees the bit, it
        // reads the new value.
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.address);
        super.requestRebind();
    }
    @Override
    public void setCharges(@Nullable java.lang.String Charges) {
        this.mCharges = Charges;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.charges);
        super.requestRebind();
    }
    @Override
    public void setAvail(@Nullable java.lang.String Avail) {
        this.mAvail = Avail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.avail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setter that runs during
            // this method sets a fresh bit for the next rebind instead of having it erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatro.sales.models.ServiceAvailibilityModel.Data address = mAddress;
        java.lang.String charges = mCharges;
        java.lang.String avail = mAvail;
        java.lang.String addressPinCode = null;
        java.lang.String addressCityName = null;
        java.lang.String addressStateName = null;

        // 0x9 is the address bit plus the refresh-all bit. For example, after only setCharges the
        // flags are 0x2, 0x2 & 0x9 is 0, and the address views are left untouched.
        if ((dirtyFlags & 0x9L) != 0) {

                // A null address leaves all three strings null, so the pin code, city and state
                // views receive null text.
                if (address != null) {
                    // read address.pinCode
                    addressPinCode = address.getPinCode();
                    // read address.cityName
                    addressCityName = address.getCityName();
                    // read address.stateName
                    addressStateName = address.getStateName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCity, addressCityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPincode, addressPinCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, addressStateName);
        }
        // 0xa is the charges bit plus the refresh-all bit. With flags 0x2 this yields 2, so
        // tvCharges is updated.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCharges, charges);
        }
        // 0xc is the avail bit plus the refresh-all bit.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvail, avail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): address
        flag 1 (0x2L): charges
        flag 2 (0x4L): avail
        flag 3 (0x8L): null
    flag mapping end*/
}

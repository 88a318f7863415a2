/*
 * Pushes eight bindable variables into the tracking-details views. Each setter stores its value,
 * sets its own bit in mDirtyFlags and requests a rebind. executeBindings then updates only the
 * views whose bit, or the full-invalidate bit 0x100, is set. Nothing is observed, so values on
 * screen change only through the setters or setVariable. The call button's listener is installed
 * once and reads mCall at click time, so a later setCall takes effect without touching the view.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.BR;
import com.galvatro.sales.R;

/**
 * Puts the title on the toolbar, the status in its colour, the contact's name, phone and address
 * on the card, and the tracking adapter on the list. The call button calls call.makeCall().
 */
public class ActivityTrackingDetailsBindingImpl extends ActivityTrackingDetailsBinding implements com.galvatro.sales.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // upper_view and tabs have no expressions and take slots 8 and 9. The tagged bound views
        // fill slots 0 to 7, which gives the 10 entries passed to mapBindings.
        sViewsWithIds.put(R.id.upper_view, 8);
        sViewsWithIds.put(R.id.tabs, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityTrackingDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTrackingDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no observable is registered. onFieldChange therefore has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Each bound view's lookup tag is cleared once mapBindings has found it.
        this.btnCall.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyler.setTag(null);
        this.toolbar.setTag(null);
        this.tvAddress.setTag(null);
        this.tvName.setTag(null);
        this.tvPhone.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.galvatro.sales.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x100, so this one bit refreshes every
                // view. For example, 0x100 & 0x102 is nonzero, so tvName is set.
                mDirtyFlags = 0x100L;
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
        if (BR.trackingAdapter == variableId) {
            setTrackingAdapter((com.galvatro.sales.adapter.TrackingDetailsAdapter) variable);
        }
        else if (BR.name == variableId) {
            setName((java.lang.String) variable);
        }
        else if (BR.phone == variableId) {
            setPhone((java.lang.String) variable);
        }
        else if (BR.address == variableId) {
            setAddress((java.lang.String) variable);
        }
        else if (BR.status == variableId) {
            setStatus((java.lang.String) variable);
        }
        else if (BR.statusColor == variableId) {
            // The value is cast to Integer and unboxed into the int setter. A null value throws
            // NullPointerException.
            setStatusColor((java.lang.Integer) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.call == variableId) {
            setCall((com.galvatro.sales.interfaces.MakeCall) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrackingAdapter(@Nullable com.galvatro.sales.adapter.TrackingDetailsAdapter TrackingAdapter) {
        // All eight setters follow this same order: store, set their bit under the lock, notify,
        // request a rebind. Bits from several calls build up until the next executeBindings clears
        // them, so each view is updated once with the latest value.
        this.mTrackingAdapter = TrackingAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.trackingAdapter);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }
    @Override
    public void setPhone(@Nullable java.lang.String Phone) {
        this.mPhone = Phone;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.phone);
        super.requestRebind();
    }
    @Override
    public void setAddress(@Nullable java.lang.String Address) {
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.address);
        super.requestRebind();
    }
    @Override
    public void setStatus(@Nullable java.lang.String Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    @Override
    public void setStatusColor(int StatusColor) {
        this.mStatusColor = StatusColor;
        synchronized(this) {
            // The colour has its own bit, separate from the status text. Changing the text alone
            // does not reapply the colour.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.statusColor);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setCall(@Nullable com.galvatro.sales.interfaces.MakeCall Call) {
        this.mCall = Call;
        synchronized(this) {
            // No mask in executeBindings tests 0x80, because the click handler reads mCall
            // directly when the button is pressed.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.call);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is never a change to record.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter running during the pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so every view in this pass sees one consistent
        // set of values.
        com.galvatro.sales.adapter.TrackingDetailsAdapter trackingAdapter = mTrackingAdapter;
        java.lang.String name = mName;
        java.lang.String phone = mPhone;
        java.lang.String address = mAddress;
        java.lang.String status = mStatus;
        int statusColor = mStatusColor;
        java.lang.String title = mTitle;
        // batch finished
        if ((dirtyFlags & 0x101L) != 0) {

            this.recyler.setAdapter(trackingAdapter);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, name);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, phone);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, address);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, status);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            this.tvStatus.setTextColor(statusColor);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // A null title is passed straight to the toolbar's setTitle.
            this.toolbar.setTitle(title);
        }
        // The listener is attached only on the full pass. It never changes, because it reads mCall
        // on each click.
        if ((dirtyFlags & 0x100L) != 0) {
            // api target 1

            this.btnCall.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // call
        com.galvatro.sales.interfaces.MakeCall call = mCall;
        // When no MakeCall is set, the press is ignored.
        if ((call) != (null)) {
            call.makeCall();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trackingAdapter
        flag 1 (0x2L): name
        flag 2 (0x4L): phone
        flag 3 (0x8L): address
        flag 4 (0x10L): status
        flag 5 (0x20L): statusColor
        flag 6 (0x40L): title
        flag 7 (0x80L): call
        flag 8 (0x100L): null
    flag mapping end*/
}

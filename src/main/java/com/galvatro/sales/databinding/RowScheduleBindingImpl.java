/*
 * Builds every text of one schedule row from a single history record and sets them on their views
 * in one batch. The record is the only variable: setObj stores it, sets a dirty bit and requests a
 * rebind, and invalidateAll forces a full pass. executeBindings first computes all strings,
 * prefixing most with a fixed label and passing raw values through the StringUtils and
 * DateTimeUtils helpers. It then writes them together. Views that carry ids but no expression are
 * only located here and handed to the base class; nothing in this class writes to them.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.BR;
import com.galvatro.sales.R;

/**
 * Fills one history row from obj: order number, creation time, branch, pin codes, pickup time,
 * contact, weights, packets, assigned PUD and dockets. The action views are left to the adapter.
 */
public class RowScheduleBindingImpl extends RowScheduleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by id take slots 11 to 18 of the binding array, after slots 0 to 10 used
        // by the tagged views; mapBindings is sized 19 to hold both groups.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_assign_pud, 11);
        sViewsWithIds.put(R.id.ll_top_layout, 12);
        sViewsWithIds.put(R.id.tv_order_id, 13);
        sViewsWithIds.put(R.id.iv_call, 14);
        sViewsWithIds.put(R.id.iv_share, 15);
        sViewsWithIds.put(R.id.tv_created_on, 16);
        sViewsWithIds.put(R.id.ll_track, 17);
        sViewsWithIds.put(R.id.track, 18);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;

    public RowScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private RowScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type found at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding tags only on the views that take values; views located only by id are
        // left as they are.
        this.card.setTag(null);
        this.createdOn.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.orderId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full pass rebuilds every text even if setObj
                // was never called. With a null obj each text is then set to null.
                mDirtyFlags = 0x2L;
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
        // Only obj is declared, so any other id returns false. A non-HistoryModel object throws
        // ClassCastException.
        if (BR.obj == variableId) {
            setObj((com.galvatro.sales.models.HistoryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable com.galvatro.sales.models.HistoryModel Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered: edits made inside the current
        // record show only after setObj or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock lets a setObj that runs during this pass
            // schedule another pass rather than be lost.
            mDirtyFlags = 0;
        }
        com.galvatro.sales.models.HistoryModel obj = mObj;
        java.lang.String objOrderNumber = null;
        java.lang.String createdOnText = null;
        java.lang.String branchText = null;
        java.lang.String pinCodeText = null;
        java.lang.String pickUpText = null;
        java.lang.String contactText = null;
        java.lang.String weightText = null;
        java.lang.String packetsText = null;
        java.lang.String pudText = null;
        java.lang.String docketsText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (obj != null) {
                    // read obj.orderNumber
                    objOrderNumber = obj.getOrderNumber();
                    // DateTimeUtils.getDateTimeFromMilliSec("" + obj.createdDate)
                    createdOnText = com.galvatro.sales.utils.DateTimeUtils.getDateTimeFromMilliSec("" + obj.getCreatedDate());
                    // Each text is a fixed label plus the record's value. checkNullToNA decides
                    // how a missing value is written, so the label stays even when the value is
                    // absent.
                    branchText = "Branch: " + com.galvatro.sales.utils.StringUtils.checkNullToNA(obj.getBranchName());
                    // The from and to pin codes pass through checkNullToNA separately, so one can
                    // be missing while the other still shows.
                    pinCodeText = "From " + com.galvatro.sales.utils.StringUtils.checkNullToNA(obj.getFromPinCode())
                            + " to " + com.galvatro.sales.utils.StringUtils.checkNullToNA(obj.getToPinCode());
                    // The pickup time goes through the same helper as the creation time, after
                    // string concatenation turns the value into its text form.
                    pickUpText = "Pickup: " + com.galvatro.sales.utils.DateTimeUtils.getDateTimeFromMilliSec("" + obj.getPickUpDateTime());
                    contactText = "Contact: " + com.galvatro.sales.utils.StringUtils.getContactPerson(obj.getContactPerson(), obj.getContactPersonMobile());
                    // Both weights go through getWeightKg and share one line, with three spaces
                    // before the volumetric part.
                    weightText = "Weight: " + com.galvatro.sales.utils.StringUtils.getWeightKg(obj.getApproxWeight())
                            + "   Volumetric: " + com.galvatro.sales.utils.StringUtils.getWeightKg(obj.getVolumetricWeight());
                    packetsText = "Packets: " + com.galvatro.sales.utils.StringUtils.checkNullToNA(obj.getNoOfPackets());
                    // obj.podName is set only once a PUD is assigned
                    pudText = "PUD: " + (android.text.TextUtils.isEmpty(obj.getPodName()) ? "NA"
                            : com.galvatro.sales.utils.StringUtils.getContactPerson(obj.getPodName(), obj.getPodNumber()));
                    // A null list counts as size zero and skips the join, which would otherwise
                    // iterate a null list. Example: a list holding D1 and D2 gives size 2 and the
                    // text "Dockets " + getTotalDockets(2) + ": D1, D2". An empty or null list
                    // gives only "Dockets " + getTotalDockets(0).
                    java.util.ArrayList<java.lang.String> objDocketList = obj.getDocketList();
                    int objDocketListSize = objDocketList == null ? 0 : objDocketList.size();
                    docketsText = "Dockets " + com.galvatro.sales.utils.StringUtils.getTotalDockets(objDocketListSize)
                            + (objDocketListSize == 0 ? "" : ": " + android.text.TextUtils.join(", ", objDocketList));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for the same bits as the computation above. With a null obj every variable is
            // still null, so each of these views is blanked.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createdOn, createdOnText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, docketsText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, branchText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, pinCodeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, pickUpText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, contactText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, weightText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, packetsText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, pudText);
            // The order number is set as it stands, with no label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderId, objOrderNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}

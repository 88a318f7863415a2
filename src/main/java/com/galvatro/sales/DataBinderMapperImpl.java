/*
 * Turns a layout resource id and its root view into the matching binding object, and answers the
 * reverse lookups the binding runtime asks for. getDataBinder maps the resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local constant, switches on that constant, and builds the
 * binding only when the root's tag matches. getLayoutId goes the other way, from a tag string to a
 * resource id through InnerLayoutIdLookup, and convertBrIdToString turns a BR number into its
 * property name through InnerBrLookup. The constants, both layout tables, the switch and BR must
 * stay in step. collectDependencies hands back the adapters mapper so the merged mapper consults
 * it as well.
 */
package com.galvatro.sales;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvatro.sales.databinding.ActivityCheckServiceAvailabiltyBindingImpl;
import com.galvatro.sales.databinding.ActivityHistoryBindingImpl;
import com.galvatro.sales.databinding.ActivityRequestPickUpBindingImpl;
import com.galvatro.sales.databinding.ActivityTrackShipmentBindingImpl;
import com.galvatro.sales.databinding.ActivityTrackingDetailsBindingImpl;
import com.galvatro.sales.databinding.ActivityTransactionBindingImpl;
import com.galvatro.sales.databinding.DailoglayoutMvvmBindingImpl;
import com.galvatro.sales.databinding.DialogAdhocDeclineReasonBindingImpl;
import com.galvatro.sales.databinding.DocketListBindingImpl;
import com.galvatro.sales.databinding.FragmentDeliveredBindingImpl;
import com.galvatro.sales.databinding.FragmentIntransitBindingImpl;
import com.galvatro.sales.databinding.FragmentScheduledBindingImpl;
import com.galvatro.sales.databinding.PinCodeDialogBindingImpl;
import com.galvatro.sales.databinding.RowDocketListBindingImpl;
import com.galvatro.sales.databinding.RowInListInDailogMvvmBindingImpl;
import com.galvatro.sales.databinding.RowPodBindingImpl;
import com.galvatro.sales.databinding.RowScheduleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each binding layout to its binding class. The view passed in must be the layout's root,
 * still tagged "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not
     * one of these layouts". They run densely from 1 to 17 and each has exactly one case in the
     * switch; a new constant without a case would silently fall through to null.
     */
    private static final int LAYOUT_ACTIVITYCHECKSERVICEAVAILABILTY = 1;
    private static final int LAYOUT_ACTIVITYHISTORY = 2;
    private static final int LAYOUT_ACTIVITYREQUESTPICKUP = 3;
    private static final int LAYOUT_ACTIVITYTRACKSHIPMENT = 4;
    private static final int LAYOUT_ACTIVITYTRACKINGDETAILS = 5;
    private static final int LAYOUT_ACTIVITYTRANSACTION = 6;
    private static final int LAYOUT_DAILOGLAYOUTMVVM = 7;
    private static final int LAYOUT_DIALOGADHOCDECLINEREASON = 8;
    private static final int LAYOUT_DOCKETLIST = 9;
    private static final int LAYOUT_FRAGMENTDELIVERED = 10;
    private static final int LAYOUT_FRAGMENTINTRANSIT = 11;
    private static final int LAYOUT_FRAGMENTSCHEDULED = 12;
    private static final int LAYOUT_PINCODEDIALOG = 13;
    private static final int LAYOUT_ROWDOCKETLIST = 14;
    private static final int LAYOUT_ROWINLISTINDAILOGMVVM = 15;
    private static final int LAYOUT_ROWPOD = 16;
    private static final int LAYOUT_ROWSCHEDULE = 17;

    /**
     * The keys are R.layout resource ids, which are large and scattered, and the values are the
     * dense local constants, for example R.layout.row_pod maps to 16. The initial capacity of 17
     * equals the number of entries put below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

    static {
        // Filled once when the class is initialised. Every layout listed here must also appear
        // under the same tag in InnerLayoutIdLookup, or getLayoutId and getDataBinder will
        // disagree about it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_service_availabilty, LAYOUT_ACTIVITYCHECKSERVICEAVAILABILTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_request_pick_up, LAYOUT_ACTIVITYREQUESTPICKUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_track_shipment, LAYOUT_ACTIVITYTRACKSHIPMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tracking_details, LAYOUT_ACTIVITYTRACKINGDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction, LAYOUT_ACTIVITYTRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dailoglayout_mvvm, LAYOUT_DAILOGLAYOUTMVVM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_adhoc_decline_reason, LAYOUT_DIALOGADHOCDECLINEREASON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docket_list, LAYOUT_DOCKETLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivered, LAYOUT_FRAGMENTDELIVERED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intransit, LAYOUT_FRAGMENTINTRANSIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scheduled, LAYOUT_FRAGMENTSCHEDULED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pin_code_dialog, LAYOUT_PINCODEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_docket_list, LAYOUT_ROWDOCKETLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_in_list_in_dailog_mvvm, LAYOUT_ROWINLISTINDAILOGMVVM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_pod, LAYOUT_ROWPOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_schedule, LAYOUT_ROWSCHEDULE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown resource id, such as one that no table here lists, gives 0 and skips straight
        // to the null return. A merged mapper can then try the next mapper.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // A null tag throws rather than returning null, so a root that carries no tag is
            // reported at once instead of being treated as a layout this mapper does not know.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case follows one pattern: compare the tag with the layout's expected string
            // and construct the binding only on an exact match. Any other value throws
            // IllegalArgumentException naming the layout and the tag received, so a wrong root
            // never gets a binding of the wrong type.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYCHECKSERVICEAVAILABILTY: {
                    // equals is called on the literal, so a tag that is not a String simply fails
                    // the comparison and reaches the throw below.
                    if ("layout/activity_check_service_availabilty_0".equals(tag)) {
                        // The component is passed through unchanged. The binding is built on the
                        // given root view, not on a copy of it.
                        return new ActivityCheckServiceAvailabiltyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_check_service_availabilty is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYHISTORY: {
                    if ("layout/activity_history_0".equals(tag)) {
                        return new ActivityHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYREQUESTPICKUP: {
                    if ("layout/activity_request_pick_up_0".equals(tag)) {
                        return new ActivityRequestPickUpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_request_pick_up is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYTRACKSHIPMENT: {
                    if ("layout/activity_track_shipment_0".equals(tag)) {
                        return new ActivityTrackShipmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_track_shipment is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYTRACKINGDETAILS: {
                    if ("layout/activity_tracking_details_0".equals(tag)) {
                        return new ActivityTrackingDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tracking_details is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYTRANSACTION: {
                    if ("layout/activity_transaction_0".equals(tag)) {
                        return new ActivityTransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_transaction is invalid. Received: " + tag);
                }
                case LAYOUT_DAILOGLAYOUTMVVM: {
                    if ("layout/dailoglayout_mvvm_0".equals(tag)) {
                        return new DailoglayoutMvvmBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dailoglayout_mvvm is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGADHOCDECLINEREASON: {
                    if ("layout/dialog_adhoc_decline_reason_0".equals(tag)) {
                        return new DialogAdhocDeclineReasonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_adhoc_decline_reason is invalid. Received: " + tag);
                }
                // The docket layouts in this group and further down follow the same check. Only
                // the tag string and the class constructed differ.
                case LAYOUT_DOCKETLIST: {
                    if ("layout/docket_list_0".equals(tag)) {
                        return new DocketListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for docket_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTDELIVERED: {
                    if ("layout/fragment_delivered_0".equals(tag)) {
                        return new FragmentDeliveredBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delivered is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTINTRANSIT: {
                    if ("layout/fragment_intransit_0".equals(tag)) {
                        return new FragmentIntransitBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_intransit is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSCHEDULED: {
                    if ("layout/fragment_scheduled_0".equals(tag)) {
                        return new FragmentScheduledBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scheduled is invalid. Received: " + tag);
                }
                case LAYOUT_PINCODEDIALOG: {
                    if ("layout/pin_code_dialog_0".equals(tag)) {
                        return new PinCodeDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for pin_code_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_ROWDOCKETLIST: {
                    if ("layout/row_docket_list_0".equals(tag)) {
                        return new RowDocketListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_docket_list is invalid. Received: " + tag);
                }
                case LAYOUT_ROWINLISTINDAILOGMVVM: {
                    if ("layout/row_in_list_in_dailog_mvvm_0".equals(tag)) {
                        return new RowInListInDailogMvvmBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_in_list_in_dailog_mvvm is invalid. Received: " + tag);
                }
                case LAYOUT_ROWPOD: {
                    if ("layout/row_pod_0".equals(tag)) {
                        return new RowPodBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_pod is invalid. Received: " + tag);
                }
                case LAYOUT_ROWSCHEDULE: {
                    if ("layout/row_schedule_0".equals(tag)) {
                        return new RowScheduleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_schedule is invalid. Received: " + tag);
                }
            }
        }
        // Reached for any resource id outside the table. It would also be reached for a positive
        // local id that has no case.
        return null;
    }

    /**
     * Returns null for every layoutId, so a multi-root inflation never gets a binding from this
     * mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding layout has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same answer as an unknown tag. Resource ids are never 0, so 0
        // serves as "no layout".
        if (tag == null) {
            return 0;
        }
        // A tag missing from the map gives null, which is turned into 0 instead of being unboxed.
        // For example "layout/row_pod_0" gives R.layout.row_pod, while "layout/row_pod_1" gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an absent key, so the unused ids 14, 15 and 28, and any
        // id above 34, give null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency. Each call builds a new adapters mapper
        // instance rather than reusing one.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A holder class: its static block runs only the first time sKeys is touched, that is on the
     * first convertBrIdToString call, so the table costs nothing until a name is needed.
     */
    private static class InnerBrLookup {
        /**
         * The capacity of 32 equals the entries put: ids 0 to 13, 16 to 27 and 29 to 34.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(32);

        static {
            // Each key must equal the same-named constant in BR. A mismatch would make
            // convertBrIdToString report the wrong property name for an id.
            sKeys.put(0, "_all");
            sKeys.put(1, "adapter");
            sKeys.put(2, "addCancel");
            sKeys.put(3, "address");
            sKeys.put(4, "aproxTotalWeight");
            sKeys.put(5, "aproxVolumetricWeight");
            sKeys.put(6, "avail");
            sKeys.put(7, "call");
            sKeys.put(8, "charges");
            sKeys.put(9, "clientCode");
            sKeys.put(10, "contactPersonMobile");
            sKeys.put(11, "contactPersonName");
            sKeys.put(12, "docketListItemModel");
            sKeys.put(13, "fromPincode");
            sKeys.put(16, "item");
            sKeys.put(17, "name");
            sKeys.put(18, "obj");
            sKeys.put(19, "onDocketSelectionListener");
            sKeys.put(20, "phone");
            sKeys.put(21, "pinEnable");
            sKeys.put(22, "pod");
            sKeys.put(23, "podClick");
            sKeys.put(24, "position");
            sKeys.put(25, "requestViewModel");
            sKeys.put(26, "status");
            sKeys.put(27, "statusColor");
            sKeys.put(29, "textChnage");
            sKeys.put(30, "title");
            sKeys.put(31, "toPincode");
            sKeys.put(32, "totalPackets");
            sKeys.put(33, "trackingAdapter");
            sKeys.put(34, "viewModel");
        }
    }

    /**
     * A holder class with the same lazy start, first used by getLayoutId. It is the inverse of the
     * tag check in getDataBinder.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds 17 entries, one for each local layout constant.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

        static {
            // Each key must be character for character the string the matching case in
            // getDataBinder compares against.
            sKeys.put("layout/activity_check_service_availabilty_0", R.layout.activity_check_service_availabilty);
            sKeys.put("layout/activity_history_0", R.layout.activity_history);
            sKeys.put("layout/activity_request_pick_up_0", R.layout.activity_request_pick_up);
            sKeys.put("layout/activity_track_shipment_0", R.layout.activity_track_shipment);
            sKeys.put("layout/activity_tracking_details_0", R.layout.activity_tracking_details);
            sKeys.put("layout/activity_transaction_0", R.layout.activity_transaction);
            sKeys.put("layout/dailoglayout_mvvm_0", R.layout.dailoglayout_mvvm);
            sKeys.put("layout/dialog_adhoc_decline_reason_0", R.layout.dialog_adhoc_decline_reason);
            sKeys.put("layout/docket_list_0", R.layout.docket_list);
            sKeys.put("layout/fragment_delivered_0", R.layout.fragment_delivered);
            sKeys.put("layout/fragment_intransit_0", R.layout.fragment_intransit);
            sKeys.put("layout/fragment_scheduled_0", R.layout.fragment_scheduled);
            sKeys.put("layout/pin_code_dialog_0", R.layout.pin_code_dialog);
            sKeys.put("layout/row_docket_list_0", R.layout.row_docket_list);
            sKeys.put("layout/row_in_list_in_dailog_mvvm_0", R.layout.row_in_list_in_dailog_mvvm);
            sKeys.put("layout/row_pod_0", R.layout.row_pod);
            sKeys.put("layout/row_schedule_0", R.layout.row_schedule);
        }
    }
}

/*
 * Robolectric tests drive the bidding screens end to end. Each test starts signed in as the same
 * user, opens BiddingListActivity (from the dashboard or through openList), and reaches the
 * details, add and submit screens by building whatever intent the last click started, with follow.
 * Screens fill from network callbacks, so a step that needs loaded data first calls Wait.until,
 * which idles the main looper until a condition holds or 20 seconds pass. Tests that post, bid,
 * book or cancel then open a fresh list to check the stored result. alertMessage, pick and
 * dialogView read only the most recent dialog, so each must run right after the click that shows
 * it.
 */
package com.galvatro.sales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvatro.sales.activity.AddBidActivity;
import com.galvatro.sales.activity.BidDetailsActivity;
import com.galvatro.sales.activity.BiddingListActivity;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.activity.SubmitBidActivity;
import com.galvatro.sales.models.RequirementModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static com.galvatro.sales.Rows.row;
import static com.galvatro.sales.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bidding: the requirement list, posting a requirement, bids, booking and cancelling, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BiddingTest {
    /**
     * The Robolectric application. PreferenceUtils saves the signed-in user into it for the
     * activities built later in the test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test and saves user 101, "Asha Verma". Rows asserted as "Booked by: Asha
     * Verma", and the creator-only buttons, depend on this user.
     */
    @Before
    public void signIn() {
        Session.signIn(context);
    }

    @Test
    public void listFromDashboardShowsTabsBadgeAndRefreshes() throws Exception {
        // setup() moves the dashboard through create, start and resume, so its cards begin
        // loading.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView cards = dashboard.findViewById(R.id.recycler_dashboard);
        // The adapter can still be null before the reply arrives, so it is checked before its
        // count.
        Wait.until("the dashboard cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        // The click goes to the ll_viewgroup inside the card whose text contains "Bidding", not to
        // the row view itself.
        row(cards, "Bidding").findViewById(R.id.ll_viewgroup).performClick();
        BiddingListActivity list = follow(dashboard, BiddingListActivity.class);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh_layout);
        // The list has loaded once the swipe layout stops refreshing.
        Wait.until("the requirements", () -> !swipe.isRefreshing());

        // REQ-1001 is in the active tab only, and REQ-1006 is in the past tab with its booker.
        assertTrue(text(row(active(list), "REQ-1001")).contains("Mumbai to Pune"));
        assertTrue(text(row(past(list), "REQ-1006")).contains("Booked by: Ravi Kumar"));
        assertNull(row(past(list), "REQ-1001"));
        TextView badge = list.findViewById(R.id.tv_badge_tab);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The unseen count before any details screen is opened, kept for comparison after the
        // refresh.
        int unseen = Integer.parseInt(badge.getText().toString());

        row(active(list), "REQ-1010").performClick();
        BidDetailsActivity details = follow(list, BidDetailsActivity.class);
        // REQ-1010 has no bids, so tv_no_bid becoming visible marks the end of the details load.
        Wait.until("the bids", () -> details.findViewById(R.id.tv_no_bid).getVisibility() == View.VISIBLE);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. Calling it
        // by reflection runs the same refresh a pull gesture would, without simulating a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Wait.until("the refreshed requirements", () -> !swipe.isRefreshing());
        // Viewing REQ-1010 lowers the badge by one, e.g. "3" before becomes "2" after the refresh.
        assertEquals(String.valueOf(unseen - 1), badge.getText().toString());
    }

    @Test
    public void unknownUserGetsTheServersAlertAndNoData() {
        // This user replaces the one saved in @Before, and the list request for id 999 is answered
        // with "User not found".
        UserModel stranger = new UserModel();
        stranger.setId(999);
        PreferenceUtils.saveUserModel(context, stranger);
        BiddingListActivity list = openList();
        assertEquals("User not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Each tab's empty view is found from its RecyclerView's parent. Searching the activity
        // would return only the first tv_no_data.
        for (int id : new int[]{R.id.recycler_active, R.id.recycler_past}) {
            View tab = (View) list.findViewById(id).getParent();
            assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_no_data).getVisibility());
        }
    }

    @Test
    public void filterNarrowsThePastTab() {
        BiddingListActivity list = openList();
        View filter = list.findViewById(R.id.cv_toolbar_filter);
        // The filter icon is hidden on the active tab and shown once tab index 1, the past tab, is
        // selected.
        assertEquals(View.GONE, filter.getVisibility());
        ((com.google.android.material.tabs.TabLayout) list.findViewById(R.id.bidding_tab)).getTabAt(1).select();
        assertEquals(View.VISIBLE, filter.getVisibility());

        // Won keeps REQ-1006 but not REQ-1007 or REQ-1008, created keeps REQ-1008 but not
        // REQ-1006, and all brings REQ-1007 back.
        applyFilter(list, R.id.rb_filter_won);
        assertNotNull(row(past(list), "REQ-1006"));
        assertNull(row(past(list), "REQ-1007"));
        assertNull(row(past(list), "REQ-1008"));
        applyFilter(list, R.id.rb_filter_created);
        assertNotNull(row(past(list), "REQ-1008"));
        assertNull(row(past(list), "REQ-1006"));
        applyFilter(list, R.id.rb_filter_all);
        assertNotNull(row(past(list), "REQ-1007"));
    }

    @Test
    public void postedRequirementShowsAsActive() {
        BiddingListActivity list = openList();
        list.findViewById(R.id.iv_toolbar_add).performClick();
        AddBidActivity add = follow(list, AddBidActivity.class);
        // The loading dialog is captured right after the screen opens, so the wait tracks this
        // dialog and not a later alert.
        Dialog loading = ShadowDialog.getLatestDialog();
        Wait.until("the form's lists", () -> !loading.isShowing());

        // Each submit with data missing shows one alert. The order checked is from city, then
        // vehicle type, then date and time.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select From City", alertMessage());
        pick(add, R.id.tv_from_city, "Pune");
        pick(add, R.id.tv_to_city, "Surat");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Vehicle type", alertMessage());
        pick(add, R.id.tv_vehicle_type, "32 ft MXL");
        pick(add, R.id.tv_client, "Sunrise Foods");
        ((EditText) add.findViewById(R.id.et_weight)).setText("14");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Date and Time", alertMessage());
        add.findViewById(R.id.tv_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 8 is September, which is why the row later
        // reads 15/09/2025.
        date.updateDate(2025, 8, 15);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the date click, so the time picker is the latest dialog
        // when it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the time click before the form is submitted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_submit).performClick();
        // The form finishes only once the post has gone through, and the toast is checked after
        // that.
        Wait.until("the posted requirement", add::isFinishing);
        assertEquals("Requirement Posted", ShadowToast.getTextOfLatestToast());

        // A fresh list is read, and the new row is found by its "For:" text built from the picked
        // date and the 14:30 time.
        String row = text(row(active(openList()), "For: 15/09/2025 14:30"));
        assertTrue(row, row.contains("Pune to Surat") && row.contains("32 ft MXL") && row.contains("Asha Verma"));
    }

    @Test
    public void submittedBidIsStored() {
        BiddingListActivity list = openList();
        View requirement = row(active(list), "REQ-1005");
        // For this user, REQ-1005 shows a bid button and no cancel-requirement button.
        assertEquals(View.GONE, requirement.findViewById(R.id.btn_cancel_requirement).getVisibility());
        requirement.findViewById(R.id.btn_bid).performClick();
        SubmitBidActivity submit = follow(list, SubmitBidActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        Wait.until("the vehicle types", () -> !loading.isShowing());
        TextView type = submit.findViewById(R.id.tv_vehicle_type);
        // The vehicle type starts out as the requirement's own type.
        assertEquals("32 ft MXL", type.getText().toString());

        type.performClick();
        // The picker is a DialogFragment. Typing "contain" in its search narrows its list before
        // "Container 20 ft" is picked and confirmed with OK.
        View picker = dialogView(submit);
        ((EditText) picker.findViewById(R.id.search)).setText("contain");
        row(picker.findViewById(R.id.list), "Container 20 ft").performClick();
        picker.findViewById(R.id.ok_button).performClick();
        assertEquals("Container 20 ft", type.getText().toString());
        ((EditText) submit.findViewById(R.id.et_amount)).setText("38000");
        ((EditText) submit.findViewById(R.id.et_fleet)).setText("Verma Roadlines");
        ((EditText) submit.findViewById(R.id.et_phone)).setText("9820011122");
        submit.findViewById(R.id.btn_submit).performClick();
        Wait.until("the stored bid", submit::isFinishing);
        assertEquals("Bid Submitted", ShadowToast.getTextOfLatestToast());

        String row = text(row(active(openList()), "REQ-1005"));
        // Two bids after one submission means REQ-1005 already had one bid. 38000 is now its least
        // bid.
        assertTrue(row, row.contains("Bids: 2") && row.contains("Least bid: 38000"));
    }

    @Test
    public void submitBidChecksEachFieldAndShowsTheServersRefusal() {
        RequirementModel booked = new RequirementModel();
        booked.setId(6);
        booked.setVehicleTypeId("1");
        booked.setVehicleTypeName("Tata Ace");
        // The screen is built directly from the intent that CreateIntent makes for requirement
        // "6", skipping the list.
        SubmitBidActivity submit = Robolectric.buildActivity(SubmitBidActivity.class,
                SubmitBidActivity.CreateIntent(context, "6", booked)).setup().get();
        // fields, values and alerts pair by index. Each pass submits, checks alert i, then fills
        // field i. et_phone appears twice: empty gives "Please Enter Phone No", then the
        // five-digit "98200" gives "Please Enter a correct Mobile No", then a ten-digit number is
        // entered.
        int[] fields = {R.id.et_amount, R.id.et_fleet, R.id.et_phone, R.id.et_phone};
        String[] values = {"15000", "Verma Roadlines", "98200", "9820011122"};
        String[] alerts = {"Please Enter Amount", "Please Enter Broker Name", "Please Enter Phone No",
                "Please Enter a correct Mobile No"};
        for (int i = 0; i < fields.length; i++) {
            submit.findViewById(R.id.btn_submit).performClick();
            assertEquals(alerts[i], alertMessage());
            ((EditText) submit.findViewById(fields[i])).setText(values[i]);
        }
        submit.findViewById(R.id.btn_submit).performClick();
        // Every field is now valid, so the request is sent and its refusal is shown as an alert.
        // The screen stays open.
        Wait.until("the refusal", () -> "This requirement is closed for bidding".equals(alertMessage()));
        assertFalse(submit.isFinishing());
    }

    @Test
    public void requirementsBidsAreSortedWithDetails() {
        BiddingListActivity list = openList();
        row(active(list), "REQ-1009").performClick();
        BidDetailsActivity details = follow(list, BidDetailsActivity.class);
        RecyclerView bids = details.findViewById(R.id.rv_details);
        // Three rows mark the end of the load.
        Wait.until("the bids", () -> bids.getAdapter().getItemCount() == 3);
        assertEquals("Book Bid", ((TextView) details.findViewById(R.id.btn_submit)).getText().toString());
        String[] amounts = new String[3];
        // row lays out each position in turn, so rows below the visible area still get a holder.
        // The amounts come out ascending: 8500, 8800, 9000.
        for (int i = 0; i < 3; i++) amounts[i] = ((TextView) row(bids, i).findViewById(R.id.tv_price)).getText().toString();
        assertEquals(Arrays.asList("8500 INR", "8800 INR", "9000 INR"), Arrays.asList(amounts));

        // The info icon of the first, lowest bid opens an alert with that bid's amount and party.
        row(bids, 0).findViewById(R.id.info).performClick();
        String info = alertMessage();
        assertTrue(info, info.contains("Amount: 8500 INR") && info.contains("Party Name: Singh Transport"));
    }

    @Test
    public void creatorBooksTheSelectedBid() {
        BiddingListActivity list = openList();
        row(active(list), "REQ-1002").performClick();
        BidDetailsActivity details = follow(list, BidDetailsActivity.class);
        RecyclerView bids = details.findViewById(R.id.rv_details);
        Wait.until("the bids", () -> bids.getAdapter().getItemCount() == 2);
        details.findViewById(R.id.btn_submit).performClick();
        // Booking with no bid selected is refused with an alert.
        assertEquals("Please select a bid", alertMessage());

        // Selects the bid row whose text contains "Karan Singh".
        row(bids, "Karan Singh").performClick();
        ((EditText) details.findViewById(R.id.et_remark)).setText("Lowest bid");
        details.findViewById(R.id.btn_submit).performClick();
        Wait.until("the booking", details::isFinishing);
        assertEquals("Bid Booked", ShadowToast.getTextOfLatestToast());

        BiddingListActivity reloaded = openList();
        // After booking, REQ-1002 has left the active tab and appears in the past tab with its
        // booker and final bid.
        assertNull(row(active(reloaded), "REQ-1002"));
        String row = text(row(past(reloaded), "REQ-1002"));
        assertTrue(row, row.contains("Booked by: Asha Verma") && row.contains("Final bid: 21000"));
    }

    @Test
    public void creatorCancelsABooking() {
        BiddingListActivity list = openList();
        row(past(list), "REQ-1003").performClick();
        row(active(list), "REQ-1010").performClick(); // a second tap before the first screen is shown
        shadowOf(list).getNextStartedActivity(); // the second tap's screen
        // With the newer intent dropped, follow builds the screen for REQ-1003.
        BidDetailsActivity details = follow(list, BidDetailsActivity.class);
        RecyclerView bids = details.findViewById(R.id.rv_details);
        Wait.until("the bids", () -> bids.getAdapter().getItemCount() == 2);
        row(bids, 0); // binding the booked bid selects it
        // With the booked bid selected, the submit button reads "Cancel".
        assertEquals("Cancel", ((TextView) details.findViewById(R.id.btn_submit)).getText().toString());
        details.findViewById(R.id.btn_submit).performClick();
        Wait.until("the cancelled booking", details::isFinishing);
        assertEquals("Bid Canceled", ShadowToast.getTextOfLatestToast());

        BiddingListActivity reloaded = openList();
        // Cancelling the booking moves REQ-1003 from the past tab back to the active tab.
        assertNull(row(past(reloaded), "REQ-1003"));
        String row = text(row(active(reloaded), "REQ-1003"));
        assertTrue(row, row.contains("Bids: 1") && row.contains("Least bid: 31000"));
    }

    @Test
    public void bidderWithdrawsOneBidThenAll() {
        BiddingListActivity list = openList();
        row(active(list), "REQ-1001").performClick();
        BidDetailsActivity details = follow(list, BidDetailsActivity.class);
        RecyclerView bids = details.findViewById(R.id.rv_details);
        Wait.until("the bids", () -> bids.getAdapter().getItemCount() == 2);
        // Karan Singh's bid on REQ-1001 is not listed on this screen.
        assertNull(row(bids, "Karan Singh"));
        // Targets the row showing "11500 INR". A confirmation alert appears, and its positive
        // button withdraws that bid, leaving one row.
        row(bids, "11500 INR").findViewById(R.id.iv_cancel).performClick();
        assertEquals("Are you sure want to cancel Your Bid", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("one bid left", () -> bids.getAdapter().getItemCount() == 1);
        assertNull(row(bids, "11500 INR"));

        // On this screen the submit button deletes all of the user's bids, again after a
        // confirmation.
        details.findViewById(R.id.btn_submit).performClick();
        assertEquals("Are you sure want to delete All your Bids", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("no bids left", () -> details.findViewById(R.id.tv_no_bid).getVisibility() == View.VISIBLE);
        String row = text(row(active(openList()), "REQ-1001"));
        // The list row still counts one bid, with 11800 as least bid, even though the details list
        // is now empty.
        assertTrue(row, row.contains("Bids: 1") && row.contains("Least bid: 11800"));
    }

    @Test
    public void creatorCancelsAnActiveRequirement() {
        BiddingListActivity list = openList();
        View requirement = row(active(list), "REQ-1004");
        // REQ-1004 shows the cancel-requirement button and no bid button.
        assertEquals(View.GONE, requirement.findViewById(R.id.btn_bid).getVisibility());
        requirement.findViewById(R.id.btn_cancel_requirement).performClick();
        assertEquals("Are you sure want to cancel requirement", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh_layout);
        // Waits until both the refresh has stopped and REQ-1004 has gone from the active tab.
        Wait.until("the reloaded list", () -> !swipe.isRefreshing() && row(active(list), "REQ-1004") == null);
    }

    /**
     * A new activity on each call, so tests that changed data read fresh results. It returns after
     * the first load ends.
     */
    private BiddingListActivity openList() {
        BiddingListActivity list = Robolectric.buildActivity(BiddingListActivity.class).setup().get();
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh_layout);
        Wait.until("the requirements", () -> !swipe.isRefreshing());
        return list;
    }

    /**
     * Both tabs' RecyclerViews can be found at any time, so either tab's rows are read without
     * switching tabs.
     */
    private static RecyclerView active(Activity list) {
        return list.findViewById(R.id.recycler_active);
    }

    private static RecyclerView past(Activity list) {
        return list.findViewById(R.id.recycler_past);
    }

    /**
     * Takes the intent started by the last click, checks it targets the expected class, and builds
     * that activity with the intent as its extras. If no activity was started, next is null and
     * this throws.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Opens the filter dialog, checks the chosen radio button and applies it.
     */
    private static void applyFilter(FragmentActivity list, int choice) {
        list.findViewById(R.id.cv_toolbar_filter).performClick();
        View view = dialogView(list);
        view.findViewById(choice).performClick();
        view.findViewById(R.id.btn_filter_apply).performClick();
    }

    /**
     * Idling first lets a pending fragment transaction commit. The loop keeps the last
     * DialogFragment found; with none, the return throws.
     */
    private static View dialogView(FragmentActivity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        }
        return dialog.getView();
    }

    /**
     * Clicks the field and chooses the item with the given text from the latest alert's list.
     * indexOf gives -1 for a missing name. The assert confirms the field now shows the name.
     */
    private static void pick(Activity form, int field, String name) {
        form.findViewById(field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(name));
        assertEquals(name, ((TextView) form.findViewById(field)).getText().toString());
    }

    /**
     * String.valueOf turns a null message into "null", so a wait keeps polling and a failed assert
     * prints a value instead of throwing.
     */
    private static String alertMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}

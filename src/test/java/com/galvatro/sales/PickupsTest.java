/*
 * Robolectric tests drive the pickup screens from start to finish: the history screen's three
 * tabs, the pickup request form, the consignor screen, the pickup-person lists and docket
 * tracking. Each test opens real activities with Robolectric, taps and types into their views, and
 * polls with Wait.until until server replies have reached the lists, toasts or dialogs. The
 * helpers at the end share one idea of a screen: a RecyclerView is measured and laid out at a
 * fixed 1080x1920 so that its rows exist, and a view's visible text is flattened into a string
 * with each text followed by "|". The main looper is idled after most taps, so dialogs, fragment
 * transactions and callbacks have run before anything is read.
 */
package com.galvatro.sales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galvatro.sales.activity.AddConsignerActivity;
import com.galvatro.sales.activity.AssignDeliveryPudActivity;
import com.galvatro.sales.activity.CustomersActivity;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.activity.HistoryActivity;
import com.galvatro.sales.activity.PudsActivity;
import com.galvatro.sales.activity.RequestPickUpActivity;
import com.galvatro.sales.activity.TrackShipmentActivity;
import com.galvatro.sales.activity.TrackingDetailsActivity;
import com.galvatro.sales.network.RetrofitClientInstance;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pickups: a customer's order history, requesting a pickup, consignors, pickup persons, tracking a docket. */
@RunWith(RobolectricTestRunner.class)
public class PickupsTest {
    /**
     * The Robolectric application context, used to build intents, read files through the content
     * resolver and reach the connectivity service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test starts signed in and with the file-provider roots reset
     * before any share or upload is tried.
     */
    @Before
    public void signIn() throws Exception {
        Session.signIn(context);
        Session.forgetFileProviderRoots();
    }

    @Test
    public void aCustomersHistoryListsEachTabAndPages() {
        // Opening the history through the customers list rather than a plain intent also runs that
        // list's tap handling for Sunrise Textiles.
        HistoryActivity history = open(customerRow());
        // Tab 0 holds 3 rows, tab 1 holds 2 and tab 2 holds 20. Tab 2 is full at 20 rows, and the
        // scroll below shows that a next page exists.
        Wait.until("the tabs", () -> count(history, 0) == 3 && count(history, 1) == 2 && count(history, 2) == 20);
        // The regex checks the row order in tab 0: ORD00002 first, then ORD00001, then ORD00003.
        // The list's first text is the "Order No: " label.
        assertTrue(texts(rows(history, 0)).matches("Order No: \\|ORD00002.*ORD00001.*ORD00003.*"));
        // All of a row's texts are joined with "|", so each expected fragment must match the exact
        // label and value sequence of one row.
        String row = texts(rowWith(rows(history, 1), "ORD00004"));
        assertTrue(row, row.contains("Branch: Bhiwandi Works|From 421302 to 110001|")
                && row.contains("PUD: Ramesh Patil (9870001001)|Dockets (2): GAL00012345, GAL00012346|"));

        RecyclerView delivered = rows(history, 2);
        // Lays the list out first. Without children, scrollBy has nothing to scroll and no end of
        // the list is reached.
        texts(delivered);
        // 20000 pixels is far more than 20 rows need, so the list hits its end and asks for the
        // next page.
        delivered.scrollBy(0, 20000);
        // The count goes from 20 to 21, so the second page adds one row, ORD00006.
        Wait.until("the next page", () -> count(history, 2) == 21);
        assertTrue(texts(delivered).contains("ORD00006"));

        SwipeRefreshLayout swipe = tab(history, 1).getView().findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) tab(history, 1)).onRefresh();
        assertTrue(swipe.isRefreshing());
        Wait.until("the reload", () -> !swipe.isRefreshing());
        // After the reload, tab 1 still has 2 rows: the refreshed data replaced the old rows
        // rather than being appended to them.
        assertEquals(2, count(history, 1));

        // GAL1003 has no orders, so tabs 0 and 2 show their no-data label.
        HistoryActivity empty = open(HistoryActivity.getInstance(context, "GAL1003"));
        Wait.until("the empty tabs", () -> tab(empty, 0).getView().findViewById(R.id.tv_no_data).isShown()
                && tab(empty, 2).getView().findViewById(R.id.tv_no_data).isShown());

        HistoryActivity unknown = open(HistoryActivity.getInstance(context, "GAL9999"));
        // An unknown customer code makes the history screen finish itself and toast the reason.
        Wait.until("the refusal", unknown::isFinishing);
        assertEquals("No customer found with code GAL9999", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchDatesAndBranchNarrowTheHistory() {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1001"));
        Wait.until("the tabs", () -> count(history, 0) == 3 && count(history, 1) == 2 && count(history, 2) == 20);
        Toolbar toolbar = history.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Two queries are set in a row. Only the last one ("Neha") decides the single row that is
        // expected.
        search.setQuery("ORD0000", false);
        search.setQuery("Neha", false);
        Wait.until("the search", () -> count(history, 0) == 1);
        assertTrue(texts(rows(history, 0)).contains("ORD00002"));
        // Narrowing to "Neh" and then clearing the query must bring back all 3 rows, not a stale
        // filtered list.
        search.setQuery("Neh", false);
        search.setQuery("", false);
        Wait.until("the whole list", () -> count(history, 0) == 3);

        // Months are zero-based in DatePickerDialog, so 0 is January. Picking only the from date
        // leaves the count at 3.
        pickDate(history.findViewById(R.id.ll_from_date), 2025, 0, 5);
        assertEquals(3, count(history, 0));
        // The list only narrows once the to date is also set, here to 20 January 2025, leaving
        // ORD00003 alone.
        pickDate(history.findViewById(R.id.ll_to_date), 2025, 0, 20);
        Wait.until("the dates", () -> count(history, 0) == 1);
        assertTrue(texts(rows(history, 0)).contains("ORD00003"));
        // The label uses dd-MM-yy, so 5 January 2025 reads "05-01-25".
        assertEquals("05-01-25", text(history, R.id.tv_from_date));
        // The dates narrowed tab 0, while tab 1 keeps its 2 rows.
        assertEquals(2, count(history, 1));

        shadowOf(history).clickMenuItem(R.id.filter);
        // The branch filter is a dialog fragment tagged "Select Vehicle". Its list shows both of
        // GAL1001's branches in server order.
        View dialog = dialog(history, "Select Vehicle");
        RecyclerView branches = find(dialog, RecyclerView.class);
        assertEquals("Bhiwandi Works|Andheri Store|", texts(branches));
        // Typing lower-case "andheri" still finds "Andheri Store", so the branch search ignores
        // case. The idle lets the filtered list rebind.
        find(dialog, EditText.class).setText("andheri");
        idle();
        ((ViewGroup) rowWith(branches, "Andheri Store")).getChildAt(0).performClick();
        withText(dialog, "OK").performClick();
        // Choosing one branch narrows all three tabs together: 1, 1 and 10 rows.
        Wait.until("the branch's orders", () -> count(history, 0) == 1 && count(history, 1) == 1 && count(history, 2) == 10
                && texts(rows(history, 0)).contains("ORD00002") && texts(rows(history, 1)).contains("ORD00005"));

        HistoryActivity none = open(HistoryActivity.getInstance(context, "GAL1003"));
        // A count of 0 (not -1) means GAL1003's empty lists have loaded. Without client branches,
        // the filter menu only toasts.
        Wait.until("no branches", () -> count(none, 0) == 0);
        shadowOf(none).clickMenuItem(R.id.filter);
        assertEquals("No client branches available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowIsSharedAsAnImage() throws Exception {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1002"));
        Wait.until("the rows", () -> count(history, 0) == 1);
        View row = rowWith(rows(history, 0), "ORD00027");
        // Sharing a row starts an ACTION_SEND with an image stream served by the app's file
        // provider.
        row.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.galvatro.sales.provider", image.getAuthority());
        // The shared image is as wide as the row on screen, so the bitmap is drawn from that row's
        // view.
        assertEquals(row.getWidth(), BitmapFactory.decodeStream(context.getContentResolver().openInputStream(image)).getWidth());
    }

    @Test
    public void aPickupIsRequestedAndShowsInScheduled() {
        // The controller is kept so the history screen can be paused while the form covers it and
        // resumed afterwards, as on a device.
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class,
                HistoryActivity.getInstance(context, "GAL1002")).setup();
        HistoryActivity history = controller.get();
        Wait.until("the rows", () -> count(history, 0) == 1);
        click(history, R.id.fab);
        // The form shows the customer as "code(name)" once its branches have loaded.
        RequestPickUpActivity form = pickupForm(shadowOf(history).getNextStartedActivity(), "GAL1002(Deccan Spices)");
        controller.pause();
        // Pickup details stay hidden until a client branch is chosen.
        assertEquals(View.GONE, form.findViewById(R.id.ll_pickup_details).getVisibility());
        pickBranch(form, "Market Yard");
        assertEquals("Market Yard", text(form, R.id.tv_client_branch));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_pickup_details).getVisibility());

        type(form, R.id.et_from_pincode, "411037");
        type(form, R.id.et_to_pincode, "600001");
        type(form, R.id.et_contact_name, "Anil Deshmukh");
        type(form, R.id.et_contact_mobile, "9820022001");
        type(form, R.id.et_packets, "3");
        // Month 4 is May, because months are zero-based, so the label reads "2030-05-20:10-30" in
        // yyyy-MM-dd:HH-mm.
        pickDateTime(form, 2030, 4, 20, 10, 30);
        assertEquals("2030-05-20:10-30", text(form, R.id.tv_date_time));
        click(form, R.id.btn_submit);
        // lastAlert returns null until the confirmation arrives, so this polls until the order has
        // been created.
        Wait.until("the order", () -> lastAlert() != null);
        String said = lastAlert();
        assertTrue(said, said.startsWith("Pickup requested, order ORD"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());

        // Resuming the history reloads tab 0, which goes from 1 to 2 rows.
        controller.resume();
        Wait.until("the new order", () -> count(history, 0) == 2);
        // The message ends with the order number, for example "ORD00028", which is 8 characters,
        // so the last 8 characters name the new row.
        String row = texts(rowWith(rows(history, 0), said.substring(said.length() - 8)));
        assertTrue(row, row.contains("Branch: Market Yard|From 411037 to 600001|")
                && row.contains("Contact: Anil Deshmukh (9820022001)|") && row.contains("Packets: 3|"));
    }

    @Test
    public void anOrderIsCheckedFieldByField() {
        RequestPickUpActivity form = pickupForm(new Intent(context, RequestPickUpActivity.class)
                .putExtra("customer_code", "GAL1003"), "GAL1003(Blue Ocean Foods)");
        // GAL1003 has no branch choice, so the branch field is hidden and the pickup details show
        // from the start.
        assertEquals(View.GONE, form.findViewById(R.id.tv_client_branch).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_pickup_details).getVisibility());
        // Each step holds a field's id name, the value typed into it, and the toast the next
        // submit must show. Each value fixes the error from the step before, so the checks fire
        // one after another: from pin, to pin, name, phone, date, weight, then volumetric weight.
        String[][] steps = {
                {"", "", "Please Enter From City Pin Code"},
                {"et_from_pincode", "4000A9", "Please Enter a valid From City Pin Code"},
                {"et_from_pincode", "40006", "Pincode must have 6 digits"},
                {"et_from_pincode", "400069", "Please Enter To City Pin Code"},
                {"et_to_pincode", "6000O1", "Please Enter a valid To City Pin Code"},
                {"et_to_pincode", "400069", "From Pincode and To pin Code Must be diffrent"},
                {"et_to_pincode", "600001", "Please Enter contact person name"},
                {"et_contact_name", "R2 D2", "Please Enter a valid name"},
                {"et_contact_name", "Kiran Rao", "Please Enter contact person phone No"},
                {"et_contact_mobile", "98200 3300", "Please Enter a valid phone no"},
                {"et_contact_mobile", "98200", "Phone No Must have 10 digits"},
                {"et_contact_mobile", "9820033001", "Please Select Date Time"},
                {"et_weight", "12.5", "Please Enter a valid Weight"},
                {"et_volumetric_weight", "3kg", "Please Enter a valid Weight"},
                {"et_weight", "12", "Please Enter a valid Volumetric Weight"}};
        for (String[] step : steps) {
            // The date check comes before the weight checks, so a date and time are picked before
            // each weight step can reach its own message.
            if (step[2].contains("valid Weight")) pickDateTime(form, 2030, 0, 2, 9, 0);
            // The id name is turned into an R.id value at runtime. The first step has an empty
            // name, so it submits the untouched form.
            if (!step[0].isEmpty()) type(form, form.getResources().getIdentifier(step[0], "id", form.getPackageName()), step[1]);
            click(form, R.id.btn_submit);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }

        // Fetch is tapped twice in a row. The form must still end with the customer's branches
        // loaded and no progress dialog left showing.
        click(form, R.id.btn_fetch);
        click(form, R.id.btn_fetch);
        Wait.until("the branches again", () -> text(form, R.id.tv_client_name).equals("GAL1003(Blue Ocean Foods)"));
        waitForProgress();
        // Fetching again clears the chosen pickup time back to its hint. The fields are then typed
        // again, and submit still asks for a date.
        assertEquals("*Prefer Pick Up Time", text(form, R.id.tv_date_time));
        type(form, R.id.et_from_pincode, "400069");
        type(form, R.id.et_to_pincode, "600001");
        type(form, R.id.et_contact_name, "Kiran Rao");
        type(form, R.id.et_contact_mobile, "9820033001");
        click(form, R.id.btn_submit);
        assertEquals("Please Select Date Time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConsignorIsChosenOrCreatedForThePickup() {
        RequestPickUpActivity form = pickupForm(new Intent(context, RequestPickUpActivity.class)
                .putExtra("customer_code", customerRow().getStringExtra("customer_code")), "GAL1001(Sunrise Textiles)");
        pickBranch(form, "Bhiwandi Works");

        AddConsignerActivity picked = consigner(form);
        // Tapping the name field opens a dialog fragment tagged "Select Consignor Name". Its list
        // shows each consignor as "name (phone)".
        RecyclerView names = pick(picked, R.id.tv_pick_name, "Select Consignor Name").findViewById(R.id.list);
        Wait.until("the consignors", () -> texts(names).equals("Sunrise Dispatch (9820013001)|Sunrise Pune Godown (9820013002)|"));
        rowWith(names, "Sunrise Dispatch").performClick();
        // Picking a saved consignor fills state, city and pincode from that record.
        assertEquals("Maharashtra|Mumbai|400069", text(picked, R.id.tv_pick_state) + "|" + text(picked, R.id.tv_pick_city)
                + "|" + text(picked, R.id.tv_pick_pincode));
        click(picked, R.id.btn_add);
        // Adding hands the consignor back to the form, which fills contact name, phone and from
        // pincode from it.
        assertEquals("Sunrise Dispatch|9820013001|400069", handBack(form, picked));

        AddConsignerActivity typed = consigner(form);
        EditText name = pick(typed, R.id.tv_pick_name, "Select Consignor Name").findViewById(R.id.search);
        name.setText("Meera Traders");
        // Pressing the IME's done action takes a name typed into the search box as a new
        // consignor.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(typed, R.id.btn_add);
        // For a new consignor, the address check comes first.
        assertEquals("Please enter From Address", ShadowToast.getTextOfLatestToast());
        type(typed, R.id.et_pick_address, "Shop 4, Crawford Market");
        type(typed, R.id.et_pick_contact, "98200");
        // Choosing a state loads that state's cities. Waiting for the progress dialog to close
        // keeps the city list from being read early.
        rowWith(pick(typed, R.id.tv_pick_state, "Select State").findViewById(R.id.list), "Maharashtra").performClick();
        waitForProgress();
        rowWith(pick(typed, R.id.tv_pick_city, "Select City").findViewById(R.id.list), "Mumbai").performClick();
        waitForProgress();
        click(typed, R.id.btn_add);
        // With state and city chosen but no pincode, the pincode check fires before the phone
        // check.
        assertEquals("Please select From pincode", ShadowToast.getTextOfLatestToast());
        RecyclerView pins = pick(typed, R.id.tv_pick_pincode, "Select PinCode").findViewById(R.id.list);
        // Mumbai's pincodes come back in order: 400001 and 400069.
        assertEquals("400001|400069|", texts(pins));
        rowWith(pins, "400001").performClick();
        click(typed, R.id.btn_add);
        // This polls, because the phone refusal may only appear after work still queued.
        Wait.until("the refusal", () -> "Please enter a 10 digit phone number".equals(ShadowToast.getTextOfLatestToast()));
        type(typed, R.id.et_pick_contact, "9820044001");
        click(typed, R.id.btn_add);
        Wait.until("the new consignor", typed::isFinishing);
        // The new consignor is saved and handed back with its pincode 400001.
        assertEquals("Meera Traders|9820044001|400001", handBack(form, typed));

        AddConsignerActivity edited = consigner(form);
        RecyclerView again = pick(edited, R.id.tv_pick_name, "Select Consignor Name").findViewById(R.id.list);
        // The consignor saved above now shows in the list.
        Wait.until("the new one listed", () -> texts(again).contains("Meera Traders (9820044001)"));
        rowWith(again, "Sunrise Dispatch").performClick();
        // Changing the phone of a saved consignor and adding it again saves the edit.
        type(edited, R.id.et_pick_contact, "9820013009");
        click(edited, R.id.btn_add);
        Wait.until("the edited consignor", edited::isFinishing);
        // The ID handed back for the edited consignor must not be "1".
        assertNotEquals("1", shadowOf(edited).getResultIntent().getStringExtra("ID"));
        // Reopening the screen shows the new phone, so the edit was saved and not only kept in the
        // form.
        RecyclerView after = pick(consigner(form), R.id.tv_pick_name, "Select Consignor Name").findViewById(R.id.list);
        Wait.until("the edited one listed", () -> texts(after).contains("Sunrise Dispatch (9820013009)"));
    }

    @Test
    public void aPickupPersonIsAssignedToAScheduledOrder() {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1001"));
        Wait.until("the rows", () -> count(history, 0) == 3);
        rowWith(rows(history, 0), "ORD00001").findViewById(R.id.btn_assign_pud).performClick();
        // The assign button starts PudsActivity for a result. The same intent is needed later to
        // deliver that result.
        Intent choose = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(PudsActivity.class.getName(), choose.getComponent().getClassName());
        PudsActivity puds = Robolectric.buildActivity(PudsActivity.class, choose).setup().get();
        RecyclerView list = puds.findViewById(R.id.pud_recyler);
        Wait.until("the pickup persons", () -> list.getAdapter().getItemCount() == 3);
        click(puds, R.id.btn_assign);
        // Assigning with nothing selected raises an alert instead of finishing.
        assertEquals("Please select PUD to assign.", lastAlert());
        click(puds, R.id.iv_action2);
        // Upper-case "RAM" narrows the list to Ramesh Patil alone, so the search ignores case.
        type(puds, R.id.et_search, "RAM");
        assertEquals("Ramesh Patil|9870001001|", texts(list));
        rowWith(list, "Ramesh Patil").performClick();
        click(puds, R.id.btn_assign);
        assertTrue(puds.isFinishing());

        // Activities built separately by Robolectric do not pass results to each other, so the
        // result is handed to the history by hand.
        shadowOf(history).receiveResult(choose, shadowOf(puds).getResultCode(), shadowOf(puds).getResultIntent());
        // Once the result arrives, the order's row names the pickup person, and an alert confirms
        // the assignment.
        Wait.until("the assigned row", () -> texts(rows(history, 0)).contains("PUD: Ramesh Patil (9870001001)"));
        assertEquals("Ramesh Patil will pick up order ORD00001", lastAlert());
    }

    @Test
    public void theDrawersAssignPudRowListsThePickupPersons() {
        // The dashboard's assign-pud row starts AssignDeliveryPudActivity. That screen lists all 3
        // pickup persons in server order with name and phone.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        click(dashboard, R.id.ll_assign_pud);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AssignDeliveryPudActivity.class.getName(), intent.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(AssignDeliveryPudActivity.class, intent).setup().get().findViewById(R.id.pud_recyler);
        Wait.until("the pickup persons", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Ramesh Patil|9870001001|Suresh Kumar|9870001002|Imran Shaikh|9870001003|", texts(list));
    }

    @Test
    public void anInTransitRowTracksTheChosenDocket() {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1001"));
        Wait.until("the rows", () -> count(history, 1) == 2);
        rowWith(rows(history, 1), "ORD00004").findViewById(R.id.ll_track).performClick();
        idle();
        // The docket picker is the first child fragment of tab 1's fragment, and it is sized to
        // the full window width.
        DialogFragment picker = (DialogFragment) tab(history, 1).getChildFragmentManager().getFragments().get(0);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, picker.getDialog().getWindow().getAttributes().width);
        View dialog = picker.getView();
        RecyclerView dockets = find(dialog, RecyclerView.class);
        // ORD00004 has two dockets, and both are offered.
        assertEquals("GAL00012345|GAL00012346|", texts(dockets));
        withText(dialog, "OK").performClick();
        // OK with no docket chosen only toasts and starts nothing.
        assertEquals("Please select a docket number!", ShadowToast.getTextOfLatestToast());
        // "2346" narrows the list to GAL00012346. The idle lets the filter rebind the rows before
        // the tap.
        find(dialog, EditText.class).setText("2346");
        idle();
        rowWith(dockets, "GAL00012346").performClick();
        withText(dialog, "OK").performClick();
        Intent track = shadowOf(history).getNextStartedActivity();
        assertEquals(TrackShipmentActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("GAL00012346", track.getStringExtra(TrackShipmentActivity.INTENT_EXTRA_AWB_NUMBER));
        // The tracking intent carries the docket number and an istrack flag set to true.
        assertTrue(track.getBooleanExtra("istrack", false));

        ActivityController<TrackShipmentActivity> tracking = Robolectric.buildActivity(TrackShipmentActivity.class, track).setup();
        // The tracking screen looks the docket up and then starts the details screen. The test
        // polls for that start.
        Wait.until("the tracking reply", () -> shadowOf(tracking.get()).peekNextStartedActivity() != null);
        // The details screen is built from the intent the tracking screen started, and it shows
        // the consignee name and the latest status.
        TrackingDetailsActivity details = Robolectric.buildActivity(TrackingDetailsActivity.class,
                shadowOf(tracking.get()).getNextStartedActivity()).setup().get();
        tracking.destroy();
        assertEquals("Sunrise Textiles", text(details, R.id.tv_name));
        assertEquals("In transit - Jaipur hub", text(details, R.id.tv_status));
    }

    @Test
    public void theDocketPickerShowsOnlyTheDocketChosenSinceTheLastSearch() {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1001"));
        Wait.until("the rows", () -> count(history, 1) == 2);
        rowWith(rows(history, 1), "ORD00004").findViewById(R.id.ll_track).performClick();
        idle();
        View dialog = ((DialogFragment) tab(history, 1).getChildFragmentManager().getFragments().get(0)).getView();
        RecyclerView dockets = find(dialog, RecyclerView.class);
        find(dialog, EditText.class).setText("2345");
        rowWith(dockets, "GAL00012345").performClick();
        assertEquals("GAL00012345|", chosen(dockets));
        // Clearing the search leaves no row checked, even though GAL00012345 was chosen before.
        find(dialog, EditText.class).setText("");
        assertEquals("", chosen(dockets));
        rowWith(dockets, "GAL00012346").performClick();
        assertEquals("GAL00012346|", chosen(dockets));
        withText(dialog, "OK").performClick();
        assertEquals("GAL00012346", shadowOf(history).getNextStartedActivity().getStringExtra(TrackShipmentActivity.INTENT_EXTRA_AWB_NUMBER));
    }

    /** The texts of the docket rows that show as chosen. */
    private static String chosen(RecyclerView dockets) {
        idle();
        texts(dockets);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < dockets.getChildCount(); i++) {
            if (find(dockets.getChildAt(i), RadioButton.class).isChecked()) out.append(texts(dockets.getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void aReloadedListAsksForItsNextPageOnce() {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1004"));
        Wait.until("the first pages", () -> count(history, 0) == 20 && count(history, 1) == 20);
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = rows(history, tab);
            texts(list);
            // A short scroll before the refresh puts the list into a scrolled state, which the
            // reload must reset.
            list.scrollBy(0, 100);
            RecyclerView.Adapter<?> before = list.getAdapter();
            ((SwipeRefreshLayout.OnRefreshListener) tab(history, tab)).onRefresh();
            // The reload sets a new adapter, so a change of adapter instance marks that it has
            // finished.
            Wait.until("the reload", () -> list.getAdapter() != before);
            texts(list);
            list.scrollBy(0, 20000);
            // settle waits until no history call is running or queued. A repeated page request
            // would have finished by now too.
            settle();
            // 21 is the 20 reloaded rows plus the one-row next page, added once.
            assertEquals(21, count(history, tab));
        }
    }

    @Test
    public void aSearchedOrDatedListPagesWithinItsResults() {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1004"));
        Wait.until("the first pages", () -> count(history, 0) == 20 && count(history, 1) == 20);
        // Month 1 is February, so the range is 5 to 12 February 2025. Fewer than 20 rows means the
        // dated list fits on one page.
        pickDate(history.findViewById(R.id.ll_from_date), 2025, 1, 5);
        pickDate(history.findViewById(R.id.ll_to_date), 2025, 1, 12);
        Wait.until("the dates", () -> count(history, 0) < 20);
        int dated = count(history, 0);
        ((ViewPager) history.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle();
        Toolbar toolbar = history.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("Prakash", false);
        Wait.until("the search", () -> count(history, 1) == 10);
        for (int tab = 0; tab < 2; tab++) {
            texts(rows(history, tab));
            rows(history, tab).scrollBy(0, 20000);
            settle();
        }
        assertEquals(10, count(history, 1));
        // No unrelated row, such as one for Suman, joins the searched tab after scrolling.
        assertFalse(texts(rows(history, 1)).contains("Suman"));
        assertEquals(dated, count(history, 0));
    }

    @Test
    public void aRefreshWithoutNetworkStopsItsSpinner() {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1001"));
        Wait.until("the tabs", () -> count(history, 0) == 3 && count(history, 1) == 2 && count(history, 2) == 20);
        // Removing the active network makes every refresh take the offline path.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int tab : new int[]{1, 0, 2}) {
            SwipeRefreshLayout swipe = tab(history, tab).getView().findViewById(R.id.swipe_refresh_layout);
            // The spinner is turned on by hand first, so the test proves that the offline refresh
            // turns it off.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) tab(history, tab)).onRefresh();
            idle();
            assertFalse("tab " + tab, swipe.isRefreshing());
        }
        // No progress dialog may be left showing after the offline refreshes.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Lets the history calls still running finish. */
    private static void settle() {
        OkHttpClient client = (OkHttpClient) RetrofitClientInstance.getFtlInstance().callFactory();
        Wait.until("the running calls", () -> client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0);
        idle();
    }

    /** Taps Sunrise Textiles in the customers list (which sets its ids for the consignors). */
    private static Intent customerRow() {
        // The customers screen loads its list from the server. This polls until Sunrise Textiles
        // is bound on screen, taps that row, and returns the intent the tap started.
        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class).setup().get();
        RecyclerView list = customers.findViewById(R.id.leads_recycler_view);
        Wait.until("the customers", () -> texts(list).contains("Sunrise Textiles"));
        rowWith(list, "Sunrise Textiles").performClick();
        return shadowOf(customers).getNextStartedActivity();
    }

    /**
     * Checks that the intent targets HistoryActivity. setup() then runs the lifecycle up to
     * resumed and visible, so the tabs exist.
     */
    private static HistoryActivity open(Intent intent) {
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    /**
     * getView() is read on the result, so getItem must return the fragment already attached to the
     * pager, not a new one.
     */
    private static Fragment tab(HistoryActivity history, int tab) {
        return ((FragmentPagerAdapter) ((ViewPager) history.findViewById(R.id.view_pager)).getAdapter()).getItem(tab);
    }

    private static RecyclerView rows(HistoryActivity history, int tab) {
        return tab(history, tab).getView().findViewById(R.id.rv_history);
    }

    /**
     * Returns -1 while a tab has no adapter yet, so conditions that compare counts stay false
     * until the list has loaded.
     */
    private static int count(HistoryActivity history, int tab) {
        RecyclerView list = rows(history, tab);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Opens the form and waits for the customer's name and for progress dialogs to close. Then it
     * waits for the other branch request, so a late reply cannot undo a pick.
     */
    private static RequestPickUpActivity pickupForm(Intent intent, String customer) {
        RequestPickUpActivity form = Robolectric.buildActivity(RequestPickUpActivity.class, intent).setup().get();
        Wait.until("the branches", () -> text(form, R.id.tv_client_name).equals(customer));
        waitForProgress();
        // The list screen asks for the same branches; its late reply would reset the form's pick.
        OkHttpClient client = (OkHttpClient) RetrofitClientInstance.getLtlInstance().callFactory();
        Wait.until("the other branch replies", () -> client.dispatcher().runningCallsCount() == 0);
        idle();
        return form;
    }

    /**
     * Opens the branch dialog, taps the matching row's first child to choose it, and confirms with
     * OK. The idle applies the choice to the form.
     */
    private static void pickBranch(RequestPickUpActivity form, String branch) {
        View dialog = pick(form, R.id.tv_client_branch, "Select Vehicle");
        ((ViewGroup) rowWith(find(dialog, RecyclerView.class), branch)).getChildAt(0).performClick();
        withText(dialog, "OK").performClick();
        idle();
    }

    /**
     * Tapping the date field opens a date dialog, and confirming it opens a time dialog. The time
     * dialog is found as the showing TimePickerDialog, and get() throws if none is open.
     */
    private static void pickDateTime(RequestPickUpActivity form, int year, int month, int day, int hour, int minute) {
        pickDate(form.findViewById(R.id.tv_date_time), year, month, day);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof TimePickerDialog && d.isShowing()).findFirst().get();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The month is zero-based, as in DatePickerDialog. The latest dialog must be the date picker
     * this tap opened, or the cast fails.
     */
    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Opens the consignor screen from the form and waits for its progress dialogs to close, so its
     * data is ready before any tap.
     */
    private static AddConsignerActivity consigner(RequestPickUpActivity form) {
        click(form, R.id.btn_add_consigner);
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(AddConsignerActivity.class.getName(), intent.getComponent().getClassName());
        AddConsignerActivity consigner = Robolectric.buildActivity(AddConsignerActivity.class, intent).setup().get();
        waitForProgress();
        return consigner;
    }

    /**
     * The consignor screen must have finished with RESULT_OK. Its result is fed to the form, and
     * the form's name, phone and from pincode are returned joined by "|".
     */
    private static String handBack(RequestPickUpActivity form, AddConsignerActivity consigner) {
        assertEquals(Activity.RESULT_OK, shadowOf(consigner).getResultCode());
        shadowOf(form).receiveResult(new Intent(form, AddConsignerActivity.class), Activity.RESULT_OK, shadowOf(consigner).getResultIntent());
        idle();
        return text(form, R.id.et_contact_name) + "|" + text(form, R.id.et_contact_mobile) + "|" + text(form, R.id.et_from_pincode);
    }

    /**
     * Taps a field that opens a dialog fragment and returns that dialog's root view.
     */
    private static View pick(FragmentActivity activity, int field, String tag) {
        activity.findViewById(field).performClick();
        return dialog(activity, tag);
    }

    /**
     * Idles first so the fragment transaction has committed. Before that, findFragmentByTag
     * returns null and this call fails.
     */
    private static View dialog(FragmentActivity activity, String tag) {
        idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Walks every dialog shown so far, in order, and keeps the last non-empty alert message.
     * ProgressDialog is an AlertDialog subclass, so it is excluded. Returns null if no alert has a
     * message.
     */
    private static String lastAlert() {
        String message = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            CharSequence text = d instanceof AlertDialog && !(d instanceof ProgressDialog) ? shadowOf((AlertDialog) d).getMessage() : null;
            if (text != null && text.length() > 0) message = text.toString();
        }
        return message;
    }

    /**
     * Polls until no ProgressDialog is showing, which marks that the screen's loads have ended.
     */
    private static void waitForProgress() {
        Wait.until("the loads", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /**
     * Runs every task queued on the main looper. Posted callbacks, dialog shows and fragment
     * commits happen only then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first view of the given type in a depth-first search, or null when there is
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    private static View withText(View view, String text) {
        return find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /**
     * Tests the view itself before its children, depth first. The first match wins, and null means
     * no view in the tree matched.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Lays the list out so its children exist, then returns the first row whose texts contain the
     * given string. Only rows on the 1920-pixel screen are searched. Failing lists every visible
     * text.
     */
    private static View rowWith(RecyclerView list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /**
     * A RecyclerView is measured and laid out at exactly 1080x1920, so its adapter binds the rows
     * that fit. Each non-empty TextView, EditText included, adds its text and a "|", parents
     * before children. For example, a row with "Ramesh Patil" and "9870001001" gives "Ramesh
     * Patil|9870001001|".
     */
    private static String texts(View view) {
        if (view instanceof RecyclerView) {
            view.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

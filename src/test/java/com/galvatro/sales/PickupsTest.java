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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pickups: a customer's order history, requesting a pickup, consignors, pickup persons, tracking a docket. */
@RunWith(RobolectricTestRunner.class)
public class PickupsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        Session.signIn(context);
    }

    @Test
    public void aCustomersHistoryListsEachTabAndPages() {
        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class).setup().get();
        RecyclerView list = customers.findViewById(R.id.leads_recycler_view);
        Wait.until("the customers", () -> texts(list).contains("Sunrise Textiles"));
        rowWith(list, "Sunrise Textiles").performClick();
        HistoryActivity history = open(shadowOf(customers).getNextStartedActivity());

        Wait.until("the three tabs", () -> orders(history, 0).contains("ORD00003") && orders(history, 1).contains("ORD00005")
                && count(history, 2) == 20);
        assertEquals("ORD00002|ORD00001|ORD00003", orders(history, 0));
        String row = texts(rowWith(rows(history, 1), "ORD00004"));
        assertTrue(row, row.contains("Branch: Bhiwandi Works") && row.contains("From 421302 to 110001")
                && row.contains("PUD: Ramesh Patil") && row.contains("GAL00012345, GAL00012346"));
        assertEquals(View.GONE, tab(history, 0).findViewById(R.id.tv_no_data).getVisibility());

        RecyclerView delivered = rows(history, 2);
        layout(delivered);
        delivered.scrollBy(0, 20000);
        Wait.until("the next page", () -> count(history, 2) == 21);
        assertTrue(orders(history, 2).endsWith("ORD00006"));

        SwipeRefreshLayout swipe = tab(history, 1).findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) fragment(history, 1)).onRefresh();
        assertTrue(swipe.isRefreshing());
        Wait.until("the reload", () -> !swipe.isRefreshing());
        assertEquals("ORD00005|ORD00004", orders(history, 1));

        HistoryActivity empty = open(HistoryActivity.getInstance(context, "GAL1003"));
        Wait.until("the empty tabs", () -> tab(empty, 2).findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab(empty, 0).findViewById(R.id.tv_no_data).getVisibility());

        HistoryActivity unknown = open(HistoryActivity.getInstance(context, "GAL9999"));
        Wait.until("the refusal", unknown::isFinishing);
        assertEquals("No customer found with code GAL9999", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchDatesAndBranchNarrowTheHistory() {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1001"));
        Wait.until("the tabs", () -> count(history, 0) == 3 && count(history, 1) == 2 && count(history, 2) == 20);
        Toolbar toolbar = history.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("ORD0000", false);
        search.setQuery("Neha", false);
        Wait.until("the search", () -> count(history, 0) == 1);
        assertEquals("ORD00002", orders(history, 0));
        search.setQuery("Neh", false);
        search.setQuery("", false);
        Wait.until("the whole list", () -> count(history, 0) == 3);

        pickDate(history, R.id.ll_from_date, 2025, 0, 5);
        assertEquals(3, count(history, 0));
        pickDate(history, R.id.ll_to_date, 2025, 0, 20);
        Wait.until("the dates", () -> count(history, 0) == 1);
        assertEquals("ORD00003", orders(history, 0));
        assertEquals("05-01-25", ((TextView) history.findViewById(R.id.tv_from_date)).getText().toString());
        assertEquals(2, count(history, 1));

        shadowOf(history).clickMenuItem(R.id.filter);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) history.getSupportFragmentManager().findFragmentByTag("Select Vehicle")).getView();
        RecyclerView branches = find(dialog, RecyclerView.class);
        assertEquals("Bhiwandi Works|Andheri Store|", texts(branches));
        find(dialog, EditText.class).setText("andheri");
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) rowWith(branches, "Andheri Store")).getChildAt(0).performClick();
        withText(dialog, "OK").performClick();
        Wait.until("the branch's orders", () -> count(history, 0) == 1 && count(history, 1) == 1 && count(history, 2) == 10);
        assertEquals("ORD00002", orders(history, 0));
        assertEquals("ORD00005", orders(history, 1));

        HistoryActivity none = open(HistoryActivity.getInstance(context, "GAL1003"));
        Wait.until("no branches", () -> count(none, 0) == 0);
        shadowOf(none).clickMenuItem(R.id.filter);
        assertEquals("No client branches available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowIsSharedAsAnImage() throws Exception {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1002"));
        Wait.until("the rows", () -> count(history, 0) == 1 && count(history, 2) == 0);
        rowWith(rows(history, 0), "ORD00027").findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.galvatro.sales.provider", image.getAuthority());
        Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(image));
        assertEquals(rowWith(rows(history, 0), "ORD00027").getWidth(), bitmap.getWidth());
    }

    @Test
    public void aPickupIsRequestedAndShowsInScheduled() {
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class,
                HistoryActivity.getInstance(context, "GAL1002")).setup();
        HistoryActivity history = controller.get();
        Wait.until("the rows", () -> count(history, 0) == 1);
        history.findViewById(R.id.fab).performClick();
        RequestPickUpActivity form = pickupForm(shadowOf(history).getNextStartedActivity(), "GAL1002(Deccan Spices)");
        controller.pause();
        assertEquals(View.GONE, form.findViewById(R.id.ll_pickup_details).getVisibility());
        pickBranch(form, "Market Yard");
        assertEquals("Market Yard", ((TextView) form.findViewById(R.id.tv_client_branch)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_pickup_details).getVisibility());

        type(form, R.id.et_from_pincode, "411037");
        type(form, R.id.et_to_pincode, "600001");
        type(form, R.id.et_contact_name, "Anil Deshmukh");
        type(form, R.id.et_contact_mobile, "9820022001");
        type(form, R.id.et_packets, "3");
        pickDateTime(form, 2030, 4, 20, 10, 30);
        assertEquals("2030-05-20:10-30", ((TextView) form.findViewById(R.id.tv_date_time)).getText().toString());
        form.findViewById(R.id.btn_submit).performClick();
        Wait.until("the order", () -> lastAlert() != null);
        String said = lastAlert();
        assertTrue(said, said.startsWith("Pickup requested, order ORD"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());

        controller.resume();
        Wait.until("the new order", () -> count(history, 0) == 2);
        String row = texts(rowWith(rows(history, 0), said.substring(said.length() - 8)));
        assertTrue(row, row.contains("Branch: Market Yard") && row.contains("From 411037 to 600001")
                && row.contains("Anil Deshmukh (9820022001)") && row.contains("Packets: 3"));
    }

    @Test
    public void anOrderIsCheckedFieldByField() {
        RequestPickUpActivity form = pickupForm(new Intent(context, RequestPickUpActivity.class)
                .putExtra("customer_code", "GAL1003"), "GAL1003(Blue Ocean Foods)");
        assertEquals(View.GONE, form.findViewById(R.id.tv_client_branch).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_pickup_details).getVisibility());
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
            if (step[2].contains("valid Weight")) pickDateTime(form, 2030, 0, 2, 9, 0);
            if (!step[0].isEmpty()) type(form, form.getResources().getIdentifier(step[0], "id", form.getPackageName()), step[1]);
            form.findViewById(R.id.btn_submit).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aConsignorIsChosenOrCreatedForThePickup() {
        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class).setup().get();
        RecyclerView list = customers.findViewById(R.id.leads_recycler_view);
        Wait.until("the customers", () -> texts(list).contains("Sunrise Textiles"));
        rowWith(list, "Sunrise Textiles").performClick();
        RequestPickUpActivity form = pickupForm(new Intent(context, RequestPickUpActivity.class).putExtra("customer_code",
                shadowOf(customers).getNextStartedActivity().getStringExtra("customer_code")), "GAL1001(Sunrise Textiles)");
        pickBranch(form, "Bhiwandi Works");

        AddConsignerActivity picked = consigner(form);
        View names = pick(picked, R.id.tv_pick_name, "Select Consignor Name");
        Wait.until("the consignors", () -> texts(names.findViewById(R.id.list)).contains("Sunrise Pune Godown"));
        assertEquals("Sunrise Dispatch (9820013001)|Sunrise Pune Godown (9820013002)|", texts(names.findViewById(R.id.list)));
        rowWith(names.findViewById(R.id.list), "Sunrise Dispatch").performClick();
        assertEquals("Maharashtra|Mumbai|400069", text(picked, R.id.tv_pick_state) + "|" + text(picked, R.id.tv_pick_city)
                + "|" + text(picked, R.id.tv_pick_pincode));
        picked.findViewById(R.id.btn_add).performClick();
        assertEquals("Sunrise Dispatch|9820013001|400069", handBack(form, picked));

        AddConsignerActivity typed = consigner(form);
        EditText name = pick(typed, R.id.tv_pick_name, "Select Consignor Name").findViewById(R.id.search);
        name.setText("Meera Traders");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        typed.findViewById(R.id.btn_add).performClick();
        assertEquals("Please enter From Address", ShadowToast.getTextOfLatestToast());
        type(typed, R.id.et_pick_address, "Shop 4, Crawford Market");
        type(typed, R.id.et_pick_contact, "98200");
        typed.findViewById(R.id.tv_pick_city).performClick();
        assertEquals("Please Select First From State.", ShadowToast.getTextOfLatestToast());
        rowWith(pick(typed, R.id.tv_pick_state, "Select State").findViewById(R.id.list), "Maharashtra").performClick();
        waitForProgress();
        rowWith(pick(typed, R.id.tv_pick_city, "Select City").findViewById(R.id.list), "Mumbai").performClick();
        waitForProgress();
        typed.findViewById(R.id.btn_add).performClick();
        assertEquals("Please select From pincode", ShadowToast.getTextOfLatestToast());
        RecyclerView pins = pick(typed, R.id.tv_pick_pincode, "Select PinCode").findViewById(R.id.list);
        assertEquals("400001|400069|", texts(pins));
        rowWith(pins, "400001").performClick();
        typed.findViewById(R.id.btn_add).performClick();
        Wait.until("the refusal", () -> "Please enter a 10 digit phone number".equals(ShadowToast.getTextOfLatestToast()));
        type(typed, R.id.et_pick_contact, "9820044001");
        typed.findViewById(R.id.btn_add).performClick();
        Wait.until("the new consignor", typed::isFinishing);
        assertEquals("Meera Traders|9820044001|400001", handBack(form, typed));

        View again = pick(consigner(form), R.id.tv_pick_name, "Select Consignor Name");
        Wait.until("the consignors", () -> texts(again.findViewById(R.id.list)).contains("Meera Traders (9820044001)"));
    }

    @Test
    public void aPickupPersonIsAssignedToAScheduledOrder() {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1001"));
        Wait.until("the rows", () -> count(history, 0) == 3);
        rowWith(rows(history, 0), "ORD00001").findViewById(R.id.btn_assign_pud).performClick();
        Intent choose = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(PudsActivity.class.getName(), choose.getComponent().getClassName());
        PudsActivity puds = Robolectric.buildActivity(PudsActivity.class, choose).setup().get();
        RecyclerView list = puds.findViewById(R.id.pud_recyler);
        Wait.until("the pickup persons", () -> list.getAdapter().getItemCount() == 3);
        puds.findViewById(R.id.btn_assign).performClick();
        assertEquals("Please select PUD to assign.", lastAlert());
        puds.findViewById(R.id.iv_action2).performClick();
        type(puds, R.id.et_search, "RAM");
        assertEquals("Ramesh Patil|9870001001|", texts(list));
        rowWith(list, "Ramesh Patil").performClick();
        puds.findViewById(R.id.btn_assign).performClick();
        assertTrue(puds.isFinishing());

        shadowOf(history).receiveResult(choose, shadowOf(puds).getResultCode(), shadowOf(puds).getResultIntent());
        Wait.until("the assigned row", () -> texts(rows(history, 0)).contains("PUD: Ramesh Patil (9870001001)"));
        assertEquals("Ramesh Patil will pick up order ORD00001", lastAlert());
    }

    @Test
    public void theDrawersAssignPudRowListsThePickupPersons() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.ll_assign_pud).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AssignDeliveryPudActivity.class.getName(), intent.getComponent().getClassName());
        AssignDeliveryPudActivity puds = Robolectric.buildActivity(AssignDeliveryPudActivity.class, intent).setup().get();
        RecyclerView list = puds.findViewById(R.id.pud_recyler);
        Wait.until("the pickup persons", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Ramesh Patil|9870001001|Suresh Kumar|9870001002|Imran Shaikh|9870001003|", texts(list));
    }

    @Test
    public void anInTransitRowTracksTheChosenDocket() {
        HistoryActivity history = open(HistoryActivity.getInstance(context, "GAL1001"));
        Wait.until("the rows", () -> count(history, 1) == 2);
        rowWith(rows(history, 1), "ORD00004").findViewById(R.id.ll_track).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = fragment(history, 1).getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView dockets = find(dialog, RecyclerView.class);
        assertEquals("GAL00012345|GAL00012346|", texts(dockets));
        withText(dialog, "OK").performClick();
        assertEquals("Please select a docket number!", ShadowToast.getTextOfLatestToast());
        find(dialog, EditText.class).setText("2346");
        shadowOf(Looper.getMainLooper()).idle();
        rowWith(dockets, "GAL00012346").performClick();
        withText(dialog, "OK").performClick();
        Intent track = shadowOf(history).getNextStartedActivity();
        assertEquals(TrackShipmentActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("GAL00012346", track.getStringExtra(TrackShipmentActivity.INTENT_EXTRA_AWB_NUMBER));
        assertTrue(track.getBooleanExtra("istrack", false));
    }

    private static void pickBranch(RequestPickUpActivity form, String branch) {
        form.findViewById(R.id.tv_client_branch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("Select Vehicle")).getView();
        ((ViewGroup) rowWith(find(dialog, RecyclerView.class), branch)).getChildAt(0).performClick();
        withText(dialog, "OK").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The consignor form as the pickup form's button starts it, once the states are in. */
    private static AddConsignerActivity consigner(RequestPickUpActivity form) {
        form.findViewById(R.id.btn_add_consigner).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(AddConsignerActivity.class.getName(), intent.getComponent().getClassName());
        AddConsignerActivity consigner = Robolectric.buildActivity(AddConsignerActivity.class, intent).setup().get();
        waitForProgress();
        return consigner;
    }

    /** Opens a picker dialog by its field; its view. */
    private static View pick(FragmentActivity activity, int field, String tag) {
        activity.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Hands the consignor form's result to the pickup form; the contact and from pin code it then shows. */
    private static String handBack(RequestPickUpActivity form, AddConsignerActivity consigner) {
        assertEquals(Activity.RESULT_OK, shadowOf(consigner).getResultCode());
        shadowOf(form).receiveResult(new Intent(form, AddConsignerActivity.class), Activity.RESULT_OK, shadowOf(consigner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return text(form, R.id.et_contact_name) + "|" + text(form, R.id.et_contact_mobile) + "|" + text(form, R.id.et_from_pincode);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the last alert shown (not a progress dialog), or null. */
    private static String lastAlert() {
        String message = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            CharSequence text = d instanceof AlertDialog && !(d instanceof ProgressDialog) ? shadowOf((AlertDialog) d).getMessage() : null;
            if (text != null && text.length() > 0) message = text.toString();
        }
        return message;
    }

    private static void waitForProgress() {
        Wait.until("the loads", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The pickup form as the history's FAB starts it, once the customer's branches are in. */
    private static RequestPickUpActivity pickupForm(Intent intent, String customer) {
        assertEquals(RequestPickUpActivity.class.getName(), intent.getComponent().getClassName());
        RequestPickUpActivity form = Robolectric.buildActivity(RequestPickUpActivity.class, intent).setup().get();
        TextView name = form.findViewById(R.id.tv_client_name);
        Wait.until("the branches", () -> name.getText().toString().equals(customer));
        waitForProgress();
        return form;
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static void pickDateTime(RequestPickUpActivity form, int year, int month, int day, int hour, int minute) {
        form.findViewById(R.id.tv_date_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof TimePickerDialog && d.isShowing()).findFirst().get();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(HistoryActivity history, int field, int year, int month, int day) {
        history.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /** The first view with the text (a button without an id). */
    private static View withText(View view, String text) {
        return find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    private static HistoryActivity open(Intent intent) {
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    private static Fragment fragment(HistoryActivity history, int tab) {
        return ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) history.findViewById(R.id.view_pager)).getAdapter()).getItem(tab);
    }

    private static View tab(HistoryActivity history, int tab) {
        return fragment(history, tab).getView();
    }

    private static RecyclerView rows(HistoryActivity history, int tab) {
        return tab(history, tab).findViewById(R.id.rv_history);
    }

    private static int count(HistoryActivity history, int tab) {
        RecyclerView list = rows(history, tab);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The order numbers of a tab's rows, in order. */
    private static String orders(HistoryActivity history, int tab) {
        RecyclerView list = rows(history, tab);
        layout(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(out.length() == 0 ? "" : "|").append(((TextView) list.getChildAt(i).findViewById(R.id.order_id)).getText());
        }
        return out.toString();
    }

    private static void layout(RecyclerView list) {
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static View rowWith(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    private static String texts(View view) {
        if (view instanceof RecyclerView) layout((RecyclerView) view);
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

/*
 * Robolectric tests for outdoor trips: listing them, starting a trip with an existing or a new
 * client, and ending it online and offline. Trips start from the lead list in mode 21, where
 * tapping a client opens a trip dialog. The running trip is kept in preferences such as
 * "is_trip_ongoing", "tripno" and the sync-pending entries, which every test checks. The @After
 * method ends any running trip, so the next test can start one. Offline starts and ends are stored
 * and then sent when the dashboard resumes with a network.
 */
package com.galvatro.sales;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.activity.AddNewLeadActivity;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.activity.LeadActivity;
import com.galvatro.sales.activity.OutdoorActivity;
import com.galvatro.sales.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Outdoor duty: the trips list, starting a trip with an existing or a new client, ending it online and offline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OutdoorTest {
    /**
     * A row as rows() renders it; its presence means the trips list has loaded.
     */
    private static final String SEEDED = "Bluefin Logistics/Contract renewal - Kavya Rao";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Used to switch the network off and back on in the offline test.
     */
    private final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The controller is kept so the offline test can pause and resume the dashboard, which
     * triggers the pending sync.
     */
    private ActivityController<DashboardActivity> dashboard;

    @Before
    public void start() {
        Session.signIn(context);
        // The dashboard opens after sign-in and stays open for the whole test.
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
    }

    /** Ends a trip a test left running, so that every test starts with none. */
    @After
    public void endRunningTrip() {
        // The trips list shows the end button only while a trip runs. After tapping it, the first
        // row, where the running trip is listed, loses its Ongoing mark.
        OutdoorActivity a = outdoor(OutdoorActivity.getIntent(context));
        if (a.findViewById(R.id.btn_end_trip).getVisibility() == View.VISIBLE) {
            a.findViewById(R.id.btn_end_trip).performClick();
            Wait.until("the end", () -> !rows(a).get(0).endsWith("Ongoing"));
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Consumes recorded intents until one targets the given activity class, skipping all others.
     */
    private static Intent started(Activity a, Class<?> type) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError("nothing started of " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Renders each attached row as client/reason, with "/Ongoing" added when the ongoing mark is
     * visible. The reason column already carries " - person", so a row reads for example
     * "Northwind Traders/Quarterly review - Rahul Mehta/Ongoing".
     */
    private static List<String> rows(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recycler_outdoor);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            boolean ongoing = r.findViewById(R.id.tv_ongoing).getVisibility() == View.VISIBLE;
            out.add(text(r, R.id.tv_client_name) + "/" + text(r, R.id.tv_visit_reason) + (ongoing ? "/Ongoing" : ""));
        }
        return out;
    }

    /**
     * Waits for the seeded trip, so later row reads see a loaded list.
     */
    private static OutdoorActivity outdoor(Intent intent) {
        OutdoorActivity a = open(OutdoorActivity.class, intent);
        Wait.until("the trips", () -> rows(a).contains(SEEDED));
        return a;
    }

    /**
     * Taps each dashboard card showing "Outdoor Duty", then opens the trips list from the intent
     * the dashboard recorded.
     */
    private OutdoorActivity fromCard() {
        RecyclerView cards = dashboard.get().findViewById(R.id.recycler_dashboard);
        Wait.until("the cards", () -> cards.getChildCount() > 0);
        for (int i = 0; i < cards.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            cards.getChildAt(i).findViewsWithText(found, "Outdoor Duty", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) cards.getChildAt(i).findViewById(R.id.ll_viewgroup).performClick();
        }
        return outdoor(started(dashboard.get(), OutdoorActivity.class));
    }

    /** Taps the client in a mode 21 list and fills the purpose in the trip dialog. */
    private static Dialog tripDialog(LeadActivity leads, String client, String purpose) {
        // The names are rebuilt on every poll, so the index used below matches the rows shown when
        // the client appeared.
        RecyclerView list = leads.findViewById(R.id.leads_recycler_view);
        List<String> names = new ArrayList<>();
        Wait.until("the leads", () -> {
            names.clear();
            for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tv_client));
            return names.contains(client);
        });
        list.getChildAt(names.indexOf(client)).performClick();
        // Tapping a client in this mode shows a plain Dialog, so it is found as the latest dialog
        // rather than as a fragment.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_visit_purpose)).setText(purpose);
        return d;
    }

    /**
     * Starts a trip with Northwind Traders. The list finishes only once the trip is accepted, so
     * the wait covers the start.
     */
    private void startTrip(String purpose) {
        LeadActivity leads = open(LeadActivity.class, LeadActivity.getIntent(context, 21));
        tripDialog(leads, "Northwind Traders", purpose).findViewById(R.id.btn_submit).performClick();
        Wait.until("the trip start", leads::isFinishing);
    }

    /**
     * The toast names the first rule the dialog's fields fail.
     */
    private static void submitExpecting(Dialog d, String toast) {
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The message of the most recent alert dialog, used for refusals and for the offline sync
     * notice.
     */
    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * The running trip is listed first and is the only one marked Ongoing. Older trips of the user
     * stay listed, another user's trips do not appear, and the end button is shown.
     */
    @Test
    public void outdoorCardListsTheUsersTripsWithTheOngoingOneMarked() {
        startTrip("Quarterly review");
        OutdoorActivity a = fromCard();
        List<String> rows = rows(a);
        assertEquals("Northwind Traders/Quarterly review - Rahul Mehta/Ongoing", rows.get(0));
        assertEquals(1, rows.stream().filter(r -> r.endsWith("Ongoing")).count());
        assertTrue(rows.contains("Northwind Traders/Rate discussion - Rahul Mehta"));
        assertFalse(rows.toString().contains("Sagar Steels"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_end_trip).getVisibility());
    }

    /**
     * Choosing an existing client prefills the contact person, and the dialog refuses an empty
     * purpose and a blank contact person. A valid start stores the trip in preferences and lists
     * it first. A second start while it runs is refused, leaving the list open and the trip number
     * unchanged.
     */
    @Test
    public void tripWithAnExistingClientIsCheckedStoredAndSentAndASecondStartIsRefused() {
        OutdoorActivity a = fromCard();
        a.findViewById(R.id.iv_add).performClick();
        // The chooser's first item picks an existing client from the lead list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        LeadActivity leads = open(LeadActivity.class, started(a, LeadActivity.class));
        Dialog d = tripDialog(leads, "Apex Motors", "");
        assertEquals("Vikram Iyer", text(d.getWindow().getDecorView(), R.id.et_meeting_person));
        submitExpecting(d, "Please enter purpose of visit");
        ((TextView) d.findViewById(R.id.et_visit_purpose)).setText("Demo");
        ((TextView) d.findViewById(R.id.et_meeting_person)).setText(" ");
        // A single space counts as no contact person.
        submitExpecting(d, "Please enter contact person to meet");
        ((TextView) d.findViewById(R.id.et_meeting_person)).setText("Vikram Iyer");
        d.findViewById(R.id.btn_submit).performClick();
        Wait.until("the trip start", leads::isFinishing);
        assertEquals(context.getString(R.string.trip_ready), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtils.getBoolean(context, "is_trip_ongoing"));
        assertEquals("1", PreferenceUtils.getString(context, "tripno"));
        assertEquals("Apex Motors/Demo - Vikram Iyer/Ongoing", rows(outdoor(OutdoorActivity.getIntent(context))).get(0));

        LeadActivity again = open(LeadActivity.class, LeadActivity.getIntent(context, 21));
        tripDialog(again, "Bluefin Logistics", "Second").findViewById(R.id.btn_submit).performClick();
        Wait.until("the refusal", () -> context.getString(R.string.trip_running).equals(alert()));
        assertFalse(again.isFinishing());
        assertEquals("1", PreferenceUtils.getString(context, "tripno"));
    }

    /**
     * Opens the state or city dialog on the field, reopening it until its loaded list holds the
     * item, then taps the item and OK. A dialog without the item is closed with dismissNow, so the
     * next attempt reads the newly opened one.
     */
    private static void pick(AppCompatActivity a, int field, String item) {
        View[] open = new View[1];
        List<String> items = new ArrayList<>();
        Wait.until(item, () -> {
            a.findViewById(field).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
            open[0] = fragments.get(fragments.size() - 1).getView();
            RecyclerView rows = open[0].findViewById(R.id.list);
            items.clear();
            for (int i = 0; i < rows.getChildCount(); i++) items.add(text(rows.getChildAt(i), R.id.text));
            if (items.contains(item)) return true;
            ((DialogFragment) fragments.get(fragments.size() - 1)).dismissNow();
            return false;
        });
        View dialog = open[0];
        RecyclerView list = dialog.findViewById(R.id.list);
        list.getChildAt(items.indexOf(item)).performClick();
        dialog.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The chooser's second item opens the new-lead form, whose button reads as starting a trip.
     * Saving the client opens the trip dialog prefilled with its phone number, which is validated
     * before the trip starts.
     */
    @Test
    public void tripWithANewClientSavesTheClientThenStartsTheTrip() {
        ActivityController<OutdoorActivity> c = Robolectric.buildActivity(OutdoorActivity.class, OutdoorActivity.getIntent(context)).setup();
        Wait.until("the trips", () -> rows(c.get()).contains(SEEDED));
        c.get().findViewById(R.id.iv_add).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AddNewLeadActivity f = open(AddNewLeadActivity.class, started(c.get(), AddNewLeadActivity.class));
        // The trips list is stopped while the form is on top and resumed later, so it reloads.
        c.pause().stop();
        assertEquals(context.getString(R.string.label_start_trip), text(f.getWindow().getDecorView(), R.id.btn_create));
        int[] ids = {R.id.et_company_name, R.id.et_person_name, R.id.et_phone_no, R.id.et_designation, R.id.et_address};
        String[] values = {"Lotus Agro", "Meera Das", "9855557777", "Buyer", "4 Hill Road"};
        for (int i = 0; i < ids.length; i++) ((TextView) f.findViewById(ids[i])).setText(values[i]);
        pick(f, R.id.tv_state, "Karnataka");
        pick(f, R.id.tv_city, "Mysuru");
        f.findViewById(R.id.btn_create).performClick();
        // Waits until the latest dialog is the trip dialog, which is shown only after the client
        // has been saved.
        Wait.until("the trip dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_visit_purpose) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("9855557777", text(d.getWindow().getDecorView(), R.id.et_contact_no));
        ((TextView) d.findViewById(R.id.et_visit_purpose)).setText("Introduction");
        ((TextView) d.findViewById(R.id.et_contact_no)).setText("98555");
        // "98555" is five digits, so the trip dialog refuses it.
        submitExpecting(d, "Please enter valid contact no");
        ((TextView) d.findViewById(R.id.et_contact_no)).setText("9855557777");
        d.findViewById(R.id.btn_submit).performClick();
        Wait.until("the trip start", f::isFinishing);
        assertTrue(PreferenceUtils.getBoolean(context, "is_trip_ongoing"));
        // Resuming the list makes it reload, and the new client's trip comes first, marked
        // Ongoing.
        c.restart().start().resume();
        Wait.until("the new trip", () -> rows(c.get()).get(0).equals("Lotus Agro/Introduction - Meera Das/Ongoing"));
    }

    /**
     * Ending the trip online shows "Trip ended", clears the ongoing flag and hides the button. The
     * reloaded row loses its Ongoing mark and its time text mentions "ended".
     */
    @Test
    public void endingSendsTheTripsEndAndClearsTheOngoingTrip() {
        startTrip("Follow-up");
        OutdoorActivity a = fromCard();
        a.findViewById(R.id.btn_end_trip).performClick();
        Wait.until("the end", () -> "Trip ended".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferenceUtils.getBoolean(context, "is_trip_ongoing"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_end_trip).getVisibility());
        Wait.until("the reload", () -> rows(a).get(0).equals("Northwind Traders/Follow-up - Rahul Mehta"));
        assertTrue(text(((RecyclerView) a.findViewById(R.id.recycler_outdoor)).getChildAt(0), R.id.tv_trip_time).contains("ended"));
    }

    /**
     * With no network, starting or ending a trip shows the sync notice, applies the change locally
     * and stores the request as pending JSON. Resuming the dashboard with the network back sends
     * the request and clears its pending flag, so the end is applied only after the start has
     * synced.
     */
    @Test
    public void offlineStartAndEndWaitForTheDashboardsSync() throws Exception {
        // The leads are loaded while online, so the list has clients to tap once offline.
        LeadActivity cached = open(LeadActivity.class, LeadActivity.getIntent(context, 20));
        Wait.until("the leads cached", () -> ((RecyclerView) cached.findViewById(R.id.leads_recycler_view)).getChildCount() > 0);
        // The default network info is saved so it can be restored after each offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        startTrip("Payment collection");
        assertEquals(context.getString(R.string.sync_message), alert());
        assertTrue(PreferenceUtils.getBoolean(context, "is_trip_ongoing"));
        // The pending start is stored as JSON whose "visitReason" is the purpose typed in the
        // dialog.
        assertEquals("Payment collection", new JSONObject(PreferenceUtils.getString(context, "new_trip_sync_pending")).getString("visitReason"));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Pausing and resuming the dashboard is what sends the pending start.
        dashboard.pause().resume();
        Wait.until("the start sync", () -> !PreferenceUtils.getBoolean(context, "is_new_trip_sync_pending"));

        // These preference coordinates become the trip's end point, stored below as
        // "12.9716,77.5946".
        PreferenceUtils.setString(context, "latitude", "12.9716");
        PreferenceUtils.setString(context, "longitude", "77.5946");
        OutdoorActivity b = outdoor(OutdoorActivity.getIntent(context));
        assertEquals("Northwind Traders/Payment collection - Rahul Mehta/Ongoing", rows(b).get(0));
        shadowOf(cm).setActiveNetworkInfo(null);
        b.findViewById(R.id.btn_end_trip).performClick();
        assertEquals(context.getString(R.string.sync_message), alert());
        // Going offline does not delay the end locally: the ongoing flag and the end button are
        // cleared at once.
        assertFalse(PreferenceUtils.getBoolean(context, "is_trip_ongoing"));
        assertEquals(View.GONE, b.findViewById(R.id.btn_end_trip).getVisibility());
        assertEquals("12.9716,77.5946", new JSONObject(PreferenceUtils.getString(context, "last_trip_sync_pending")).getString("endLatLong"));
        shadowOf(cm).setActiveNetworkInfo(online);
        dashboard.pause().resume();
        // Once the pending end is sent, a fresh trips list shows the trip without its Ongoing mark
        // and hides the end button.
        Wait.until("the end sync", () -> !PreferenceUtils.getBoolean(context, "is_last_trip_sync_pending"));
        OutdoorActivity c = outdoor(OutdoorActivity.getIntent(context));
        assertEquals("Northwind Traders/Payment collection - Rahul Mehta", rows(c).get(0));
        assertEquals(View.GONE, c.findViewById(R.id.btn_end_trip).getVisibility());
    }
}

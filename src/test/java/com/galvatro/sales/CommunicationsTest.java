/*
 * Drives the communications screens under Robolectric, from the dashboard card into the client and
 * vendor lists. From there it covers choosing an existing client (directly or through its
 * branches) or creating a new one, filling the call or visit form, and returning to the lists and
 * the client's history. Each helper builds the next activity from the intent the previous screen
 * started, so screens are chained as the app chains them. Lists are read from their laid-out
 * RecyclerView rows after idling the main looper, and Wait.until covers data that arrives after a
 * screen opens. The form's location check gets chosen coordinates through its own location
 * callback.
 */
package com.galvatro.sales;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvatro.sales.activity.AddNewCommunicationActivity;
import com.galvatro.sales.activity.AddNewLeadActivity;
import com.galvatro.sales.activity.BranchesActivity;
import com.galvatro.sales.activity.CommunicationActivity;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.activity.LeadActivity;
import com.galvatro.sales.activity.ViewCommunicationActivity;
import com.galvatro.sales.activity.VisitingCardActivity;
import com.galvatro.sales.adapter.TabFragmentPagerAdapter;
import com.galvatro.sales.fragment.CommunicationClientFragment;
import com.galvatro.sales.models.BranchModel;
import com.galvatro.sales.utils.PreferenceUtils;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Communications: the client and vendor lists, logging a call or visit with an existing or a new client, the form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CommunicationsTest {
    /**
     * The call and visit layouts reuse child ids such as R.id.et_conclusion, so these layout ids
     * scope lookups in the three-argument type helper.
     */
    private static final int CALL = R.id.layout_communication_call, VISIT = R.id.layout_communication_visit;
    /**
     * Spinner positions used with these are taken from the tests: MODE 1 shows the call layout,
     * MODE 2 the visit layout, and PLACE 0 is refused as no place chosen.
     */
    private static final int MODE = R.id.spinnerCommunicationMode, PLACE = R.id.spinnerVisitingPlace;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set in start so the dashboard test can find its Communications card and read the intent the
     * card started.
     */
    private DashboardActivity dashboard;

    /** Signed in, with the dashboard open and its configuration (the visit radius "region") loaded. */
    @Before
    public void start() {
        Session.signIn(context);
        // Location permissions are granted before any activity is built, so the form's location
        // request does not stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Tests that submit a visit depend on this value, so setup does not finish until the
        // dashboard has stored a non-empty "region" preference.
        Wait.until("the configuration", () -> !PreferenceUtils.getString(context, "region").isEmpty());
    }

    /**
     * Runs the full create/start/resume sequence via setup(), so the returned activity already has
     * its views inflated and its first loads started.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Drains the activity's started-intent queue until a component of the requested class turns
     * up. Intents of other classes met on the way are consumed too, so one intent can be claimed
     * only once. The loop ends with an AssertionError when the queue empties.
     */
    private static Intent started(Activity a, Class<?> type) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError("nothing started of " + type.getSimpleName());
    }

    private static List<View> rows(View root, int listId) {
        // Idling first lets pending adapter updates and layout passes run. Only rows the
        // RecyclerView has laid out are its children, and the tall h2400dp qualifier on the class
        // gives room for them.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = root.findViewById(listId);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    private static List<String> texts(View root, int listId, int textId) {
        List<String> out = new ArrayList<>();
        // Results come in row order, so an index here matches the same index in rows().
        for (View row : rows(root, listId)) out.add(text(row.findViewById(textId)));
        return out;
    }

    private static View row(View root, int listId, int textId, String text) {
        // Finds the row by position of its text. If the text is missing, indexOf gives -1 and get
        // throws rather than returning a wrong row.
        return rows(root, listId).get(texts(root, listId, textId).indexOf(text));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Looks the field up inside the given layout first, so a duplicated id resolves to the call or
     * the visit copy as asked.
     */
    private static void type(Activity a, int layout, int id, String text) {
        ((TextView) a.findViewById(layout).findViewById(id)).setText(text);
    }

    private static void type(Activity a, int id, String text) {
        // android.R.id.content is the activity's content root, so this searches the whole screen
        // for ids that appear once.
        type(a, android.R.id.content, id, text);
    }

    /** Client (0) or vendor (1) page of CommunicationActivity. */
    private static CommunicationClientFragment page(CommunicationActivity a, int i) {
        // The outer ViewPager's adapter holds one CommunicationClientFragment per page, and each
        // page in turn exposes a telephonic and a visit list fragment.
        return (CommunicationClientFragment) ((TabFragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager_client_communicate)).getAdapter()).getItem(i);
    }

    private static List<String> reasons(Fragment list) {
        return texts(list.getView(), R.id.rv_communication, R.id.tv_reason);
    }

    private static CommunicationActivity communications(ActivityController<CommunicationActivity> c) {
        CommunicationActivity a = c.setup().get();
        // "Rate revision" is a known client call, so its presence shows that the first page has
        // finished loading before the test goes on.
        Wait.until("the client calls", () -> reasons(page(a, 0).getTelephonicFragment()).contains("Rate revision"));
        return a;
    }

    /** The add icon's choice: an existing (0) or a new (1) client. */
    private static void add(CommunicationActivity a, int choice) {
        a.findViewById(R.id.ivAdd).performClick();
        // The add icon opens an AlertDialog with items. Item 0 leads to the client list and item 1
        // to the new-client form, as the tests below show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    }

    private static LeadActivity pickClient(CommunicationActivity a) {
        add(a, 0);
        // The client list is opened from the intent the communications screen started, so it
        // receives exactly the extras that screen passes.
        LeadActivity list = open(LeadActivity.class, started(a, LeadActivity.class));
        // Waits for "Apex Motors", a known client, as the sign that the client list has been
        // filled.
        Wait.until("the clients", () -> texts(list.getWindow().getDecorView(), R.id.leads_recycler_view, R.id.tv_client).contains("Apex Motors"));
        return list;
    }

    private static void tap(LeadActivity list, String client) {
        row(list.getWindow().getDecorView(), R.id.leads_recycler_view, R.id.tv_client, client).performClick();
    }

    /** The form as the clients list opens it for Apex Motors' one branch, here at the given place. */
    private static Intent form(String lat, String lon) {
        // Branch id "4" and client id "3" are the ids the visit test reaches by tapping Apex
        // Motors, so this intent stands in for that path. The lat/lon strings set where the form's
        // distance check measures from.
        BranchModel branch = new BranchModel();
        branch.setId("4");
        branch.setLat(lat);
        branch.setLon(lon);
        return AddNewCommunicationActivity.getIntent(RuntimeEnvironment.getApplication()).putExtra("client_id", "3")
                .putExtra("branch", branch).putExtra("name", "Apex Motors").putExtra("isBranch", true).putExtra("type", "client")
                .putExtra("contactperson", "Vikram Iyer").putExtra("contactnumber", "9833334444");
    }

    private static void select(AddNewCommunicationActivity f, int spinner, int position) {
        ((Spinner) f.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's location fix, handed to the form's location callback. */
    private static void fix(AddNewCommunicationActivity f, double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The private field is read by name through reflection, so renaming locationCallback in
        // the form breaks this helper. Calling onLocationResult directly gives the form a fix
        // without any location provider.
        LocationCallback callback = ReflectionHelpers.getField(f, "locationCallback");
        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    /** Apex Motors' calls or visits on its ViewCommunicationActivity come to hold the reason. */
    private void inHistory(int list, String reason) {
        ViewCommunicationActivity h = open(ViewCommunicationActivity.class, ViewCommunicationActivity.getIntent(context, true, "3", "Apex Motors"));
        // The history screen loads its lists after opening, so this waits on the reason rather
        // than asserting at once.
        Wait.until(reason, () -> texts(h.getWindow().getDecorView(), list, R.id.tv_reason).contains(reason));
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click runs the dialog's listener and any work it posts before the
        // caller reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(AddNewCommunicationActivity f) {
        // The form is left running after the click. A test either waits for isFinishing or reads
        // the toast or alert the submit produced.
        f.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browseFromTheDashboardSwitchesPagesSearchesDialsAndOpensACard() {
        RecyclerView cards = dashboard.findViewById(R.id.recycler_dashboard);
        Wait.until("the cards", () -> cards.getChildCount() > 0);
        ArrayList<View> found = new ArrayList<>();
        int i = -1;
        while (found.isEmpty()) cards.getChildAt(++i).findViewsWithText(found, "Communications", View.FIND_VIEWS_WITH_TEXT);
        cards.getChildAt(i).findViewById(R.id.ll_viewgroup).performClick();
        CommunicationActivity a = communications(Robolectric.buildActivity(CommunicationActivity.class, started(dashboard, CommunicationActivity.class)));
        TextView title = a.findViewById(R.id.tvToolbarTitle);
        assertEquals("Client Communications", text(title));
        CommunicationClientFragment client = page(a, 0);
        assertTrue(reasons(client.getTelephonicFragment()).containsAll(List.of("Rate revision", "Introduction")));
        assertTrue(reasons(client.getVisitFragment()).contains("Contract signing"));

        ((BottomNavigationView) a.findViewById(R.id.bottm_bar)).setSelectedItemId(R.id.menu_item_vendor);
        assertEquals("Vendor Communications", text(title));
        // The vendor page loads on first view, so its visit list is awaited before the call list
        // is checked directly.
        Wait.until("the vendor visits", () -> reasons(page(a, 1).getVisitFragment()).equals(List.of("Fleet inspection")));
        assertEquals(List.of("Truck availability"), reasons(page(a, 1).getTelephonicFragment()));
        ((ViewPager) a.findViewById(R.id.viewpager_client_communicate)).setCurrentItem(0);
        assertEquals("Client Communications", text(title));
        assertEquals(R.id.menu_item_client, ((BottomNavigationView) a.findViewById(R.id.bottm_bar)).getSelectedItemId());

        // The inner pager is moved to its second page first, and the search is then still expected
        // to filter the call list.
        client.getViewPager().setCurrentItem(1);
        a.findViewById(R.id.ivSearch).performClick();
        ((TextView) a.findViewById(R.id.et_search_input)).setText("KAVYA");
        assertEquals(List.of("Introduction"), reasons(client.getTelephonicFragment()));
        a.findViewById(R.id.ivCross).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.rl_search).getVisibility());
        assertTrue(reasons(client.getTelephonicFragment()).contains("Rate revision"));

        row(client.getTelephonicFragment().getView(), R.id.rv_communication, R.id.tv_reason, "Rate revision").findViewById(R.id.ivCall).performClick();
        // The call icon uses ACTION_DIAL, which opens the dialer without the CALL_PHONE
        // permission, and the number arrives as a tel: URI.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811112222", dial.getDataString());
        View visit = row(client.getVisitFragment().getView(), R.id.rv_communication, R.id.tv_reason, "Contract signing");
        visit.findViewById(R.id.iv_card).performClick();
        // The card icon passes the stored card path as the "visitingcard" extra rather than image
        // data.
        assertEquals("visitingcards/1.png", started(a, VisitingCardActivity.class).getStringExtra("visitingcard"));
    }

    @Test
    public void existingClientOpensTheFormDirectlyOrThroughItsBranches() {
        CommunicationActivity a = communications(Robolectric.buildActivity(CommunicationActivity.class));
        LeadActivity list = pickClient(a);
        tap(list, "Bluefin Logistics");
        // Tapping Bluefin Logistics finishes the list and goes straight to the form with branch
        // "3" already chosen. Northwind Traders below passes through BranchesActivity instead.
        assertTrue(list.isFinishing());
        Intent direct = started(list, AddNewCommunicationActivity.class);
        assertEquals("2", direct.getStringExtra("client_id"));
        assertEquals("3", ((BranchModel) direct.getParcelableExtra("branch")).getId());

        // pickClient is called again because the first client list finished itself after the tap.
        list = pickClient(a);
        tap(list, "Northwind Traders");
        BranchesActivity branches = open(BranchesActivity.class, started(list, BranchesActivity.class));
        View root = branches.getWindow().getDecorView();
        Wait.until("the branches", () -> texts(root, R.id.branch_recyler, R.id.address).contains("4 Marine Drive"));
        row(root, R.id.branch_recyler, R.id.address, "4 Marine Drive").performClick();
        assertTrue(branches.isFinishing());
        // After a branch is chosen, the branches screen finishes and the form carries the client's
        // name in its visit label and the picked branch as an extra.
        AddNewCommunicationActivity f = open(AddNewCommunicationActivity.class, started(branches, AddNewCommunicationActivity.class));
        assertEquals("Northwind Traders", text(f.findViewById(R.id.tv_details_label_visit)));
        assertEquals("2", ((BranchModel) f.getIntent().getParcelableExtra("branch")).getId());
    }

    @Test
    public void newClientIsSavedThenTheFormOpensForIt() {
        CommunicationActivity a = communications(Robolectric.buildActivity(CommunicationActivity.class));
        add(a, 1);
        AddNewLeadActivity f = open(AddNewLeadActivity.class, started(a, AddNewLeadActivity.class));
        // The new-client form labels its button "Add Communication Details" when started from
        // communications, a sign of where it will go after saving.
        assertEquals("Add Communication Details", text(f.findViewById(R.id.btn_create)));
        type(f, R.id.et_company_name, "Harbor Foods");
        type(f, R.id.et_person_name, "Meera Das");
        type(f, R.id.et_phone_no, "9877778888");
        type(f, R.id.et_designation, "Buyer");
        type(f, R.id.et_address, "3 Dock Road");
        pick(f, R.id.tv_state, "Karnataka");
        pick(f, R.id.tv_city, "Mysuru");
        f.findViewById(R.id.btn_create).performClick();
        // Saving is awaited through isFinishing. The form then starts the communication form with
        // the new client's name, contact person and a non-empty generated client_id.
        Wait.until("the save", f::isFinishing);
        Intent form = started(f, AddNewCommunicationActivity.class);
        assertEquals("Harbor Foods", form.getStringExtra("name"));
        assertEquals("Meera Das", form.getStringExtra("contactperson"));
        assertFalse(form.getStringExtra("client_id").isEmpty());
    }

    /** Taps the field, then the item and OK in its state or city dialog, reopening it until the list is loaded. */
    private static void pick(AppCompatActivity a, int field, String item) {
        // A one-element array lets the lambda store the dialog's view, since a lambda can only
        // capture effectively final locals.
        View[] open = new View[1];
        Wait.until(item, () -> {
            a.findViewById(field).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
            // The newest fragment is taken to be the state or city dialog the click just opened.
            open[0] = fragments.get(fragments.size() - 1).getView();
            if (texts(open[0], R.id.list, R.id.text).contains(item)) return true;
            ((DialogFragment) fragments.get(fragments.size() - 1)).dismissNow();
            return false;
        });
        View dialog = open[0];
        rows(dialog, R.id.list).get(texts(dialog, R.id.list, R.id.text).indexOf(item)).performClick();
        dialog.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void visitWithACardIsStoredAndListedOnReturnAndInTheClientsHistory() throws Exception {
        ActivityController<CommunicationActivity> c = Robolectric.buildActivity(CommunicationActivity.class);
        CommunicationActivity a = communications(c);
        LeadActivity list = pickClient(a);
        tap(list, "Apex Motors");
        AddNewCommunicationActivity f = open(AddNewCommunicationActivity.class, started(list, AddNewCommunicationActivity.class));
        // Pausing and stopping the list stands for the form covering it. The matching restart
        // below brings the list back, and the new visit must then appear, so the list reloads on
        // return.
        c.pause().stop();
        select(f, MODE, 2);
        type(f, VISIT, R.id.et_reason_of_visit, "Site survey");
        type(f, VISIT, R.id.et_conclusion, "Two trucks a week");
        shadowOf(f.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        f.findViewById(R.id.tv_visit_visiting_card).performClick();
        // Item 1 of the card dialog is the gallery. Item 0 is the camera, as the last test shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(f).getNextStartedActivity();
        File card = new File(f.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            // A small 40×24 PNG written to the cache directory serves as the picked image. Its
            // file URI is returned as the gallery result.
            Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(f).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        // This fix sits about 0.0003° in each axis, some tens of metres, from the coordinates
        // form() uses for the same branch. The visit therefore passes the distance check.
        fix(f, 13.0830, 80.2710);
        submit(f);
        Wait.until("the upload", f::isFinishing);
        // The toast appears before the form finishes, so it is still the latest toast when read
        // after the wait.
        assertEquals("Communication Created successfully", ShadowToast.getTextOfLatestToast());

        c.restart().start().resume();
        Fragment visits = page(a, 0).getVisitFragment();
        Wait.until("the new visit", () -> reasons(visits).contains("Site survey"));
        View row = row(visits.getView(), R.id.rv_communication, R.id.tv_reason, "Site survey");
        assertEquals("Apex Motors", text(row.findViewById(R.id.tv_client_name)));
        // No place was picked in this test, yet the saved visit lists "Client Office".
        assertEquals("Client Office", text(row.findViewById(R.id.tv_place)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_card).getVisibility());

        // The new visit must also show on the client's own history under its visits list.
        inHistory(R.id.rv_visits, "Site survey");
    }

    @Test
    public void formEnablesSubmitOnlyWhenCompleteJoinsThePickersAndRefusesAFarClientOfficeVisit() {
        AddNewCommunicationActivity f = open(AddNewCommunicationActivity.class, form("13.0827", "80.2707"));
        View submit = f.findViewById(R.id.btn_submit);
        select(f, MODE, 1);
        assertEquals(View.VISIBLE, f.findViewById(CALL).getVisibility());
        // Submit stays disabled while the call's reason and conclusion are empty. Entering both
        // enables it.
        assertFalse(submit.isEnabled());
        type(f, CALL, R.id.et_reason_of_call, "Rates");
        type(f, CALL, R.id.et_conclusion, "Agreed");
        assertTrue(submit.isEnabled());
        // A 5-digit number disables submit again, and a 10-digit one restores it, so the phone
        // field is part of completeness.
        type(f, CALL, R.id.et_phone_no, "98111");
        assertFalse(submit.isEnabled());
        type(f, CALL, R.id.et_phone_no, "9811112222");
        assertTrue(submit.isEnabled());

        f.findViewById(R.id.tv_date_of_call).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 0, 15);
        ok(date);
        // January is month 0 in updateDate, so (2024, 0, 15) is shown as 15/01/2024.
        assertEquals("15/01/2024", text(f.findViewById(R.id.tv_date_of_call)));
        f.findViewById(R.id.tv_date_of_call).performClick();
        // Reopening the date picker and accepting it unchanged resets the date to the picker's
        // preset. The time check then compares 23:59 against the current clock and refuses it.
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        String time = text(f.findViewById(R.id.tv_time_of_call));
        f.findViewById(R.id.tv_time_of_call).performClick();
        TimePickerDialog later = (TimePickerDialog) ShadowDialog.getLatestDialog();
        later.updateTime(23, 59);
        ok(later);
        assertEquals("Please select time earlier than now.", ShadowToast.getTextOfLatestToast());
        // A refused time leaves the previous value in the field instead of clearing it.
        assertEquals(time, text(f.findViewById(R.id.tv_time_of_call)));

        select(f, MODE, 2);
        type(f, VISIT, R.id.et_reason_of_visit, "Review");
        type(f, VISIT, R.id.et_conclusion, "Renewed");
        assertTrue(submit.isEnabled());
        select(f, PLACE, 3);
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_place_name).getVisibility());
        // A single space counts as empty, so the free-text place name is trimmed before the
        // completeness check.
        type(f, VISIT, R.id.et_place_name, " ");
        assertFalse(submit.isEnabled());
        type(f, VISIT, R.id.et_place_name, "Warehouse");
        assertTrue(submit.isEnabled());
        select(f, PLACE, 0);
        submit(f);
        // Position 0 is refused on submit rather than by disabling the button, which is why submit
        // was still enabled above.
        assertEquals("Please select the place of visit.", ShadowToast.getTextOfLatestToast());
        select(f, PLACE, 2);
        submit(f);
        // With the client office chosen (position 2) and no fix yet, submit asks the user to wait
        // instead of proceeding.
        assertEquals("Please wait while we fetch your location", ShadowToast.getTextOfLatestToast());
        // This fix is about 6° of latitude and 7° of longitude from the branch, hundreds of
        // kilometres away. The visit is refused by an alert, and the form stays open.
        fix(f, 19.0760, 72.8777);
        submit(f);
        assertEquals("You are not near to Location of this client so you can not create this communication",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(f.isFinishing());

        // Back in call mode only the reason is retyped. The earlier conclusion and phone number
        // are kept, and a call submits without the distance check.
        select(f, MODE, 1);
        type(f, CALL, R.id.et_reason_of_call, "Fuel surcharge");
        submit(f);
        Wait.until("the call", f::isFinishing);
        inHistory(R.id.rv_calls, "Fuel surcharge");

        // A branch with empty coordinates gives no point to measure from. The same far fix then
        // shows a warning about next time, not the refusal message.
        AddNewCommunicationActivity unplaced = open(AddNewCommunicationActivity.class, form("", ""));
        select(unplaced, MODE, 2);
        type(unplaced, VISIT, R.id.et_reason_of_visit, "Review");
        type(unplaced, VISIT, R.id.et_conclusion, "Renewed");
        fix(unplaced, 19.0760, 72.8777);
        submit(unplaced);
        assertEquals("Please make sure that you are near to Client location, otherwise You can't create communication entry for next time.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aPhotoTakenWhileTheFormWasRecreatedIsKept() throws Exception {
        Session.forgetFileProviderRoots();
        // The controller is kept so that recreate() can rebuild the form in place while its Intent
        // and saved state carry over.
        ActivityController<AddNewCommunicationActivity> c = Robolectric.buildActivity(AddNewCommunicationActivity.class, form("13.0827", "80.2707")).setup();
        select(c.get(), MODE, 2);
        shadowOf(c.get().getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, DCIM/Camera lies in the external storage that the app's FileProvider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The camera result is written under DCIM/Camera, so that folder must exist before the
        // capture is requested.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();
        c.get().findViewById(R.id.tv_visit_visiting_card).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Recreating between the capture request and its result replaces the form instance. The
        // result then reaches the new instance, which must still know the photo's .jpg path.
        c.recreate();
        shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(text(c.get().findViewById(R.id.tv_visit_visiting_card)).endsWith(".jpg"));
    }
}

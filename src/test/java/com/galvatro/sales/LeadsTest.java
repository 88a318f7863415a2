/*
 * Robolectric tests that drive the lead and client screens the way a signed-in user would. Every
 * test starts with the dashboard open and the configuration loaded, then opens activities from the
 * intents that earlier screens recorded as started. The helpers read each RecyclerView as a list
 * of row texts and pick items from the state and city dialog fragments. The main looper is idled
 * before any view is read, so that posted adapter and fragment work is applied first. The seeded
 * client names act as the signal that a list has finished loading.
 */
package com.galvatro.sales;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.activity.AddCityActivity;
import com.galvatro.sales.activity.AddNewLeadActivity;
import com.galvatro.sales.activity.BranchesActivity;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.activity.HistoryActivity;
import com.galvatro.sales.activity.LeadActivity;
import com.galvatro.sales.activity.MyMapActivity;
import com.galvatro.sales.activity.ViewCommunicationActivity;
import com.galvatro.sales.activity.VisitingCardActivity;
import com.galvatro.sales.models.BranchModel;
import com.galvatro.sales.models.ConfigurationModel;
import com.galvatro.sales.models.LeadModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.utils.PreferenceUtils;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leads and clients: the list, the lead form, states and cities, map, visiting card, terms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LeadsTest {
    /**
     * Client names that a fully loaded lead list must contain; leads() does not return until all
     * of them are visible.
     */
    private static final List<String> SEEDED = Arrays.asList("Apex Motors", "Bluefin Logistics", "Northwind Traders");
    /**
     * Shared by the preference reads, the intents and the connectivity shadow in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tests can find dashboard cards and read the intents the dashboard started.
     */
    private DashboardActivity dashboard;

    /** Signed in, with the dashboard open and its configuration loaded, as the launcher leaves it. */
    @Before
    public void start() {
        // Signing in comes first, because the dashboard opened next loads the configuration for
        // the signed-in user.
        Session.signIn(context);
        dashboard = open(DashboardActivity.class, new Intent(context, DashboardActivity.class));
        // A non-empty "region" preference is the sign that the dashboard has stored the
        // configuration that later screens read.
        Wait.until("the configuration", () -> !PreferenceUtils.getString(context, "region").isEmpty());
    }

    /**
     * setup() takes the activity through create, start and resume, so it is visible and
     * interactive when returned; the intent becomes its getIntent().
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> rows(View root, int listId, int textId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = root.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i).findViewById(textId)));
        return out;
    }

    /**
     * The client-name column of the leads list, in the order shown on screen.
     */
    private static List<String> names(Activity a) {
        return rows(a.getWindow().getDecorView(), R.id.leads_recycler_view, R.id.tv_client);
    }

    /**
     * Opens the list and waits until every seeded name is shown, so later lookups by name find
     * attached rows.
     */
    private static LeadActivity leads(Intent intent) {
        LeadActivity a = open(LeadActivity.class, intent);
        Wait.until("the leads", () -> names(a).containsAll(SEEDED));
        return a;
    }

    /**
     * The child index equals the position in names(), because both walk getChildAt in the same
     * order.
     */
    private static View row(Activity a, String name) {
        return ((RecyclerView) a.findViewById(R.id.leads_recycler_view)).getChildAt(names(a).indexOf(name));
    }

    /**
     * Robolectric records the form's intent instead of launching it, so the form is built here
     * from that recorded intent.
     */
    private static AddNewLeadActivity lead(LeadActivity list, String name) {
        row(list, name).performClick();
        return open(AddNewLeadActivity.class, started(list, AddNewLeadActivity.class));
    }

    /**
     * Walks the dashboard cards until one contains a view with the title text, then returns that
     * card's clickable ll_viewgroup.
     */
    private View card(String title) {
        RecyclerView cards = dashboard.findViewById(R.id.recycler_dashboard);
        Wait.until("the cards", () -> cards.getChildCount() > 0);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; found.isEmpty(); i++) {
            cards.getChildAt(i).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return cards.getChildAt(i).findViewById(R.id.ll_viewgroup);
        }
        return null;
    }

    /**
     * Consumes recorded intents in order and discards those for other activities or with no
     * component, such as an implicit dial intent, until one targets the given class.
     */
    private static Intent started(Activity a, Class<?> type) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError("nothing started of " + type.getSimpleName());
    }

    /**
     * setText fires the field's text watchers, so search filtering reacts as it would to typing.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * The root view of the newest fragment, which is the dialog that was just shown.
     */
    private static View top(AppCompatActivity a) {
        return last(a).getView();
    }

    private static Fragment last(AppCompatActivity a) {
        // Idling commits pending fragment transactions, so a dialog shown by a tap is already in
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** Opens the field's state or city dialog, reopening it until its loaded list holds the item. */
    private static View listing(AppCompatActivity a, int field, String item) {
        // A one-element array lets the lambda hand the open dialog's view back to the caller.
        View[] open = new View[1];
        Wait.until(item, () -> {
            // Each attempt taps the field again, which opens a fresh dialog that can load its list
            // again.
            a.findViewById(field).performClick();
            open[0] = top(a);
            // When the item is missing, dismissNow closes the dialog at once, so the next
            // attempt's last() returns the new dialog and not this one.
            if (rows(open[0], R.id.list, R.id.text).contains(item)) return true;
            ((DialogFragment) last(a)).dismissNow();
            return false;
        });
        return open[0];
    }

    /** Taps the field, then the item and OK in its state or city dialog. */
    private static void pick(AppCompatActivity a, int field, String item) {
        // listing() returns only after the item is in the list, so the indexOf below finds it.
        View dialog = listing(a, field, item);
        ((RecyclerView) dialog.findViewById(R.id.list)).getChildAt(rows(dialog, R.id.list, R.id.text).indexOf(item)).performClick();
        dialog.findViewById(R.id.ok_button).performClick();
        // Idling applies the choice to the field before the caller's next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The add icon opens an empty form, unlike a row tap, which opens an existing lead.
     */
    private static AddNewLeadActivity addLeadForm(LeadActivity list) {
        list.findViewById(R.id.iv_add).performClick();
        return open(AddNewLeadActivity.class, started(list, AddNewLeadActivity.class));
    }

    /**
     * Fills every field the form requires. The state is picked before the city, the same order in
     * which the form checks them.
     */
    private static void fill(AddNewLeadActivity f, String company, String phone) {
        type(f, R.id.et_company_name, company);
        type(f, R.id.et_person_name, "Meera Das");
        type(f, R.id.et_phone_no, phone);
        type(f, R.id.et_designation, "Buyer");
        type(f, R.id.et_address, "22 Lake Road");
        pick(f, R.id.tv_state, "Karnataka");
        pick(f, R.id.tv_city, "Mysuru");
    }

    /**
     * The leads card opens a list sorted case-insensitively. The search filters it without regard
     * to case, clearing the search restores it, and a refresh reloads the full list. The same list
     * still appears when the list is reopened with no network.
     */
    @Test
    public void leadsListFromTheDashboardSearchesRefreshesAndWorksOffline() {
        card("Leads/Clients").performClick();
        LeadActivity a = leads(started(dashboard, LeadActivity.class));
        List<String> all = names(a);
        // This client appears only after the saved user is switched to Ravi Kumar in the geotag
        // test, so its absence shows the list holds only the signed-in user's leads.
        assertFalse(all.contains("Sagar Steels"));
        List<String> sorted = new ArrayList<>(all);
        sorted.sort(String::compareToIgnoreCase);
        assertEquals(sorted, all);
        a.findViewById(R.id.iv_search_icon).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_bar).getVisibility());
        type(a, R.id.et_search_input, "FIN");
        // "FIN" matches only "Bluefin Logistics", which shows the filter ignores case and matches
        // inside the name.
        assertEquals("[Bluefin Logistics]", names(a).toString());
        type(a, R.id.et_search_input, "");
        assertEquals(all, names(a));
        // Text left in the search field that matches nothing does not stop the refresh from
        // bringing back every row.
        type(a, R.id.et_search_input, "zz");
        a.onRefresh();
        Wait.until("the reload", () -> names(a).equals(all));

        // A null active network makes the device appear offline; the list opened next still shows
        // the names kept from the earlier load.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(all, names(leads(LeadActivity.getIntent(context, 20))));
    }

    /**
     * The first tap only requests CALL_PHONE and dials nothing. After the permission is granted,
     * the same tap starts ACTION_CALL with the row's number.
     */
    @Test
    public void phoneIconAsksForThePermissionThenDials() {
        LeadActivity a = leads(LeadActivity.getIntent(context, 20));
        row(a, "Apex Motors").findViewById(R.id.iv_call).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Draining the recorded intents also empties the queue, so the next read after the second
        // tap gets the call intent.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) assertNotEquals(Intent.ACTION_CALL, i.getAction());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(a, "Apex Motors").findViewById(R.id.iv_call).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9833334444", call.getDataString());
    }

    /**
     * Calls and visits are listed separately, each read through its own reason column.
     */
    @Test
    public void communicationIconListsTheLeadsCallsAndVisits() {
        LeadActivity a = leads(LeadActivity.getIntent(context, 20));
        row(a, "Northwind Traders").findViewById(R.id.iv_comm).performClick();
        ViewCommunicationActivity comm = open(ViewCommunicationActivity.class, started(a, ViewCommunicationActivity.class));
        View root = comm.getWindow().getDecorView();
        Wait.until("the communications", () -> rows(root, R.id.rv_calls, R.id.tv_reason).size() > 0);
        assertEquals("[Rate revision]", rows(root, R.id.rv_calls, R.id.tv_reason).toString());
        assertEquals("[Contract signing]", rows(root, R.id.rv_visits, R.id.tv_reason).toString());
    }

    /**
     * Each step types into one field, taps create and expects the toast for the first rule that
     * still fails. The effect is cumulative, so the table also fixes the order of the checks.
     */
    @Test
    public void leadFormChecksEachRuleBeforeSaving() {
        AddNewLeadActivity f = addLeadForm(leads(LeadActivity.getIntent(context, 20)));
        // A field id of 0 means nothing is typed. "98555" has 5 digits and is refused by the
        // 10-digit rule. A restricted email domain is named in its toast. The et_aadhar field has
        // its own check reported as a gst format. After each valid value, the toast falls back to
        // the next unmet requirement.
        Object[][] steps = {{0, "", "Please enter company name"},
                {R.id.et_company_name, "Orbit Foods", "Please enter contact person name"},
                {R.id.et_person_name, "Meera Das", "Please enter contact no"},
                {R.id.et_phone_no, "98555", "Contact no must contain 10 digits only"},
                {R.id.et_phone_no, "9855556666", "Please enter designation"},
                {R.id.et_email, "meera@", "Please enter valid Email Address"},
                {R.id.et_email, "meera@spam.example", "spam.example is Restricted"},
                {R.id.et_email, "meera@orbit.example", "Please enter designation"},
                {R.id.et_designation, "Buyer", "Please enter address"},
                {R.id.et_aadhar, "29ABC", "Invalid gst format"},
                {R.id.et_aadhar, "29ABCDE1234F1Z5", "Please enter address"},
                {R.id.et_pan_card_no, "ABC1", "Inavalid pan no format"},
                {R.id.et_pan_card_no, "ABCDE1234F", "Please enter address"},
                {R.id.et_address, "22 Lake Road", "Please select State"}};
        for (Object[] step : steps) {
            if ((int) step[0] != 0) type(f, (int) step[0], (String) step[1]);
            f.findViewById(R.id.btn_create).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // With the state chosen, only the city is still missing.
        pick(f, R.id.tv_state, "Karnataka");
        f.findViewById(R.id.btn_create).performClick();
        assertEquals("Please select city", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A lead is saved with edited terms and a visiting card chosen from the gallery. It then
     * reappears in the list with its card path, its branch count and the terms it was saved with.
     */
    @Test
    public void newLeadWithTermsAndCardIsSavedAndListedOnReturn() throws Exception {
        // The controller is kept so the list can be stopped while the form is on top and restarted
        // afterwards, as when the user returns to it.
        ActivityController<LeadActivity> list = Robolectric.buildActivity(LeadActivity.class, LeadActivity.getIntent(context, 20)).setup();
        Wait.until("the leads", () -> names(list.get()).containsAll(SEEDED));
        AddNewLeadActivity f = addLeadForm(list.get());
        list.pause().stop();
        fill(f, "Orbit Foods", "9855556666");
        f.findViewById(R.id.tv_terms_condition).performClick();
        View terms = top(f);
        // The terms dialog opens prefilled with the configuration's terms; the text typed over
        // them is what gets saved.
        assertEquals(ConfigurationModel.getTermsConditon(), text(terms.findViewById(R.id.et_terms_condition)));
        ((TextView) terms.findViewById(R.id.et_terms_condition)).setText("Net 7 days.");
        terms.findViewById(R.id.btn_terms_ok).performClick();

        // Both permissions are granted before the tap, so choosing a card does not stop at a
        // permission request.
        shadowOf(f.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        f.findViewById(R.id.iv_add_card).performClick();
        // Picks the chooser's second item; the intent it starts is answered below with an image.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(f).getNextStartedActivity();
        // Writes a real 40×24 PNG to the cache and returns its file Uri as the picked image, so
        // the form has a decodable card.
        File card = new File(f.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(f).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));

        f.findViewById(R.id.btn_create).performClick();
        // The form finishes only after the save completes, so waiting on isFinishing waits for the
        // save.
        Wait.until("the save", f::isFinishing);
        assertEquals("Client Created", ShadowToast.getTextOfLatestToast());
        // Bringing the list back to the front makes it reload and pick up the new client.
        list.restart().start().resume();
        Wait.until("the new lead", () -> names(list.get()).contains("Orbit Foods"));
        AddNewLeadActivity view = lead(list.get(), "Orbit Foods");
        assertTrue(text(view.findViewById(R.id.tv_call_visiting_card)).startsWith("visitingcards/"));
        // The new lead has one address, so it shows the singular "1 Branch".
        assertEquals("1 Branch", text(view.findViewById(R.id.branches)));
        view.findViewById(R.id.tv_terms_condition).performClick();
        assertEquals("Net 7 days.", text(top(view).findViewById(R.id.et_terms_condition)));
    }

    /**
     * Opening a lead found through the search shows a read-only form whose create button is hidden
     * until the edit icon is tapped. Saving the update finishes the form with the lead as the
     * result, and the list passes that result back to its own caller. A fresh list load then shows
     * the saved remark and email.
     */
    @Test
    public void leadOpensReadOnlyAndUpdateHandsTheEmailBack() {
        ActivityController<LeadActivity> c = Robolectric.buildActivity(LeadActivity.class, LeadActivity.getIntent(context, 20)).setup();
        LeadActivity list = c.get();
        Wait.until("the leads", () -> names(list).containsAll(SEEDED));
        list.findViewById(R.id.iv_search_icon).performClick();
        type(list, R.id.et_search_input, "fin");
        row(list, "Bluefin Logistics").performClick();
        Intent edit = started(list, AddNewLeadActivity.class);
        // A cancelled result from the form leaves the list open.
        shadowOf(list).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertFalse(list.isFinishing());
        c.pause().stop();
        AddNewLeadActivity f = open(AddNewLeadActivity.class, edit);
        assertEquals("Bluefin Logistics", text(f.findViewById(R.id.et_company_name)));
        assertEquals(View.GONE, f.findViewById(R.id.btn_create).getVisibility());
        f.findViewById(R.id.iv_edit).performClick();
        for (int id : new int[]{R.id.et_company_name, R.id.et_person_name, R.id.et_designation, R.id.et_email, R.id.et_remark, R.id.et_website}) {
            // Masking keeps only the class bits, so flag variations do not matter; each of these
            // fields must be plain text once editing is on.
            assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) f.findViewById(id)).getInputType() & InputType.TYPE_MASK_CLASS);
        }
        type(f, R.id.et_email, "kavya@bluefin.example");
        type(f, R.id.et_remark, "Quarterly review");
        f.findViewById(R.id.btn_create).performClick();
        Wait.until("the update", f::isFinishing);
        assertEquals("Client Updated", ShadowToast.getTextOfLatestToast());
        // The list is restarted before the form's result reaches it, in the same order as a real
        // return.
        c.restart().start();
        shadowOf(list).receiveResult(edit, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertTrue(list.isFinishing());
        // The list finishes with the updated lead under the "client" extra, with the name kept and
        // the new email.
        LeadModel back = shadowOf(list).getResultIntent().getParcelableExtra("client");
        assertEquals("Bluefin Logistics|kavya@bluefin.example", back.getName() + "|" + back.getEmail());

        AddNewLeadActivity reopened = lead(leads(LeadActivity.getIntent(context, 20)), "Bluefin Logistics");
        assertEquals("Quarterly review", text(reopened.findViewById(R.id.et_remark)));
        assertEquals("kavya@bluefin.example", text(reopened.findViewById(R.id.et_email)));
    }

    /**
     * A lead with two branches shows the plural label. The branches screen gets the lead's id, and
     * the count it returns replaces the label.
     */
    @Test
    public void branchesRowOpensTheLeadsBranchesAndShowsTheCountOnReturn() {
        AddNewLeadActivity f = lead(leads(LeadActivity.getIntent(context, 20)), "Northwind Traders");
        assertEquals("2 Branches", text(f.findViewById(R.id.branches)));
        f.findViewById(R.id.branches).performClick();
        Intent branches = started(f, BranchesActivity.class);
        assertEquals("1", branches.getStringExtra("id"));
        // Returning "branchcount" 3 must change the label to "3 Branches" without reloading the
        // lead.
        shadowOf(f).receiveResult(branches, Activity.RESULT_OK, new Intent().putExtra("branchcount", 3));
        assertEquals("3 Branches", text(f.findViewById(R.id.branches)));
    }

    /**
     * In modes 1 and 67, tapping a row returns the lead as the result. In mode 69 the tap opens
     * the history screen for that lead's customer code.
     */
    @Test
    public void pickModesReturnTheLeadAndHistoryModeOpensItsShipments() {
        for (int mode : new int[]{1, 67}) {
            LeadActivity a = leads(LeadActivity.getIntent(context, mode));
            row(a, "Bluefin Logistics").performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals("Bluefin Logistics", ((LeadModel) shadowOf(a).getResultIntent().getParcelableExtra("client")).getName());
        }
        LeadActivity a = leads(LeadActivity.getIntent(context, 69));
        row(a, "Northwind Traders").performClick();
        assertEquals("1", started(a, HistoryActivity.class).getStringExtra("customer_code"));
    }

    @Test
    public void vendorsCardOpensTheVendorList() {
        // The vendors card opens the same list activity, which must show the seeded names.
        card("Vendors").performClick();
        leads(started(dashboard, LeadActivity.class));
    }

    /**
     * In the city dialog, typing "mys" narrows the list to Mysuru, and the new-city button starts
     * AddCityActivity for a result. That screen requires a state, then a city, and refuses a city
     * that already exists. An accepted new city is returned and becomes pickable on the form.
     */
    @Test
    public void cityPickerFiltersAndAddCityReturnsTheNewCity() {
        AddNewLeadActivity f = addLeadForm(leads(LeadActivity.getIntent(context, 20)));
        pick(f, R.id.tv_state, "Karnataka");
        // Bengaluru is only the item to wait for, so the dialog is known to have loaded
        // Karnataka's cities before the search is typed.
        View dialog = listing(f, R.id.tv_city, "Bengaluru");
        ((TextView) dialog.findViewById(R.id.search)).setText("mys");
        Wait.until("the filter", () -> rows(dialog, R.id.list, R.id.text).toString().equals("[Mysuru]"));
        dialog.findViewById(R.id.btn_new).performClick();
        ShadowActivity.IntentForResult add = shadowOf(f).getNextStartedActivityForResult();
        // The form expects request code 1234 for the add-city result.
        assertEquals(1234, add.requestCode);

        AddCityActivity city = open(AddCityActivity.class, add.intent);
        city.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select a state", ShadowToast.getTextOfLatestToast());
        pick(city, R.id.tv_state, "Karnataka");
        city.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter City", ShadowToast.getTextOfLatestToast());
        type(city, R.id.et_city, "Mysuru");
        city.findViewById(R.id.btn_submit).performClick();
        // Mysuru already exists, so submitting it is refused with an alert instead of a toast.
        Wait.alert("the refusal");
        type(city, R.id.et_city, "Hubballi");
        city.findViewById(R.id.btn_submit).performClick();
        Wait.until("the new city", city::isFinishing);
        // Delivering the add-city result to the form must come before picking, so that Hubballi is
        // in the form's list.
        shadowOf(f).receiveResult(add.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        pick(f, R.id.tv_city, "Hubballi");
        assertEquals("Hubballi", text(f.findViewById(R.id.tv_city)));
    }

    /**
     * The saved user is switched to Ravi Kumar (id 102), whose configuration sets "latlngcreate"
     * and whose leads differ. The geo row opens the map at (0,0), and the point picked on the map
     * is saved on the new lead's first branch.
     */
    @Test
    public void geotagRowOpensTheMapAndTheChosenPointIsSaved() {
        UserModel ravi = new UserModel();
        ravi.setId(102);
        ravi.setName("Ravi Kumar");
        PreferenceUtils.saveUserModel(context, ravi);
        // Reopening the dashboard loads the configuration for the switched user.
        open(DashboardActivity.class, new Intent(context, DashboardActivity.class));
        Wait.until("Ravi's configuration", () -> PreferenceUtils.getBoolean(context, "latlngcreate"));
        LeadActivity list = open(LeadActivity.class, LeadActivity.getIntent(context, 20));
        Wait.until("Ravi's leads", () -> names(list).contains("Sagar Steels"));
        assertTrue(names(list).contains("Konkan Cement"));
        AddNewLeadActivity f = addLeadForm(list);
        f.findViewById(R.id.tv_geo).performClick();
        Intent map = started(f, MyMapActivity.class);
        // No point has been picked yet, so the form sends the map (0,0).
        assertEquals(new LatLng(0, 0), map.getParcelableExtra("location"));
        // The map is opened from a copy of the intent with the location replaced, so the point it
        // returns is known.
        MyMapActivity m = open(MyMapActivity.class, new Intent(map).putExtra("location", new LatLng(12.3, 76.6)));
        m.findViewById(R.id.btn_select_location).performClick();
        shadowOf(f).receiveResult(map, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        fill(f, "Geo Farms", "9866667777");
        f.findViewById(R.id.btn_create).performClick();
        Wait.until("the save", f::isFinishing);
        // Mode 1 returns the tapped lead as the result, which exposes its stored branch
        // coordinates.
        LeadActivity pick = open(LeadActivity.class, LeadActivity.getIntent(context, 1));
        Wait.until("the new lead", () -> names(pick).contains("Geo Farms"));
        row(pick, "Geo Farms").performClick();
        BranchModel branch = ((LeadModel) shadowOf(pick).getResultIntent().getParcelableExtra("client")).getBranchModels().get(0);
        assertEquals("12.3,76.6", branch.getLat() + "," + branch.getLon());
    }

    /**
     * A lead with no card gives a toast. A lead with a card loads it into the form's image and
     * opens it in the visiting card screen, where both show an image 48 wide.
     */
    @Test
    public void visitingCardOpensTheStoredImage() {
        LeadActivity list = leads(LeadActivity.getIntent(context, 20));
        lead(list, "Bluefin Logistics").findViewById(R.id.tv_call_visiting_card).performClick();
        assertEquals("Visiting card not available", ShadowToast.getTextOfLatestToast());
        AddNewLeadActivity f = lead(list, "Northwind Traders");
        ImageView onForm = f.findViewById(R.id.iv_add_card);
        Wait.until("the card on the form", () -> {
            // Advancing the looper clock by 200 ms each round lets delayed image-load work run.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return onForm.getDrawable() != null;
        });
        assertEquals(48, onForm.getDrawable().getIntrinsicWidth());
        f.findViewById(R.id.tv_call_visiting_card).performClick();
        VisitingCardActivity card = open(VisitingCardActivity.class, started(f, VisitingCardActivity.class));
        ImageView image = card.findViewById(R.id.iv_visiting_card);
        Wait.until("the card image", () -> image.getDrawable() != null);
        assertEquals(48, image.getDrawable().getIntrinsicWidth());
    }
}

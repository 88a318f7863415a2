package com.galvatro.sales;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.activity.AddNewLeadActivity;
import com.galvatro.sales.activity.BranchesActivity;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.activity.HistoryActivity;
import com.galvatro.sales.activity.LeadActivity;
import com.galvatro.sales.activity.ViewCommunicationActivity;
import com.galvatro.sales.activity.VisitingCardActivity;
import com.galvatro.sales.models.ConfigurationModel;
import com.galvatro.sales.models.LeadModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leads and clients: the list, the lead form, states and cities, map, visiting card, terms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LeadsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        Session.signIn(context);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> rows(Activity a, int listId, int textId) {
        return rows(a.getWindow().getDecorView(), listId, textId);
    }

    private static List<String> rows(View root, int listId, int textId) {
        RecyclerView list = root.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static String names(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return rows(a, R.id.leads_recycler_view, R.id.tv_client).toString();
    }

    private static LeadActivity leads(Intent intent) {
        LeadActivity a = open(LeadActivity.class, intent);
        Wait.until("the leads", () -> rows(a, R.id.leads_recycler_view, R.id.tv_client).size() > 0);
        return a;
    }

    private static View card(Activity dashboard, String title) {
        RecyclerView cards = dashboard.findViewById(R.id.recycler_dashboard);
        Wait.until("the cards", () -> cards.getChildCount() > 0);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (find(cards.getChildAt(i), title)) return cards.getChildAt(i).findViewById(R.id.ll_viewgroup);
        }
        throw new AssertionError("no card " + title);
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void leadsListFromTheDashboardSearchesRefreshesAndWorksOffline() {
        DashboardActivity dashboard = open(DashboardActivity.class, new Intent(context, DashboardActivity.class));
        card(dashboard, "Leads/Clients").performClick();
        LeadActivity a = leads(shadowOf(dashboard).getNextStartedActivity());
        String all = "[Apex Motors, Bluefin Logistics, Northwind Traders]";
        assertEquals(all, names(a));
        a.findViewById(R.id.iv_search_icon).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_bar).getVisibility());
        EditText search = a.findViewById(R.id.et_search_input);
        search.setText("FIN");
        assertEquals("[Bluefin Logistics]", names(a));
        search.setText("");
        assertEquals(all, names(a));
        search.setText("zz");
        a.onRefresh();
        Wait.until("the reload", () -> names(a).equals(all));

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(all, names(leads(LeadActivity.getIntent(context, 20))));
    }

    @Test
    public void communicationIconListsTheLeadsCallsAndVisits() {
        LeadActivity a = leads(LeadActivity.getIntent(context, 20));
        ((RecyclerView) a.findViewById(R.id.leads_recycler_view)).getChildAt(2).findViewById(R.id.iv_comm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        ViewCommunicationActivity comm = open(ViewCommunicationActivity.class, next);
        Wait.until("the communications", () -> rows(comm, R.id.rv_calls, R.id.tv_reason).size() > 0);
        assertEquals("[Rate revision]", rows(comm, R.id.rv_calls, R.id.tv_reason).toString());
        assertEquals("[Contract signing]", rows(comm, R.id.rv_visits, R.id.tv_reason).toString());
    }

    private static View row(Activity a, int index) {
        return ((RecyclerView) a.findViewById(R.id.leads_recycler_view)).getChildAt(index);
    }

    @Test
    public void phoneIconAsksForThePermissionThenDials() {
        LeadActivity a = leads(LeadActivity.getIntent(context, 20));
        row(a, 0).findViewById(R.id.iv_call).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) assertNotEquals(Intent.ACTION_CALL, i.getAction());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(a, 0).findViewById(R.id.iv_call).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9833334444", call.getDataString());
    }

    @Test
    public void pickModesReturnTheLeadAndHistoryModeOpensItsShipments() {
        for (int mode : new int[]{1, 67}) {
            LeadActivity a = leads(LeadActivity.getIntent(context, mode));
            row(a, 1).performClick();
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals("Bluefin Logistics", ((LeadModel) shadowOf(a).getResultIntent().getParcelableExtra("client")).getName());
        }
        LeadActivity a = leads(LeadActivity.getIntent(context, 69));
        row(a, 2).performClick();
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("1", history.getStringExtra("customer_code"));
    }

    @Test
    public void vendorsCardOpensTheVendorList() {
        DashboardActivity dashboard = open(DashboardActivity.class, new Intent(context, DashboardActivity.class));
        card(dashboard, "Vendors").performClick();
        LeadActivity a = leads(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("[Apex Motors, Bluefin Logistics, Northwind Traders]", names(a));
    }

    private void config() {
        open(DashboardActivity.class, new Intent(context, DashboardActivity.class));
        Wait.until("the configuration", () -> ConfigurationModel.getTermsConditon() != null);
    }

    /** The next activity of this type the screen started (permission requests skipped). */
    private static Intent started(Activity a, Class<?> type) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError("nothing started of " + type.getSimpleName());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the picker field, waits for its list, taps the row and OK (state and city dialogs). */
    private static void pick(AppCompatActivity a, int field, String item) {
        a.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        View dialog = fragments.get(fragments.size() - 1).getView();
        Wait.until(item, () -> rows(dialog, R.id.list, R.id.text).contains(item));
        RecyclerView list = dialog.findViewById(R.id.list);
        list.getChildAt(rows(dialog, R.id.list, R.id.text).indexOf(item)).performClick();
        dialog.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AddNewLeadActivity addLeadForm() {
        config();
        LeadActivity list = leads(LeadActivity.getIntent(context, 20));
        list.findViewById(R.id.iv_add).performClick();
        return open(AddNewLeadActivity.class, started(list, AddNewLeadActivity.class));
    }

    @Test
    public void leadFormChecksEachRuleBeforeSaving() {
        AddNewLeadActivity f = addLeadForm();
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
        pick(f, R.id.tv_state, "Karnataka");
        f.findViewById(R.id.btn_create).performClick();
        assertEquals("Please select city", ShadowToast.getTextOfLatestToast());
    }

    private static Fragment topFragment(AppCompatActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    @Test
    public void newLeadWithTermsAndCardIsSavedAndListedOnReturn() throws Exception {
        config();
        ActivityController<LeadActivity> list = Robolectric.buildActivity(LeadActivity.class, LeadActivity.getIntent(context, 20)).setup();
        Wait.until("the leads", () -> names(list.get()).contains("Apex"));
        list.get().findViewById(R.id.iv_add).performClick();
        AddNewLeadActivity f = open(AddNewLeadActivity.class, started(list.get(), AddNewLeadActivity.class));
        list.pause().stop();
        type(f, R.id.et_company_name, "Orbit Foods");
        type(f, R.id.et_person_name, "Meera Das");
        type(f, R.id.et_phone_no, "9855556666");
        type(f, R.id.et_designation, "Buyer");
        type(f, R.id.et_email, "meera@orbit.example");
        type(f, R.id.et_address, "22 Lake Road");
        type(f, R.id.et_aadhar, "29ABCDE1234F1Z5");
        type(f, R.id.et_pan_card_no, "ABCDE1234F");
        pick(f, R.id.tv_state, "Karnataka");
        pick(f, R.id.tv_city, "Mysuru");

        f.findViewById(R.id.tv_terms_condition).performClick();
        View terms = topFragment(f).getView();
        assertEquals(ConfigurationModel.getTermsConditon(), text(terms, R.id.et_terms_condition));
        ((TextView) terms.findViewById(R.id.et_terms_condition)).setText("Net 7 days.");
        terms.findViewById(R.id.btn_terms_ok).performClick();

        shadowOf(f.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        f.findViewById(R.id.iv_add_card).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File card = new File(f.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(f).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));

        f.findViewById(R.id.btn_create).performClick();
        Wait.until("the save", f::isFinishing);
        assertEquals("Client Created", ShadowToast.getTextOfLatestToast());
        list.restart().start().resume();
        Wait.until("the new lead", () -> names(list.get()).contains("Orbit Foods"));

        row(list.get(), rows(list.get(), R.id.leads_recycler_view, R.id.tv_client).indexOf("Orbit Foods")).performClick();
        AddNewLeadActivity view = open(AddNewLeadActivity.class, started(list.get(), AddNewLeadActivity.class));
        assertEquals("Orbit Foods", text(view, R.id.et_company_name));
        assertTrue(text(view, R.id.tv_call_visiting_card).startsWith("visitingcards/"));
        view.findViewById(R.id.tv_terms_condition).performClick();
        assertEquals("Net 7 days.", text(topFragment(view).getView(), R.id.et_terms_condition));
        assertEquals("1 Branch", text(view, R.id.branches));
    }

    @Test
    public void leadOpensReadOnlyAndUpdateHandsTheEmailBack() {
        config();
        LeadActivity list = leads(LeadActivity.getIntent(context, 20));
        row(list, 1).performClick();
        Intent open = started(list, AddNewLeadActivity.class);
        shadowOf(list).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertFalse(list.isFinishing());
        AddNewLeadActivity f = open(AddNewLeadActivity.class, open);
        assertEquals("Bluefin Logistics", text(f, R.id.et_company_name));
        assertEquals(View.GONE, f.findViewById(R.id.btn_create).getVisibility());
        f.findViewById(R.id.iv_edit).performClick();
        type(f, R.id.et_email, "kavya@bluefin.example");
        type(f, R.id.et_remark, "Quarterly review");
        f.findViewById(R.id.btn_create).performClick();
        Wait.until("the update", f::isFinishing);
        assertEquals("Client Updated", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(open, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertTrue(list.isFinishing());
        assertEquals("kavya@bluefin.example", ((LeadModel) shadowOf(list).getResultIntent().getParcelableExtra("client")).getEmail());

        LeadActivity again = leads(LeadActivity.getIntent(context, 20));
        row(again, 1).performClick();
        AddNewLeadActivity reopened = open(AddNewLeadActivity.class, started(again, AddNewLeadActivity.class));
        assertEquals("Quarterly review", text(reopened, R.id.et_remark));
        assertEquals("kavya@bluefin.example", text(reopened, R.id.et_email));
    }

    @Test
    public void branchesRowOpensTheLeadsBranchesAndShowsTheCountOnReturn() {
        LeadActivity list = leads(LeadActivity.getIntent(context, 20));
        row(list, 2).performClick();
        AddNewLeadActivity f = open(AddNewLeadActivity.class, started(list, AddNewLeadActivity.class));
        assertEquals("2 Branches", text(f, R.id.branches));
        f.findViewById(R.id.branches).performClick();
        Intent branches = started(f, BranchesActivity.class);
        assertEquals("1", branches.getStringExtra("id"));
        shadowOf(f).receiveResult(branches, Activity.RESULT_OK, new Intent().putExtra("branchcount", 3));
        assertEquals("3 Branches", text(f, R.id.branches));
    }

    @Test
    public void visitingCardOpensTheStoredImage() {
        LeadActivity list = leads(LeadActivity.getIntent(context, 20));
        row(list, 1).performClick();
        AddNewLeadActivity noCard = open(AddNewLeadActivity.class, started(list, AddNewLeadActivity.class));
        noCard.findViewById(R.id.tv_call_visiting_card).performClick();
        assertEquals("Visiting card not available", ShadowToast.getTextOfLatestToast());
        row(list, 2).performClick();
        AddNewLeadActivity f = open(AddNewLeadActivity.class, started(list, AddNewLeadActivity.class));
        f.findViewById(R.id.tv_call_visiting_card).performClick();
        VisitingCardActivity card = open(VisitingCardActivity.class, started(f, VisitingCardActivity.class));
        ImageView image = card.findViewById(R.id.iv_visiting_card);
        Wait.until("the card image", () -> image.getDrawable() != null);
        assertEquals(48, image.getDrawable().getIntrinsicWidth());
    }
}

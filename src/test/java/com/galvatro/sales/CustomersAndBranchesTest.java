/*
 * Exercises the customers screen (listing, search, refresh, linking by customer code, opening
 * history, calling) and a client's branches (listing, search, adding with validation and geotag,
 * viewing and updating). Lists are read by forcing a measure and layout on the RecyclerView, then
 * joining every non-empty TextView under a row into one '|'-separated string. Tests match rows by
 * substring and wait for network data with Wait.until. Add and update flows are checked by
 * restarting the branches screen and finding the changed row in the reloaded list.
 */
package com.galvatro.sales;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvatro.sales.activity.AddNewBranchActivity;
import com.galvatro.sales.activity.BranchesActivity;
import com.galvatro.sales.activity.CustomersActivity;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.activity.HistoryActivity;
import com.galvatro.sales.activity.MyMapActivity;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BranchModel;
import com.galvatro.sales.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customers (link, history, call) and a client's branches (list, add with geotag, view and update). */
@RunWith(RobolectricTestRunner.class)
public class CustomersAndBranchesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        Session.signIn(context);
    }

    @Test
    public void pickUpOrderCardListsAndSearchesTheCustomers() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView cards = dashboard.findViewById(R.id.recycler_dashboard);
        // The adapter is checked for null first because the dashboard sets it only after its cards
        // load.
        Wait.until("the dashboard cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        rowWith(cards, "PickUp Order").findViewById(R.id.ll_viewgroup).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CustomersActivity.class.getName(), next.getComponent().getClassName());

        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class, next).setup().get();
        RecyclerView list = customers.findViewById(R.id.leads_recycler_view);
        Wait.until("the customers", () -> texts(list).contains("Blue Ocean Foods"));
        String row = texts(rowWith(list, "Sunrise Textiles"));
        // The joined row text is passed as the assertion message, so a failure shows what the row
        // held.
        assertTrue(row, row.contains("GAL1001") && row.contains("9820011001") && row.contains("MIDC Bhiwandi"));

        customers.findViewById(R.id.ivSearch).performClick();
        EditText search = customers.findViewById(R.id.et_search_input);
        // "pune" leaves only Deccan Spices, so the search matches the address case-insensitively.
        // "gal1003" below matches the customer code regardless of case.
        search.setText("pune");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(rowWith(list, "Deccan Spices")).contains("GAL1002"));
        search.setText("gal1003");
        assertEquals("Blue Ocean Foods", firstText(rowWith(list, "Blue Ocean")));
        customers.findViewById(R.id.ivCross).performClick();
        assertTrue(list.getAdapter().getItemCount() >= 3);

        SwipeRefreshLayout swipe = customers.findViewById(R.id.swipe_refresh_layout);
        // onRefresh is called directly instead of through a swipe gesture. The indicator must show
        // at once and clear when the reload finishes.
        customers.onRefresh();
        assertTrue(swipe.isRefreshing());
        Wait.until("the reloaded customers", () -> !swipe.isRefreshing());
        assertTrue(texts(list).contains("Sunrise Textiles"));
    }

    @Test
    public void aCustomerCodeLinksThatCustomer() {
        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class).setup().get();
        RecyclerView list = customers.findViewById(R.id.leads_recycler_view);
        Wait.until("the customers", () -> texts(list).contains("Sunrise Textiles"));
        assertFalse(texts(list).contains("Kaveri Agro Mills"));

        Dialog dialog = addCustomerDialog(customers);
        // An empty code is refused by a toast, and the dialog stays open for another try.
        dialog.findViewById(R.id.update_btn).performClick();
        assertEquals("Please enter Customer code", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_location)).setText("GAL9999");
        dialog.findViewById(R.id.update_btn).performClick();
        assertEquals("No customer found with code GAL9999", Wait.alert("the refusal"));

        dialog = addCustomerDialog(customers);
        ((EditText) dialog.findViewById(R.id.et_location)).setText(" gal1004 ");
        dialog.findViewById(R.id.update_btn).performClick();
        Wait.until("the linked customer", () -> texts(list).contains("Kaveri Agro Mills"));
        assertTrue(texts(rowWith(list, "Kaveri Agro Mills")).contains("GAL1004"));
    }

    @Test
    public void aCustomerRowOpensItsHistoryAndCallsIt() {
        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class).setup().get();
        RecyclerView list = customers.findViewById(R.id.leads_recycler_view);
        Wait.until("the customers", () -> texts(list).contains("Deccan Spices"));

        rowWith(list, "Deccan Spices").performClick();
        Intent history = shadowOf(customers).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("GAL1002", history.getStringExtra("customer_code"));
        // Opening history also stores the row's client and branch ids in static Constants fields,
        // shared state that other screens read.
        assertEquals("2", Constants.clientId);
        assertEquals("12", Constants.branchId);

        rowWith(list, "Deccan Spices").findViewById(R.id.iv_call).performClick();
        // Without CALL_PHONE the first tap only requests the permission. Robolectric records that
        // request as a started activity with the REQUEST_PERMISSIONS action, which the next line
        // consumes.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(customers).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(customers).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        rowWith(list, "Deccan Spices").findViewById(R.id.iv_call).performClick();
        // Once granted, the same tap places a direct ACTION_CALL to the row's number.
        Intent call = shadowOf(customers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9820011002", call.getDataString());
    }

    @Test
    public void aClientsBranchesAreListedSearchedAndOpened() {
        BranchesActivity branches = branches("1").get();
        RecyclerView list = branches.findViewById(R.id.branch_recyler);
        Wait.until("the branches", () -> list.getAdapter().getItemCount() == 2);
        // The second '|'-separated text of the default-branch row is the city with its state in
        // brackets.
        assertEquals("Pune(Maharashtra)", texts(rowWith(list, "(Default Branch)")).split("\\|")[1]);
        // The result intent carries the branch count with RESULT_OK after loading, before any
        // finish, so the caller can read it whenever this screen closes.
        assertEquals(2, shadowOf(branches).getResultIntent().getIntExtra("branchcount", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(branches).getResultCode());

        branches.findViewById(R.id.iv_toolbar_search).performClick();
        EditText search = branches.findViewById(R.id.et_search_input);
        search.setText("PUNE");
        assertEquals(1, list.getAdapter().getItemCount());
        // "PUNE" keeps one branch and "maharashtra" keeps both, so the filter covers city and
        // state regardless of case.
        search.setText("maharashtra");
        assertEquals(2, list.getAdapter().getItemCount());
        search.setText("marine");
        rowWith(list, "4 Marine Drive").performClick();
        Intent view = shadowOf(branches).getNextStartedActivity();
        assertEquals(AddNewBranchActivity.VIEW, view.getStringExtra(AddNewBranchActivity.MODE));
        assertEquals("1", view.getStringExtra("id"));
        // Tapping a row opens the branch form in view mode, with the client id and the tapped
        // branch as a parcelable.
        assertEquals("2", view.<BranchModel>getParcelableExtra("branch").getId());
        branches.findViewById(R.id.iv_search_cancel).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aBranchIsAddedWithItsGeotagAndShownOnReturn() {
        // With this preference set, the add form is expected to show its geotag row, which is
        // asserted below.
        PreferenceUtils.setBoolean(context, "latlngcreate", true);
        ActivityController<BranchesActivity> branches = branches("4");
        RecyclerView list = branches.get().findViewById(R.id.branch_recyler);
        Wait.until("the branches", () -> list.getAdapter().getItemCount() > 0);
        branches.get().findViewById(R.id.iv_toolbar_right).performClick();
        Intent add = shadowOf(branches.get()).getNextStartedActivity();
        assertEquals(AddNewBranchActivity.ADD, add.getStringExtra(AddNewBranchActivity.MODE));

        AddNewBranchActivity form = Robolectric.buildActivity(AddNewBranchActivity.class, add).setup().get();
        // The form shows a progress dialog while loading. Clicking before it closes would race the
        // load.
        waitForProgress();
        form.findViewById(R.id.btn_create).performClick();
        // Validation runs in order: address, then state, then GST, then PAN. Each click reports
        // only the first failure.
        assertEquals("Please Enter Address", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_address)).setText("5 Chamundi Hill Road");
        form.findViewById(R.id.btn_create).performClick();
        assertEquals("Please Select state", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.tv_state, "select state", "Karnataka");
        // Choosing a state starts the city load, so its progress dialog must close before the city
        // picker is opened.
        waitForProgress();
        pick(form, R.id.tv_city, "select city", "Mysuru");
        assertEquals("Mysuru", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        ((EditText) form.findViewById(R.id.et_aadhar)).setText("29AABCK56781Z2");
        form.findViewById(R.id.btn_create).performClick();
        // The refused GST value has 14 characters and the accepted one 15. The PAN below is
        // refused at 9 characters and accepted as five letters, four digits and a letter.
        assertEquals("Invalid GST format", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_aadhar)).setText("29AABCK5678L1Z2");
        ((EditText) form.findViewById(R.id.et_pan_card_no)).setText("AABC5678L");
        form.findViewById(R.id.btn_create).performClick();
        assertEquals("Invalid pan no format", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_pan_card_no)).setText("AABCK5678L");

        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_geo).getVisibility());
        form.findViewById(R.id.tv_geo).performClick();
        Intent map = shadowOf(form).getNextStartedActivity();
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen returns latitude under "Lat" and longitude under "lang" as doubles. They
        // are saved and read back as the strings "12.3052" and "76.6552".
        shadowOf(form).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("Lat", 12.3052).putExtra("lang", 76.6552));
        form.findViewById(R.id.btn_create).performClick();
        Wait.until("the saved branch", form::isFinishing);
        assertEquals("Branch Crated Succesfully", ShadowToast.getTextOfLatestToast());

        // Cycling the branches screen through stop and restart triggers the reload in which the
        // new branch must appear.
        branches.pause().stop().restart().start().resume();
        Wait.until("the new branch", () -> texts(list).contains("5 Chamundi Hill Road"));
        View row = rowWith(list, "5 Chamundi Hill Road");
        assertTrue(texts(row).contains("Mysuru(Karnataka)"));
        row.performClick();
        BranchModel saved = shadowOf(branches.get()).getNextStartedActivity().getParcelableExtra("branch");
        assertEquals("12.3052", saved.getLat());
        assertEquals("76.6552", saved.getLon());
        assertEquals("AABCK5678L", saved.getPan());
    }

    @Test
    public void aBranchIsViewedThenUpdated() {
        ActivityController<BranchesActivity> branches = branches("1");
        RecyclerView list = branches.get().findViewById(R.id.branch_recyler);
        Wait.until("the branches", () -> texts(list).contains("12 MG Road"));
        rowWith(list, "12 MG Road").performClick();
        Intent view = shadowOf(branches.get()).getNextStartedActivity();

        AddNewBranchActivity form = Robolectric.buildActivity(AddNewBranchActivity.class, view).setup().get();
        waitForProgress();
        TextView title = form.findViewById(R.id.tv_toolbar_title);
        assertEquals("Branch Info", title.getText().toString());
        // View mode hides the create button and fills the fields from the branch. The edit icon
        // then retitles the form and shows the button for an update.
        assertEquals(View.GONE, form.findViewById(R.id.btn_create).getVisibility());
        assertEquals("Pune", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("27AAACN1234F1Z5", ((EditText) form.findViewById(R.id.et_aadhar)).getText().toString());

        form.findViewById(R.id.iv_edit).performClick();
        assertEquals("Update Branch", title.getText().toString());
        for (int id : new int[]{R.id.et_address, R.id.et_aadhar, R.id.et_pan_card_no}) {
            // Masking with TYPE_MASK_CLASS checks only the input class, so flags such as caps or
            // multi-line do not affect the comparison.
            assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) form.findViewById(id)).getInputType() & InputType.TYPE_MASK_CLASS);
        }
        ((EditText) form.findViewById(R.id.et_address)).setText("12 MG Road, Camp");
        form.findViewById(R.id.btn_create).performClick();
        Wait.until("the updated branch", form::isFinishing);
        assertEquals("Branch Updated Succesfully", ShadowToast.getTextOfLatestToast());

        branches.pause().stop().restart().start().resume();
        Wait.until("the updated row", () -> texts(list).contains("12 MG Road, Camp"));
        assertTrue(texts(rowWith(list, "12 MG Road, Camp")).contains("Pune(Maharashtra)"));
    }

    /** BranchesActivity started as a lead's form starts it (AddNewLeadActivity, R.id.branches). */
    private ActivityController<BranchesActivity> branches(String clientId) {
        // An empty branch list with a client id makes the screen load that client's branches
        // itself.
        Intent intent = new Intent(context, BranchesActivity.class)
                .putParcelableArrayListExtra("branches", new ArrayList<BranchModel>()).putExtra("id", clientId);
        return Robolectric.buildActivity(BranchesActivity.class, intent).setup();
    }

    private static Dialog addCustomerDialog(CustomersActivity customers) {
        customers.findViewById(R.id.ivAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Add Customer", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The customer-code field must take plain text, since codes mix letters and digits.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) dialog.findViewById(R.id.et_location)).getInputType() & InputType.TYPE_MASK_CLASS);
        return dialog;
    }

    /** Opens a picker dialog by its field, ticks the row with the text and confirms. */
    private static void pick(FragmentActivity form, int field, String tag, String text) {
        form.findViewById(field).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The dialog is found by its fragment tag, "select state" or "select city", so the tag
        // names must match the form's.
        View dialog = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        rowWith(dialog.findViewById(R.id.list), text).performClick();
        dialog.findViewById(R.id.ok_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void waitForProgress() {
        // Passes once no shown ProgressDialog is still showing. Dialogs that were dismissed do not
        // hold the wait.
        Wait.until("the loads", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private static View rowWith(RecyclerView list, String text) {
        // Measuring and laying out at 1080×20000 pixels exactly gives the list room to create a
        // child for every row before the search. The AssertionError lists all texts when no row
        // matches.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    private static String firstText(View row) {
        // Returns the row's first non-empty text, for example a customer's name before its code.
        return texts(row).split("\\|")[0];
    }

    private static String texts(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
            list.layout(0, 0, 1080, 20000);
        }
        StringBuilder out = new StringBuilder();
        // Empty texts are skipped, so indexes after split("\\|") count only visible text. Children
        // are appended depth-first in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

/*
 * Exercises the PTL docket expense screens under Robolectric after a sign-in: reaching the list
 * from the dashboard, how rows show dates and approval state, an approver's approve and reject
 * buttons, a non-approver's narrower list, and the add form's checks and save. Tests open the list
 * through open or follow, then wait on list until the RecyclerView has rows before finding one
 * through Rows.row by docket number or position. Adding an expense runs in two activities: the
 * list's start intent is kept so the add screen's result can be fed back with receiveResult, which
 * makes the list reload. Expense types count as chosen only when picked from the dropdown through
 * pickType, not when typed.
 */
package com.galvatro.sales;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.activity.AddPTLDocketExpenseActivity;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.activity.PTLDocketExpenseActivity;
import com.galvatro.sales.barcode.BarcodeScannerActivity;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.utils.PreferenceUtils;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.galvatro.sales.Rows.row;
import static com.galvatro.sales.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PTL docket expenses: the list, an approver's decisions, adding an expense, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DocketExpensesTest {
    /**
     * Application context, used to sign in and to replace the saved user.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Signs in before each test; the non-approver test overwrites the saved user afterwards.
     */
    @Before
    public void signIn() {
        Session.signIn(context);
    }

    @Test
    public void listFromDashboardShowsTheExpenses() {
        // The list is reached by clicking the dashboard card that Rows.row finds by the "PTL
        // Docket Expense" title.
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        RecyclerView cards = dashboard.findViewById(R.id.recycler_dashboard);
        Wait.until("the dashboard cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        row(cards, "PTL Docket Expense").findViewById(R.id.ll_viewgroup).performClick();
        RecyclerView list = list(follow(dashboard, PTLDocketExpenseActivity.class));

        View approved = row(list, "PTL100251");
        String shown = text(approved);
        // Each value must be followed by a newline in the row text, so a value that matches only
        // the start of a longer field fails.
        for (String part : new String[]{"05/06/2024", "Detention Charges", "2500 /-", "2000 /-", "Held 6 hours at consignee", "Checked with POD"})
            assertTrue(shown, shown.contains(part + "\n"));
        // A decided row hides its button bar, while the pending PTL100288 row still shows it.
        assertEquals(View.GONE, approved.findViewById(R.id.clButton).getVisibility());
        assertEquals(View.VISIBLE, row(list, "PTL100288").findViewById(R.id.clButton).getVisibility());
    }

    @Test
    public void anExpenseWithoutADateShowsNoDate() {
        RecyclerView list = list(open());
        // A dated row contains "/2024" followed by a newline, while PTL100295 has no date and its
        // tvDate stays empty.
        assertTrue(text(row(list, 0)).contains("/2024\n"));
        assertEquals("", ((TextView) row(list, "PTL100295").findViewById(R.id.tvDate)).getText().toString());
    }

    @Test
    public void approverApprovesAndRejectsPendingExpenses() {
        RecyclerView list = list(open());
        row(list, "PTL100234").findViewById(R.id.btnApprove).performClick();
        // After the approve click, the row text gains "Approved by" with the signed-in approver's
        // name, and the buttons go.
        Wait.until("the approved row", () -> text(row(list, "PTL100234")).contains("Approved by Asha Verma"));
        assertEquals(View.GONE, row(list, "PTL100234").findViewById(R.id.clButton).getVisibility());
        row(list, "PTL100270").findViewById(R.id.btnReject).performClick();
        Wait.until("the rejected row", () -> text(row(list, "PTL100270")).contains("Rejected by Asha Verma"));
        // Reopening the screen checks that the rejection is kept after the list loads again.
        assertEquals(View.GONE, row(list(open()), "PTL100270").findViewById(R.id.clButton).getVisibility());
    }

    @Test
    public void nonApproverSeesOnlyOwnExpensesWithoutButtons() {
        // Replaces the saved user with id 102 and LTL id 502; that user's list lacks PTL100251, so
        // Rows.row returns null, and rows show no buttons.
        UserModel ravi = new UserModel();
        ravi.setId(102);
        ravi.setLtlId(502);
        PreferenceUtils.saveUserModel(context, ravi);
        RecyclerView list = list(open());
        assertNull(row(list, "PTL100251"));
        assertEquals(View.GONE, row(list, "PTL100288").findViewById(R.id.clButton).getVisibility());
    }

    @Test
    public void addedExpenseShowsInTheReloadedList() throws Exception {
        PTLDocketExpenseActivity listScreen = open();
        listScreen.findViewById(R.id.iv_toolbar_add_icon).performClick();
        // The intent is kept because it is later passed back with the add screen's result.
        Intent addIntent = shadowOf(listScreen).getNextStartedActivity();
        AddPTLDocketExpenseActivity add = Robolectric.buildActivity(AddPTLDocketExpenseActivity.class, addIntent).setup().get();
        AutoCompleteTextView type = add.findViewById(R.id.tv_select_expenses);
        // Four expense types are seeded; the wait keeps the pick from running before the dropdown
        // has data.
        Wait.until("the expense types", () -> type.getAdapter() != null && type.getAdapter().getCount() == 4);

        add.findViewById(R.id.ivBarcode).performClick();
        Intent scan = shadowOf(add).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is launched with the "PTL Docket" header, and a Barcode result with
        // displayValue set is returned to fill the docket field.
        assertEquals("PTL Docket", scan.getStringExtra(BarcodeScannerActivity.INTENT_HEADER_EXTRA));
        Barcode barcode = new Barcode();
        barcode.displayValue = "PTL100300";
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(BarcodeScannerActivity.INTENT_RESULT_EXTRA, barcode));
        assertEquals("PTL100300", ((EditText) add.findViewById(R.id.et_docket_no)).getText().toString());

        pickType(type, "Octroi");
        assertEquals("Octroi", type.getText().toString());
        ((EditText) add.findViewById(R.id.et_client_amount)).setText("650");
        ((EditText) add.findViewById(R.id.et_vendor_amount)).setText("0");
        ((EditText) add.findViewById(R.id.et_remark)).setText("Octroi at Vashi");
        add.findViewById(R.id.et_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date dialog's maximum is no later than now, so only past or current dates can be
        // picked.
        assertTrue(date.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_add).performClick();
        // The save counts as finished once the add screen is finishing.
        Wait.until("the saved expense", add::isFinishing);

        // Passes the add screen's result code and intent back to the list, which then reloads and
        // shows the new row.
        shadowOf(listScreen).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView list = list(listScreen);
        Wait.until("the reloaded list", () -> row(list, "PTL100300") != null);
        String row = text(row(list, "PTL100300"));
        // The row shows the date as dd/MM/yyyy, two days back here.
        String shown = new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
        assertTrue(row, row.contains(shown) && row.contains("Octroi\n") && row.contains("650 /-") && row.contains("Octroi at Vashi"));
    }

    @Test
    public void addChecksEachFieldAndTakesTheTypeFromTheList() {
        AddPTLDocketExpenseActivity add = Robolectric.setupActivity(AddPTLDocketExpenseActivity.class);
        AutoCompleteTextView type = add.findViewById(R.id.tv_select_expenses);
        Wait.until("the expense types", () -> type.getAdapter() != null);
        // Vendor amount appears twice: after client and vendor are both "0", the next click gives
        // "Please Enter Valid Amount", and 120 then clears it.
        int[] fields = {R.id.et_docket_no, R.id.tv_select_expenses, R.id.et_client_amount, R.id.et_vendor_amount, R.id.et_vendor_amount};
        String[] values = {"PTL100301", "Octroi", "0", "0", "120"};
        String[] toasts = {"Please Enter Docket No.", "Please Select Expense Type", "Please Select Client Amount",
                "Please Select Vendor Amount", "Please Enter Valid Amount"};
        ((EditText) add.findViewById(R.id.et_date)).setText("");
        // Each pass clicks Add while field i is still empty, expects that field's message, and
        // then fills it, so the order of the arrays is the order of the checks.
        for (int i = 0; i < fields.length; i++) {
            add.findViewById(R.id.btn_add).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((TextView) add.findViewById(fields[i])).setText(values[i]);
            if (fields[i] == R.id.tv_select_expenses) { // typed, not picked from the list
                add.findViewById(R.id.btn_add).performClick();
                assertEquals("Please Select Expense Type", ShadowToast.getTextOfLatestToast());
                pickType(type, "Octroi");
            }
        }
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_date)).setText("01/06/2024");
        // Typing over a picked type makes it invalid again, so the form stays open.
        type.setText("Detention Charges"); // typed over the pick
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("Please Select Expense Type", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /**
     * Opens the dropdown, takes the latest popup's ListView, idles so the items are laid out, and
     * clicks each item equal to name; with no match nothing is clicked.
     */
    private static void pickType(AutoCompleteTextView type, String name) {
        type.showDropDown();
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < options.getCount(); i++)
            if (name.equals(options.getItemAtPosition(i))) options.performItemClick(options.getChildAt(i), i, i);
    }

    /**
     * setupActivity takes the list screen through create, start and resume without an intent.
     */
    private PTLDocketExpenseActivity open() {
        return Robolectric.setupActivity(PTLDocketExpenseActivity.class);
    }

    /**
     * Waits until the adapter exists and holds at least one row, so an empty reply would keep this
     * waiting.
     */
    private static RecyclerView list(PTLDocketExpenseActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_ptl_docket_expense);
        Wait.until("the docket expenses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Takes the next activity started by from, checks that it targets type, and builds that
     * activity with the same intent.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}

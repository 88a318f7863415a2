/*
 * Checks the expenses screen against the seeded data for the signed-in user: order, the status
 * filter buttons, adding an expense and an unknown-user error. Rows are read by forcing the
 * RecyclerView to lay out each position in turn (row), and the expense types are collected into a
 * list (types) that the assertions compare. Lists are filtered with retainAll against SEEDED, so
 * extra expenses from other runs do not break the order checks.
 */
package com.galvatro.sales;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.expenses.ExpensesActivity;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expenses: the user's expenses newest first, the status buttons, adding an expense. */
@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {
    /**
     * The seeded expense types in the newest-first order the screen must show.
     */
    private static final List<String> SEEDED = Arrays.asList("Client Lunch", "Taxi", "Stationery", "Hotel", "Fuel", "Toll");
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dashboardCardListsTheUsersExpensesNewestFirst() {
        Session.signIn(context);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView cards = dashboard.findViewById(R.id.recycler_dashboard);
        Wait.until("the dashboard cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            View card = row(cards, i);
            // texts ends each value with a newline, hence "Expenses\n" as the title to match.
            if (texts(card, R.id.tv_dashboard).equals("Expenses\n")) card.findViewById(R.id.ll_viewgroup).performClick();
        }
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ExpensesActivity.class.getName(), next.getComponent().getClassName());
        ExpensesActivity expenses = open(Robolectric.buildActivity(ExpensesActivity.class, next).setup().get());
        RecyclerView list = expenses.findViewById(R.id.rv_expenses);

        List<String> types = types(list);
        assertFalse(types.contains("Courier"));
        // retainAll keeps the screen's order and drops anything not seeded, such as an added
        // Parking entry.
        types.retainAll(SEEDED);
        assertEquals(SEEDED, types);
        View lunch = row(list, types(list).indexOf("Client Lunch"));
        // Amount with " /-", date, status and remarks, one per line.
        assertEquals("1240.5 /-\n20/05/2025\nPending\nKiran Textiles\n", texts(lunch, R.id.tv_amount, R.id.tv_date,
                R.id.tv_status, R.id.tv_remarks));
    }

    @Test
    public void statusButtonsShowThatStatusNewestFirst() {
        Session.signIn(context);
        ExpensesActivity expenses = open(Robolectric.buildActivity(ExpensesActivity.class).setup().get());
        RecyclerView list = expenses.findViewById(R.id.rv_expenses);
        expenses.findViewById(R.id.btn_approved).performClick();
        // Each button narrows the list to one status, still newest first.
        assertEquals(Arrays.asList("Taxi", "Fuel", "Toll"), types(list));
        expenses.findViewById(R.id.btn_rejected).performClick();
        assertEquals(Arrays.asList("Hotel"), types(list));
        expenses.findViewById(R.id.btn_pending).performClick();
        List<String> pending = types(list);
        pending.retainAll(SEEDED);
        assertEquals(Arrays.asList("Client Lunch", "Stationery"), pending);
        expenses.findViewById(R.id.btn_all).performClick();
        assertTrue(types(list).containsAll(SEEDED));
    }

    @Test
    public void addedExpenseIsSavedAndListedAsPending() {
        Session.signIn(context);
        ExpensesActivity expenses = open(Robolectric.buildActivity(ExpensesActivity.class).setup().get());
        RecyclerView list = expenses.findViewById(R.id.rv_expenses);
        expenses.findViewById(R.id.iv_add).performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Asha Verma", ((TextView) popup.findViewById(R.id.tv_employee)).getText().toString());

        popup.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Enter Expense Type", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_expense_type)).setText("Parking");
        popup.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Enter Valid Amount", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_amount)).setText("75.5");
        ((EditText) popup.findViewById(R.id.et_remarks)).setText("Andheri depot");
        popup.findViewById(R.id.et_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is May because DatePicker months are zero-based, so the field shows 10/05/2025.
        picker.updateDate(2025, 4, 10);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10/05/2025", ((TextView) popup.findViewById(R.id.et_date)).getText().toString());
        popup.findViewById(R.id.btn_save).performClick();

        // A successful save closes the popup and reloads the list.
        Wait.until("the saved expense", () -> types(list).contains("Parking"));
        assertFalse(popup.isShowing());
        List<String> types = types(list);
        // Dated 10/05/2025, the new expense is older than Client Lunch's 20/05/2025, so it must
        // sit directly after it.
        assertEquals(types.indexOf("Client Lunch") + 1, types.indexOf("Parking"));
        expenses.findViewById(R.id.btn_pending).performClick();
        View parking = row(list, types(list).indexOf("Parking"));
        assertEquals("75.5 /-\n10/05/2025\nPending\nAndheri depot\n", texts(parking, R.id.tv_amount, R.id.tv_date,
                R.id.tv_status, R.id.tv_remarks));
    }

    @Test
    public void unknownUserGetsTheServersMessage() {
        // Id 999 has no server record, so the server's message is shown and the list stays empty.
        UserModel stranger = new UserModel();
        stranger.setId(999);
        PreferenceUtils.saveUserModel(context, stranger);
        ExpensesActivity expenses = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
        assertEquals("User not found", Wait.alert("the alert"));
        assertEquals(0, ((RecyclerView) expenses.findViewById(R.id.rv_expenses)).getAdapter().getItemCount());
    }

    /**
     * Waits until the list has at least one expense before the test reads it.
     */
    private static ExpensesActivity open(ExpensesActivity expenses) {
        RecyclerView list = expenses.findViewById(R.id.rv_expenses);
        Wait.until("the expenses", () -> list.getAdapter().getItemCount() > 0);
        return expenses;
    }

    /**
     * Reads every adapter position, not only visible rows, by laying each one out through row.
     */
    private static List<String> types(RecyclerView list) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) types.add(texts(row(list, i), R.id.tv_expense_type).trim());
        return types;
    }

    /** The row at the position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480×800 after scrolling makes the view holder for
        // that position exist, since Robolectric does not draw frames.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String texts(View row, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) row.findViewById(id)).getText()).append('\n');
        return s.toString();
    }
}

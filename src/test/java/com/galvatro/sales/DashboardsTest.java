/*
 * Drives the PTL, fixed and FTL dashboard screens under Robolectric after a sign-in, clicking
 * range buttons and date pickers and checking the totals, colours, drawables and visibility they
 * show. Each test builds an activity, blocks on Wait.until for one figure that marks a finished
 * load, and then compares joined TextView texts against expected strings. A change to the field
 * order in ptlFigures or in the row joins therefore changes every expectation. The helpers pick
 * and row idle the main Looper, so dialog callbacks and RecyclerView layout have run before any
 * view is read. The show_amount preference set in setup decides whether the amount sections
 * appear.
 */
package com.galvatro.sales;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.activity.FTLDashboardActivity;
import com.galvatro.sales.activity.FixedDashboardActivity;
import com.galvatro.sales.activity.PTLBranchReportActivity;
import com.galvatro.sales.activity.PTLDashboardActivity;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The PTL, fixed and FTL dashboards and the branch reports, on the stand-in's seeded data. */
@RunWith(RobolectricTestRunner.class)
public class DashboardsTest {
    /**
     * Application context, used both to sign in and to write the show_amount preference.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each one starts signed in with amounts shown; the PTL dashboard
     * test turns show_amount off only at its end.
     */
    @Before
    public void signIn() {
        Session.signIn(context);
        PreferenceUtils.setBoolean(context, "show_amount", true);
    }

    /**
     * Casts whatever view has this id to TextView, so an id naming another kind of view throws
     * ClassCastException and a missing id throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Subtracts whole days of 86,400,000 ms from now and formats with the same DateTimeUtils call
     * the screens use, so day(1) is the text the date fields show for yesterday.
     */
    private static String day(int daysAgo) {
        return DateTimeUtils.getDateFromMilliSec(System.currentTimeMillis() - daysAgo * 86400000L);
    }

    /**
     * Opens the date dialog by clicking the field, sets the date daysAgo back, confirms it, and
     * checks that the field now shows day(daysAgo).
     */
    private static void pick(Activity activity, int dateView, int daysAgo) {
        activity.findViewById(dateView).performClick();
        // The click must have shown a DatePickerDialog as the latest dialog; any other dialog type
        // makes the cast fail.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Calendar.MONTH is zero-based, and updateDate also takes a zero-based month, so the value
        // passes straight through.
        dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted date-set callback; without it the field could still hold the old
        // date when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day(daysAgo), text(activity, dateView));
    }

    /**
     * Joins ten figures in a fixed order: dockets, delivered, in transit, unique clients, weight,
     * client bill, vendor bill, approximate P/L, pickups generated and pickups done.
     */
    private static String ptlFigures(Activity a) {
        return String.join(" ", text(a, R.id.totalDocket), text(a, R.id.totalDelivered), text(a, R.id.totalInTransit),
                text(a, R.id.totalUniqueClient), text(a, R.id.totalWeightBooked), text(a, R.id.totalClientBill),
                text(a, R.id.totalVendorBill), text(a, R.id.aproxProffitAndLoss), text(a, R.id.pickupGenerated),
                text(a, R.id.pickupDone));
    }

    /**
     * Idles the Looper for 100 ms so the pending layout runs; findViewHolderForAdapterPosition
     * returns null for a position that is not laid out, which would throw here.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Today's seeded docket count of 3 serves as the sign that the first load has finished.
     */
    private PTLDashboardActivity ptlDashboard() {
        PTLDashboardActivity a = Robolectric.setupActivity(PTLDashboardActivity.class);
        Wait.until("today's PTL totals", () -> text(a, R.id.totalDocket).equals("3"));
        return a;
    }

    @Test
    public void ptlDashboardShowsTheTotalsOfEachRange() {
        PTLDashboardActivity a = ptlDashboard();
        assertEquals(day(0), text(a, R.id.tv_start_date));
        // The P/L of 600 is 4900 client bill minus 4300 vendor bill, hence the green; pickups done
        // shows red with 1 done of 2 generated.
        assertEquals("3 1 1 2 246 4900 4300 600 2 1", ptlFigures(a));
        assertEquals(Color.GREEN, ((TextView) a.findViewById(R.id.aproxProffitAndLoss)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.pickupDone)).getCurrentTextColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_pl).getVisibility());

        a.findViewById(R.id.Yesterdaybutton).performClick();
        Wait.until("yesterday's totals", () -> text(a, R.id.totalDocket).equals("2"));
        assertEquals(day(1), text(a, R.id.tv_end_date));
        // Here 8000 minus 9000 gives -1000, so the P/L turns red with the loss drawable, while 2
        // done of 2 generated leaves pickups done out of red.
        assertEquals("2 1 1 2 450 8000 9000 -1000 2 2", ptlFigures(a));
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.aproxProffitAndLoss)).getCurrentTextColor());
        assertEquals(R.drawable.loss, shadowOf(((ImageView) a.findViewById(R.id.iv_month_profit_loss)).getDrawable()).getCreatedFromResId());
        assertTrue(Color.RED != ((TextView) a.findViewById(R.id.pickupDone)).getCurrentTextColor());

        // A range from 50 days ago to yesterday; its totals give 36200 minus 29500, which is 6700.
        pick(a, R.id.tv_start_date, 50);
        pick(a, R.id.tv_end_date, 1);
        a.findViewById(R.id.tv_filte_go).performClick();
        Wait.until("the picked range's totals", () -> text(a, R.id.totalDocket).equals("5"));
        assertEquals("5 4 1 3 2160 36200 29500 6700 3 3", ptlFigures(a));

        // After the picks, the buttons still mean today, this week and this month.
        a.findViewById(R.id.btn_today).performClick();
        Wait.until("today's totals again", () -> text(a, R.id.totalDocket).equals("3"));
        assertEquals(day(0), text(a, R.id.tv_start_date));
        assertEquals(day(0), text(a, R.id.tv_end_date));
        // Reads the private progressDialog field; the week and month replies need not change the
        // docket count to a distinct value, so the wait uses the dialog hiding instead.
        ProgressDialog progress = ReflectionHelpers.getField(a, "progressDialog");
        int[] buttons = {R.id.weekbutton, R.id.monthbutton};
        // The expected start dates come from Utils, so these checks test only that each button
        // applies its range up to today; at least 3 dockets follow from today being inside both
        // ranges.
        long[] starts = {Utils.getWeekDate(), Utils.getMonthDate()};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            Wait.until("the reply", () -> !progress.isShowing());
            assertEquals(DateTimeUtils.getDateFromMilliSec(starts[i]), text(a, R.id.tv_start_date));
            assertEquals(day(0), text(a, R.id.tv_end_date));
            assertTrue(Integer.parseInt(text(a, R.id.totalDocket)) >= 3);
        }

        // A fresh activity is built after the change, so the hidden P/L and client bill layouts
        // reflect the preference at creation.
        PreferenceUtils.setBoolean(context, "show_amount", false);
        PTLDashboardActivity hidden = ptlDashboard();
        assertEquals(View.GONE, hidden.findViewById(R.id.layout_pl).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.layout_client_bill).getVisibility());
    }

    /**
     * The graph icon opens the branch report with the range picked on the dashboard, here
     * yesterday to yesterday, which the toolbar subtitle shows as start - end.
     */
    @Test
    public void ptlBranchReportShowsTheDashboardsRangePerBranch() {
        PTLDashboardActivity a = ptlDashboard();
        a.findViewById(R.id.Yesterdaybutton).performClick();
        Wait.until("yesterday's totals", () -> text(a, R.id.totalDocket).equals("2"));
        a.findViewById(R.id.iv_graph).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PTLBranchReportActivity.class.getName(), intent.getComponent().getClassName());

        PTLBranchReportActivity report = Robolectric.buildActivity(PTLBranchReportActivity.class, intent).setup().get();
        assertEquals(day(1) + " - " + day(1), ((Toolbar) report.findViewById(R.id.toolbar)).getSubtitle().toString());
        RecyclerView list = report.findViewById(R.id.recycler_branch_report);
        Wait.until("the branch rows", () -> list.getAdapter().getItemCount() == 3);
        // Each row's P/L is client billed minus vendor billed, as in 2800 minus 2900 giving -100
        // for the first row.
        String[] expected = {"Mumbai 1 0 1 150 2800 2900 -100 1 1", "Nashik 1 1 0 300 5200 6100 -900 0 0", "Pune 0 0 0 0 0 0 0 1 1"};
        for (int i = 0; i < expected.length; i++) {
            View r = row(list, i);
            assertEquals(expected[i], String.join(" ", text(r, R.id.tv_emp_name), text(r, R.id.total_docket),
                    text(r, R.id.delivered), text(r, R.id.in_Transit), text(r, R.id.totalweight), text(r, R.id.client_Billed),
                    text(r, R.id.Vendor_Billed), text(r, R.id.P_L), text(r, R.id.pickupGenerated), text(r, R.id.pickupDone)));
        }

        // Clicking first_layout toggles the detail section, and the arrow shows down_arrow while
        // expanded.
        View first = row(list, 0);
        assertEquals(View.GONE, first.findViewById(R.id.ll_collapse_expand).getVisibility());
        first.findViewById(R.id.first_layout).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_collapse_expand).getVisibility());
        assertEquals(R.drawable.down_arrow, shadowOf(((ImageView) first.findViewById(R.id.iv_dropdown)).getDrawable()).getCreatedFromResId());
        first.findViewById(R.id.first_layout).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.ll_collapse_expand).getVisibility());
    }

    /**
     * Checks that a row's pickup colour and expanded state follow the row, not the view holder
     * that last showed it.
     */
    @Test
    public void ptlBranchRowsShowTheirOwnPickupColourAndExpansionWhenRebound() {
        PTLDashboardActivity a = ptlDashboard();
        a.findViewById(R.id.iv_graph).performClick();
        PTLBranchReportActivity report = Robolectric.buildActivity(PTLBranchReportActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView list = report.findViewById(R.id.recycler_branch_report);
        // Today's report has two branch rows, against the three seen for yesterday.
        Wait.until("the branch rows", () -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder nashik = list.findViewHolderForAdapterPosition(0), pune = list.findViewHolderForAdapterPosition(1);
        assertEquals("Nashik 1 0", String.join(" ", text(nashik.itemView, R.id.tv_emp_name), text(nashik.itemView, R.id.pickupGenerated), text(nashik.itemView, R.id.pickupDone)));
        assertEquals(Color.RED, ((TextView) nashik.itemView.findViewById(R.id.pickupDone)).getCurrentTextColor());
        // Expands the second row, so the later rebinding has to carry this state to whichever
        // holder shows it.
        pune.itemView.findViewById(R.id.first_layout).performClick();

        // The holders swap rows, as when the list scrolls.
        list.getAdapter().bindViewHolder(nashik, 1);
        assertEquals("Pune 1 1", String.join(" ", text(nashik.itemView, R.id.tv_emp_name), text(nashik.itemView, R.id.pickupGenerated), text(nashik.itemView, R.id.pickupDone)));
        assertTrue(Color.RED != ((TextView) nashik.itemView.findViewById(R.id.pickupDone)).getCurrentTextColor());
        assertTrue(Color.RED != ((TextView) nashik.itemView.findViewById(R.id.text_pickupDone)).getCurrentTextColor());
        assertEquals(View.VISIBLE, nashik.itemView.findViewById(R.id.ll_collapse_expand).getVisibility());
        // Binding the second holder to the first row has to collapse it again and show side_arrow,
        // even though that holder was expanded.
        list.getAdapter().bindViewHolder(pune, 0);
        assertEquals(View.GONE, pune.itemView.findViewById(R.id.ll_collapse_expand).getVisibility());
        assertEquals(R.drawable.side_arrow, shadowOf(((ImageView) pune.itemView.findViewById(R.id.iv_dropdown)).getDrawable()).getCreatedFromResId());
    }

    /**
     * The screen opens on yesterday; the 2800 in pickupDone serves only as the load marker.
     */
    @Test
    public void fixedDashboardShowsEachClientsDifferenceForYesterdayAndARange() {
        FixedDashboardActivity a = Robolectric.setupActivity(FixedDashboardActivity.class);
        LinearLayout rows = a.findViewById(R.id.ll_clients);
        Wait.until("yesterday's rows", () -> text(a, R.id.pickupDone).equals("2800"));
        assertEquals(day(1), text(a, R.id.tv_start_date));
        assertEquals(3, rows.getChildCount());
        // Difference worked out as billing 12000 minus payments 8000, minus salary 1500,
        // conveyance 300 and other 200, which leaves 2000.
        assertEquals("Asha Verma - Acme Foods\nBilling 12000, payments 8000\nSalary 1500, conveyance 300, other 200\n"
                + "Basic difference 2000", ((TextView) rows.getChildAt(0)).getText().toString());
        TextView loss = (TextView) rows.getChildAt(1);
        assertTrue(loss.getText().toString().startsWith("Asha Verma - Deccan Steel"));
        assertTrue(loss.getText().toString().endsWith("Basic difference -700"));
        assertEquals(Color.RED, loss.getCurrentTextColor());

        // A range from 20 days ago to today; the marker moves to 5400 and the first client's
        // billing and payments double.
        pick(a, R.id.tv_start_date, 20);
        pick(a, R.id.tv_end_date, 0);
        a.findViewById(R.id.tv_filte_go).performClick();
        Wait.until("the range's rows", () -> text(a, R.id.pickupDone).equals("5400"));
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("Asha Verma - Acme Foods\nBilling 24000, payments 16000"));
        assertTrue(((TextView) rows.getChildAt(2)).getText().toString().endsWith("Basic difference 2100"));

        // The Yesterday button resets the start date even after a custom pick.
        a.findViewById(R.id.Yesterdaybutton).performClick();
        Wait.until("yesterday again", () -> text(a, R.id.pickupDone).equals("2800"));
        assertEquals(day(1), text(a, R.id.tv_start_date));
    }

    /**
     * The FTL screen fills four LinearLayouts with TextViews and a RecyclerView of branches, so
     * the wait covers all five counts before any text is read.
     */
    @Test
    public void ftlDashboardShowsTheFiguresAndBranchReportOfAPickedRange() {
        FTLDashboardActivity a = Robolectric.setupActivity(FTLDashboardActivity.class);
        LinearLayout total = a.findViewById(R.id.ll_total), performance = a.findViewById(R.id.ll_performance);
        LinearLayout sites = a.findViewById(R.id.ll_sites), employees = a.findViewById(R.id.ll_employees);
        RecyclerView branches = a.findViewById(R.id.recyclerview);
        Wait.until("today's figures", () -> total.getChildCount() == 2 && performance.getChildCount() == 7
                && sites.getChildCount() == 2 && employees.getChildCount() == 2 && branches.getAdapter().getItemCount() == 3);
        // P/L worked out as 82000 minus 74000 giving 8000, less 5500, 1100 and 600 of expenses,
        // which leaves 800.
        assertEquals("All sites\nBilling 82000, payment 74000\nTrip expenses -5500, site -1100, HO -600\nP/L 800",
                ((TextView) total.getChildAt(0)).getText().toString());
        assertEquals("Trip expenses: client -2000, vendor -3500", ((TextView) total.getChildAt(1)).getText().toString());
        // Profit 5800 minus loss 5000 also gives 800; the by-day label uses the first five
        // characters of today's date text.
        String[] lines = {"Against the previous 1-day range", "Billing 82000 (last 40000)", "Payment 74000 (last 30000)",
                "Profit 5800 (last 6200)", "Loss 5000 (last 0)", "P/L by day", day(0).substring(0, 5) + ": 800"};
        for (int i = 0; i < lines.length; i++) {
            assertEquals(lines[i], ((TextView) performance.getChildAt(i)).getText().toString());
        }
        assertEquals(Color.RED, ((TextView) performance.getChildAt(4)).getCurrentTextColor());
        TextView nashik = (TextView) sites.getChildAt(0);
        assertTrue(nashik.getText().toString().startsWith("Nashik") && nashik.getText().toString().endsWith("P/L -5000"));
        assertEquals(Color.RED, nashik.getCurrentTextColor());
        // The percentage compares with the previous range: (5800 - 6200) / 6200 is about -6.45%,
        // shown as -6.5%.
        assertEquals("Asha Verma\nClient billing 52000 (last 40000)\nVendor billing 41000 (last 30000)\nP/L 5800 (last 6200, -6.5%)",
                ((TextView) employees.getChildAt(0)).getText().toString());
        View branch = row(branches, 1);
        assertEquals("Nashik 30000 33000 -5000", String.join(" ", text(branch, R.id.branchname), text(branch, R.id.billing),
                text(branch, R.id.payment), text(branch, R.id.aproxProffitAndLoss)));
        assertEquals(Color.RED, ((TextView) branch.findViewById(R.id.aproxProffitAndLoss)).getCurrentTextColor());
        assertEquals("Mumbai 1900", text(row(branches, 0), R.id.branchname) + " " + text(row(branches, 0), R.id.aproxProffitAndLoss));

        // Only the start moves, to two days ago, while the end stays today.
        pick(a, R.id.tv_start_date, 2);
        a.findViewById(R.id.tv_filte_go).performClick();
        // The wait covers the total, a branch row and a site row together, so no assertion reads a
        // screen where only some parts hold the new range.
        Wait.until("the range's figures", () -> ((TextView) total.getChildAt(0)).getText().toString().contains("Billing 172000")
                && text(row(branches, 1), R.id.aproxProffitAndLoss).equals("11500")
                && ((TextView) sites.getChildAt(0)).getText().toString().endsWith("P/L 11500"));
        // With the branch P/L now positive at 11500, the text leaves red and the profit drawable
        // replaces the loss one.
        assertTrue(Color.RED != ((TextView) row(branches, 1).findViewById(R.id.aproxProffitAndLoss)).getCurrentTextColor());
        assertEquals(R.drawable.profit, shadowOf(((ImageView) row(branches, 1).findViewById(R.id.iv_month_profit_loss)).getDrawable()).getCreatedFromResId());
    }
}

/*
 * Drives the P&L overview screen and its transaction screen under Robolectric against seeded data,
 * asserting the exact text each card and list row shows. Most tests open the overview through
 * today(), tap buttons, checkboxes or date pickers, then use Wait.until to wait for the loader
 * dialog to close and the expected rows to be bound. Rows are read through rows(), which idles the
 * main looper and keeps only the holders RecyclerView has laid out. The transaction tests take the
 * intent the overview last started and build TransactionActivity from it, so each arrow tap must
 * come before its transactions() call.
 */
package com.galvatro.sales;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.pnloverview.PNLOverviewActivity;
import com.galvatro.sales.pnloverview.TransactionActivity;
import com.galvatro.sales.pnloverview.viewModel.PnLTransactionViewModel;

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

import java.io.File;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The P&L overview and its transactions, on the stand-in's seeded P&L transactions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp", shadows = ShadowPdfDocument.class)
public class PnlTest {
    /**
     * Fields follow card()'s order: title, billing, profit or loss, percentage, site expenses, HO
     * expenses, payments.
     */
    private static final String TODAY_PTL = "PTL 78,000 19,500 25% 55,000 3,500 55,000";
    /**
     * The four source cards for today add up to this: 78,000 + 120,000 + 55,000 + 33,000 = 286,000
     * billing, and 19,500 + 17,000 + 15,500 + 6,000 = 58,000 profit, which is 20% of billing. The
     * 190,000 expense total is 55,000 + 98,000 + 37,000, which leaves out OWN FLEET's 27,000.
     */
    private static final String TODAY_TOTAL = "TOTAL 286,000 58,000 20% 190,000 11,000 217,000";
    /**
     * The Robolectric application, used for saved preferences and colour lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        Session.signIn(context);
        // Robolectric gives each test a fresh app directory, so clearing the cache makes the PDF
        // share URI resolve against this test's cache dir.
        Session.forgetFileProviderRoots();
    }

    /**
     * The cast requires the id to name a TextView under v; an id that is absent makes findViewById
     * return null and the call throws.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * This is the same dd/MM/yyyy form that the date fields show; a daysAgo of 0 gives today.
     */
    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    private static List<View> rows(RecyclerView list) {
        // The 20 ms idle runs posted adapter updates and layout before holders are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<View> rows = new ArrayList<>();
        // A list with no adapter yields an empty result instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Positions without a bound holder, such as rows off screen, are skipped, so the
            // result can be shorter than the item count. The tall h2400dp screen set by @Config
            // lets more rows bind at once.
            if (holder != null) rows.add(holder.itemView);
        }
        return rows;
    }

    private static List<View> cards(PNLOverviewActivity a) {
        // The assertions expect five cards in this order: PTL, FTL, FIXED, OWN FLEET, then TOTAL
        // at index 4.
        return rows(a.findViewById(R.id.recycler_main));
    }

    private static String card(View c) {
        return String.join(" ", text(c, R.id.titleForMainDashBoard), text(c, R.id.billingForMainDashBoard),
                text(c, R.id.profitNlossForMainDashBoard), text(c, R.id.percentageForMainDashBoard),
                text(c, R.id.mainSiteExpensesForDashBoard), text(c, R.id.mainHoExpensesForDashBoard),
                text(c, R.id.mainPaymentsForDashBoard));
    }

    /**
     * Inner rows show five fields. For example, "Mumbai 60,000 23,500 39% 2,500" gives 23,500 /
     * 60,000 = 39%.
     */
    private static String inner(View c) {
        return String.join(" ", text(c, R.id.titleForInnerDashBoard), text(c, R.id.billingForDashBoard),
                text(c, R.id.profitNlossForDashBoard), text(c, R.id.percentageForDashBoard),
                text(c, R.id.innerHoExpensesForDashBoard));
    }

    private static List<View> innerRows(View card, int list) {
        // The list is the id of a nested RecyclerView inside the row, so it only has rows after
        // that row has been expanded.
        return rows(card.findViewById(list));
    }

    /** Waits until the reloaded overview shows the TOTAL card and its loader is gone. */
    private static void loaded(PNLOverviewActivity a, String total) {
        Wait.until("the overview's " + total, () -> {
            List<View> cards = cards(a);
            // Every load ends with five cards, so matching the exact TOTAL text is what tells the
            // new load apart from the one it replaces.
            return cards.size() == 5 && card(cards.get(4)).equals(total) && !a.getAlertDialog().isShowing();
        });
    }

    /** The week runs from Monday; yesterday's PTL rows (Nashik) belong to it unless today is Monday. */
    private static boolean monday() {
        return LocalDate.now().getDayOfWeek() == DayOfWeek.MONDAY;
    }

    private static String weekTotal() {
        return monday() ? TODAY_TOTAL : "TOTAL 298,000 62,000 21% 197,000 12,000 224,000";
    }

    private static PNLOverviewActivity today() {
        // The screen opens on the week range, and that load is waited out before the today button
        // is pressed. On Mondays both totals are the same string, so the second wait can pass on
        // the cards already showing.
        PNLOverviewActivity a = Robolectric.setupActivity(PNLOverviewActivity.class);
        loaded(a, weekTotal());
        a.findViewById(R.id.button_today_pnl).performClick();
        loaded(a, TODAY_TOTAL);
        return a;
    }

    private static void pick(PNLOverviewActivity a, int view, int daysAgo) {
        a.findViewById(view).performClick();
        // Clicking the date field shows a DatePickerDialog, and it is taken as the newest dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.now().minusDays(daysAgo);
        // DatePicker months count from zero, so March is passed as 2.
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener write the chosen date into the field before it is read
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day(daysAgo), text(a.getWindow().getDecorView(), view));
    }

    private static TransactionActivity transactions(PNLOverviewActivity from, int groups) {
        // This takes the last intent the overview started and removes it from the queue, so each
        // arrow tap is matched by exactly one call here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from that intent so it receives the selection in its extras.
        TransactionActivity t = Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
        RecyclerView list = t.findViewById(R.id.recyclerView);
        Wait.until("the transaction groups", () -> rows(list).size() == groups && !t.getAlertDialog().isShowing());
        return t;
    }

    private static String groups(TransactionActivity t) {
        StringBuilder s = new StringBuilder();
        for (View r : rows(t.findViewById(R.id.recyclerView))) {
            // Each group becomes "heading income expense;", with the screen's "-" kept where a
            // side is empty, as in "Pickup - 25,000;".
            s.append(text(r, R.id.tvHeadingMain)).append(' ').append(text(r, R.id.tvIncome)).append(' ')
                    .append(text(r, R.id.tvExpense)).append(';');
        }
        return s.toString();
    }

    @Test
    public void overviewFromTheDashboardShowsTheWeekPerSourceAndTotal() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView tiles = dashboard.findViewById(R.id.recycler_dashboard);
        // The dashboard must first bind all 20 tiles; scrolling to position 15 then brings the P&L
        // tile into the laid-out rows that rows() searches.
        Wait.until("the dashboard cards", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 20);
        tiles.scrollToPosition(15);
        // findFirst().get() throws if the tile has not been bound.
        View tile = rows(tiles).stream().filter(v -> text(v, R.id.tv_dashboard).equals("P&L Overview")).findFirst().get();
        tile.findViewById(R.id.ll_viewgroup).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PNLOverviewActivity.class.getName(), intent.getComponent().getClassName());
        PNLOverviewActivity a = Robolectric.buildActivity(PNLOverviewActivity.class, intent).setup().get();

        // The day is checked once so that every branch below agrees with it.
        boolean monday = monday();
        loaded(a, weekTotal());
        View decor = a.getWindow().getDecorView();
        // with(DayOfWeek.MONDAY) moves within the ISO week, which runs Monday to Sunday, so the
        // from date is this week's Monday and the to date is today.
        assertEquals(LocalDate.now().with(DayOfWeek.MONDAY).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                text(decor, R.id.tv_fromDate_pnl));
        assertEquals(day(0), text(decor, R.id.tv_toDate_pnl));
        // This total is shown without digit grouping, and it matches the HO column of the TOTAL
        // card.
        assertEquals(monday ? "11000" : "12000", text(decor, R.id.showHoExpense));
        // A highlightBlue tint marks the active range button.
        assertEquals(context.getColorStateList(R.color.highlightBlue),
                a.findViewById(R.id.button_weekly_pnl).getBackgroundTintList());
        List<View> cards = cards(a);
        // Outside Mondays, PTL adds yesterday's rows: 78,000 + 12,000 = 90,000 billing.
        assertEquals(monday ? TODAY_PTL : "PTL 90,000 23,500 26% 62,000 4,500 62,000", card(cards.get(0)));
        assertEquals("FTL 120,000 17,000 14% 98,000 5,000 98,000", card(cards.get(1)));
        assertEquals("FIXED 55,000 15,500 28% 37,000 2,500 37,000", card(cards.get(2)));
        assertEquals("OWN FLEET 33,000 6,000 18% 27,000 0 27,000", card(cards.get(3)));
        // OWN FLEET's HO expense is 0, and its HO row is hidden.
        assertEquals(View.GONE, cards.get(3).findViewById(R.id.rowHoMain).getVisibility());
        // The TOTAL card shows OWN FLEET's expenses in a separate field from its site-expense
        // column.
        assertEquals("27,000", text(cards.get(4), R.id.mainOwnFleetExpensesForDashBoard));
        // The TOTAL card has no arrow to open transactions.
        assertEquals(View.GONE, cards.get(4).findViewById(R.id.imageButtonForMainCard).getVisibility());

        // A card's tap opens its list: PTL's branches, each with its clients.
        assertEquals(View.GONE, cards.get(0).findViewById(R.id.linearLayoutMain).getVisibility());
        cards.get(0).findViewById(R.id.cardForMain).performClick();
        List<View> branches = innerRows(cards.get(0), R.id.innerRecycler);
        // The branches add back up to the card: 60,000 + 18,000 = 78,000 billing, 23,500 − 4,000 =
        // 19,500 profit and 2,500 + 1,000 = 3,500 HO.
        assertEquals("Mumbai 60,000 23,500 39% 2,500", inner(branches.get(0)));
        // The percentage is shown without a sign: 4,000 / 18,000 = 22%.
        assertEquals("Pune 18,000 -4,000 22% 1,000", inner(branches.get(1)));
        // Yesterday's branch appears as a third row only when yesterday falls in this week.
        assertEquals(monday ? 2 : 3, branches.size());
        branches.get(0).findViewById(R.id.cardForInner).performClick();
        List<View> clients = innerRows(branches.get(0), R.id.subInnerRecycler);
        // Client rows show four fields; 16,000 / 52,000 rounds to 31%.
        assertEquals("Acme Foods 52,000 16,000 31%", String.join(" ", text(clients.get(0), R.id.titleForSubInnerRecycler),
                text(clients.get(0), R.id.billingForSubInnerRecycler), text(clients.get(0), R.id.profitNlossForSubInnerRecycler),
                text(clients.get(0), R.id.percentageForSubInnerRecycler)));
        assertEquals("Metro Retail", text(clients.get(1), R.id.titleForSubInnerRecycler));
    }

    @Test
    public void rangesReloadTheFiguresOfTheirDays() {
        PNLOverviewActivity a = today();
        assertEquals(TODAY_PTL, card(cards(a).get(0)));

        a.findViewById(R.id.button_yesterday_pnl).performClick();
        // Yesterday's rows belong to PTL alone, so TOTAL equals that single branch.
        loaded(a, "TOTAL 12,000 4,000 33% 7,000 1,000 7,000");
        assertEquals(day(1), text(a.getWindow().getDecorView(), R.id.tv_fromDate_pnl));
        assertEquals(day(1), text(a.getWindow().getDecorView(), R.id.tv_toDate_pnl));
        cards(a).get(0).findViewById(R.id.cardForMain).performClick();
        assertEquals("Nashik 12,000 4,000 33% 1,000", inner(innerRows(cards(a).get(0), R.id.innerRecycler).get(0)));
        // A source with no rows shows 0% instead of dividing by its zero billing.
        assertEquals("FTL 0 0 0% 0 0 0", card(cards(a).get(1)));

        pick(a, R.id.tv_fromDate_pnl, 20);
        pick(a, R.id.tv_toDate_pnl, 2);
        // The picked dates take effect only after GO is pressed.
        a.findViewById(R.id.button_go_pnl).performClick();
        // In this range only FTL has rows, so its card equals TOTAL.
        loaded(a, "TOTAL 60,000 12,000 20% 45,000 3,000 45,000");
        assertEquals("FTL 60,000 12,000 20% 45,000 3,000 45,000", card(cards(a).get(1)));
        assertEquals("PTL 0 0 0% 0 0 0", card(cards(a).get(0)));
        assertEquals(context.getColorStateList(R.color.highlightBlue), a.findViewById(R.id.button_go_pnl).getBackgroundTintList());

        a.findViewById(R.id.button_monthly_pnl).performClick();
        // TOTAL is not used to detect this load, because the month's figures depend on today's
        // date.
        Wait.until("the month", () -> !a.getAlertDialog().isShowing() && cards(a).size() == 5);
        assertEquals(LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                text(a.getWindow().getDecorView(), R.id.tv_fromDate_pnl));
        // When today is past the 10th, the month also covers a further 60,000 of FTL billing.
        assertEquals(LocalDate.now().getDayOfMonth() > 10 ? "180,000" : "120,000",
                text(cards(a).get(1), R.id.billingForMainDashBoard));
    }

    @Test
    public void distributeHoCheckboxMovesTheHeadOfficeShareInAndOutOfProfit() {
        PNLOverviewActivity a = today();
        a.findViewById(R.id.iv_toolbar_add_card).performClick();
        a.findViewById(R.id.checkBoxDistributeHoExp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The HO share moves into profit: 19,500 + 3,500 = 23,000, which is 29% of 78,000, and the
        // HO column drops to 0.
        assertEquals("PTL 78,000 23,000 29% 55,000 0 55,000", card(cards(a).get(0)));
        // OWN FLEET stays the same because its HO share is already 0.
        assertEquals("OWN FLEET 33,000 6,000 18% 27,000 0 27,000", card(cards(a).get(3)));
        // 58,000 + 11,000 = 69,000, which is 24% of 286,000. Payments stay at 217,000.
        assertEquals("TOTAL 286,000 69,000 24% 190,000 0 217,000", card(cards(a).get(4)));
        List<View> branches = innerRows(cards(a).get(0), R.id.innerRecycler);
        // 23,500 + 2,500 = 26,000 (43%), and for Pune −4,000 + 1,000 = −3,000 (17%).
        assertEquals("Mumbai 60,000 26,000 43% 0", inner(branches.get(0)));
        assertEquals("Pune 18,000 -3,000 17% 0", inner(branches.get(1)));

        // A second click returns every figure to its value before the checkbox was ticked.
        a.findViewById(R.id.checkBoxDistributeHoExp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TODAY_PTL, card(cards(a).get(0)));
        assertEquals("Mumbai 60,000 23,500 39% 2,500", inner(innerRows(cards(a).get(0), R.id.innerRecycler).get(0)));
    }

    @Test
    public void toolbarCardExpandsAndCollapsesEveryList() {
        PNLOverviewActivity a = today();
        View toggle = a.findViewById(R.id.iv_toolbar_add_card);
        ImageView icon = a.findViewById(R.id.iv_toolbar_add_icon);
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The icon turns into a horizontal rule while the lists are open.
        assertEquals(R.drawable.ic_baseline_horizontal_rule_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The first four cards are checked open along with each of their branches; the TOTAL card
        // is left out of this check.
        for (View c : cards(a).subList(0, 4)) {
            assertEquals(View.VISIBLE, c.findViewById(R.id.linearLayoutMain).getVisibility());
            for (View b : innerRows(c, R.id.innerRecycler)) {
                assertEquals(View.VISIBLE, b.findViewById(R.id.linearLayoutInner).getVisibility());
            }
        }
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.add, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Collapsing closes all five cards, TOTAL included.
        for (View c : cards(a)) assertEquals(View.GONE, c.findViewById(R.id.linearLayoutMain).getVisibility());
    }

    @Test
    public void shareCardAsksForStorageThenSharesTheOverviewAsPdf() throws Exception {
        PNLOverviewActivity a = today();
        // Without the storage permission, the tap only requests it.
        a.findViewById(R.id.iv_toolbar_search_card).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the request as a started activity that carries this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the same tap builds the PDF through ShadowPdfDocument and
        // starts the share.
        a.findViewById(R.id.iv_toolbar_search_card).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertEquals(Uri.parse("content://com.galvatro.sales.provider/shared/Overview.pdf"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The file is non-empty only because the shadow writes a header.
        assertTrue(new File(a.getCacheDir(), "shared/Overview.pdf").length() > 0);
    }

    @Test
    public void cardArrowShowsItsTransactionsInFourLevels() {
        PNLOverviewActivity a = today();
        cards(a).get(0).findViewById(R.id.imageButtonForMainCard).performClick();
        // Today's PTL opens with two groups.
        TransactionActivity t = transactions(a, 2);
        View d = t.getWindow().getDecorView();
        assertEquals("PTL Overview", text(d, R.id.toolbarText));
        // The expense footer is 78,000 − 19,500 = 58,500, which is the groups' 25,000 + 30,000
        // plus the 3,500 HO share. The label reads Profit because the result is positive.
        assertEquals(String.join(" ", "PTL", day(0), day(0), "78,000", "19,500", "25%", "78,000", "58,500", "Profit", "19,500"),
                String.join(" ", text(d, R.id.tvCardText), text(d, R.id.fromDate), text(d, R.id.toDate), text(d, R.id.cardIncome),
                        text(d, R.id.cardLoss), text(d, R.id.cardPercent), text(d, R.id.incomeFooter),
                        text(d, R.id.expenseFooter), text(d, R.id.profitNLossText), text(d, R.id.profitNLossValue)));
        // Groups by record type, the smaller total first; consolidated (checked) keeps them closed.
        assertEquals("Pickup - 25,000;Docket 78,000 30,000;", groups(t));
        List<View> groups = rows(t.findViewById(R.id.recyclerView));
        // The Docket group starts collapsed.
        assertEquals(View.GONE, groups.get(1).findViewById(R.id.linearLayoutInner).getVisibility());

        // Unticking consolidated opens the groups.
        t.findViewById(R.id.cbConsolidated).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View docket = rows(t.findViewById(R.id.recyclerView)).get(1);
        assertEquals(View.VISIBLE, docket.findViewById(R.id.linearLayoutInner).getVisibility());
        List<View> sections = innerRows(docket, R.id.subInnerRecycler);
        assertEquals("Income 78,000", text(sections.get(0), R.id.tvHeadingMain) + " " + text(sections.get(0), R.id.tvIncome));
        // Docket's income and expense appear as separate sections at the second level.
        assertEquals("Expense 30,000", text(sections.get(1), R.id.tvHeadingMain) + " " + text(sections.get(1), R.id.tvExpense));
        View freight = innerRows(sections.get(0), R.id.subInnerRecycler).get(0);
        // The third level splits income by head.
        assertEquals("Freight 78,000", text(freight, R.id.tvHeadingMain) + " " + text(freight, R.id.tvIncome));
        StringBuilder leaves = new StringBuilder();
        for (View r : innerRows(freight, R.id.subInnerRecycler)) {
            leaves.append(text(r, R.id.tvHeadingMain)).append(' ').append(text(r, R.id.tvHeadingDate)).append(' ')
                    .append(text(r, R.id.tvIncome)).append(';');
        }
        // %1$s reuses the one date argument. The three leaves add up to 52,000 + 8,000 + 18,000 =
        // 78,000.
        assertEquals(String.format("Freight %1$s 52,000;Freight %1$s 8,000;Freight %1$s 18,000;", day(0)), leaves.toString());

        t.findViewById(R.id.cbConsolidated).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ticking consolidated again closes the groups.
        assertEquals(View.GONE, rows(t.findViewById(R.id.recyclerView)).get(1).findViewById(R.id.linearLayoutInner).getVisibility());
    }

    @Test
    public void branchClientBusinessAndVehicleArrowsShowOnlyTheirTransactions() {
        PNLOverviewActivity a = today();
        // Expanding every list first makes the branch and client arrows exist.
        a.findViewById(R.id.iv_toolbar_add_card).performClick();
        List<View> cards = cards(a);
        // The second PTL branch's own rows show 18,000 of docket income.
        innerRows(cards.get(0), R.id.innerRecycler).get(1).findViewById(R.id.imageButtonForSubFromInnerCard).performClick();
        assertEquals("Docket 18,000 -;Pickup - 21,000;", groups(transactions(a, 2)));

        View mumbai = innerRows(cards.get(0), R.id.innerRecycler).get(0);
        innerRows(mumbai, R.id.subInnerRecycler).get(0).findViewById(R.id.imageButtonForSub).performClick();
        // The Docket income of 52,000 equals the first client's billing.
        assertEquals("Pickup - 4,000;Docket 52,000 30,000;", groups(transactions(a, 2)));

        // FIXED's "Adhoc Business" row asks for the adhoc business, not the fixed one.
        View adhoc = innerRows(cards.get(2), R.id.innerRecycler).get(1);
        assertEquals("Adhoc Business", text(adhoc, R.id.titleForInnerDashBoard));
        adhoc.findViewById(R.id.imageButtonForSubFromInnerCard).performClick();
        assertEquals("Adhoc bill 15,000 9,000;", groups(transactions(a, 1)));

        // OWN FLEET's rows are vehicles; their transactions are grouped by vehicle.
        innerRows(cards.get(3), R.id.innerRecycler).get(1).findViewById(R.id.imageButtonForSubFromInnerCard).performClick();
        TransactionActivity vehicle = transactions(a, 1);
        assertEquals("MH14CD5678 8,000 9,000;", groups(vehicle));
        // The vehicle's expense of 9,000 exceeds its 8,000 income, so the label reads Loss.
        assertEquals("Loss", text(vehicle.getWindow().getDecorView(), R.id.profitNLossText));
    }

    @Test
    public void customRangeHoldsTheWholeOfItsFirstAndLastDays() {
        PNLOverviewActivity a = Robolectric.setupActivity(PNLOverviewActivity.class);
        loaded(a, weekTotal());
        // FTL's rows 60 days ago at 00:30 and 50 days ago at 23:30.
        pick(a, R.id.tv_fromDate_pnl, 60);
        pick(a, R.id.tv_toDate_pnl, 50);
        a.findViewById(R.id.button_go_pnl).performClick();
        // Both boundary rows fall inside the range. A range that dropped the early part of the
        // first day or the late part of the last would show a different TOTAL.
        loaded(a, "TOTAL 9,000 6,000 67% 3,000 0 3,000");
    }

    @Test
    public void aFailedReportClosesTheLoaderAndSaysSo() {
        PNLOverviewActivity a = Robolectric.setupActivity(PNLOverviewActivity.class);
        loaded(a, weekTotal());
        // The server fails on a row without an amount: PTL's 500 days ago (the first report), FTL's 400 (the second).
        for (int daysAgo : new int[] {500, 400}) {
            // Each range spans the 20 days around the failing row.
            pick(a, R.id.tv_fromDate_pnl, daysAgo + 10);
            pick(a, R.id.tv_toDate_pnl, daysAgo - 10);
            a.findViewById(R.id.button_go_pnl).performClick();
            // The loader must be gone and the alert must show the failure message.
            Wait.until("the failure's alert", () -> !a.getAlertDialog().isShowing() && "Unable to connect to server. Please try again."
                    .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            // The alert is dismissed so that the next pick opens a fresh dialog.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        a.findViewById(R.id.button_today_pnl).performClick();
        // After the two failures, a normal reload still completes.
        loaded(a, TODAY_TOTAL);
    }

    @Test
    public void rotatedTransactionsListEachGroupOnce() {
        PNLOverviewActivity a = today();
        cards(a).get(0).findViewById(R.id.imageButtonForMainCard).performClick();
        ActivityController<TransactionActivity> c =
                Robolectric.buildActivity(TransactionActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        Wait.until("the transaction groups", () -> rows(c.get().findViewById(R.id.recyclerView)).size() == 2);
        // The ViewModel is scoped to the activity and outlives recreate(), so this same instance
        // serves the new screen.
        PnLTransactionViewModel model = new ViewModelProvider(c.get()).get(PnLTransactionViewModel.class);
        Object first = model.getPnLTransactionMutableLivData().getValue();
        // The new screen gets the kept reply again, then asks for it once more.
        c.recreate();
        // The != test compares object identity, which detects a new reply object arriving.
        Wait.until("the reply asked for again", () -> model.getPnLTransactionMutableLivData().getValue() != first);
        // Exactly two groups in this order confirm that a reply delivered twice does not add rows.
        assertEquals("Pickup - 25,000;Docket 78,000 30,000;", groups(c.get()));
    }
}

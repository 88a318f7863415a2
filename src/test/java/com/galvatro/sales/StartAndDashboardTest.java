/*
 * Robolectric tests for the splash delay, the login form and its remember-me option, the
 * dashboard's cards and stored settings per user, offline retry, and where each card and drawer
 * row leads. Sign-in is set either through Session.signIn or by saving a UserModel via
 * PreferenceUtils, and the user decides how many cards load: 4 for id 102, 20 after
 * Session.signIn. next() consumes the next started intent and turns it into a class, so each call
 * sees a new start. The main looper is paused, so time is advanced by hand.
 */
package com.galvatro.sales;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.activity.*;
import com.galvatro.sales.activity.gps.GPSRequestActivity;
import com.galvatro.sales.expenses.ExpensesActivity;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.pnloverview.PNLOverviewActivity;
import com.galvatro.sales.taskManagement.TaskManagementActivity;
import com.galvatro.sales.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, sign-in, the dashboard's cards and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartAndDashboardTest {
    /**
     * The Robolectric application, used for preferences, the package manager and the connectivity
     * service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static Class<?> next(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // null means nothing was started; otherwise the class is loaded by name so it can be
        // compared with class literals.
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    private static String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    private DashboardActivity dashboard(int cards) {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.recycler_dashboard);
        // Holds once the adapter shows exactly the given count, then a further 100 ms lets the
        // rows bind.
        Wait.until("the dashboard cards", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == cards);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private void signInRavi() {
        UserModel ravi = new UserModel();
        // Only id and name are set; with id 102 the dashboard loads four cards.
        ravi.setId(102);
        ravi.setName("Ravi Kumar");
        PreferenceUtils.saveUserModel(context, ravi);
    }

    @Test
    public void splashOpensLoginOrDashboardAfterItsDelay() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The manifest's first launcher match must be the splash screen.
        assertEquals(SplashActivity.class.getName(), context.getPackageManager()
                .queryIntentActivities(launch, PackageManager.MATCH_ALL).get(0).activityInfo.name);

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // At 2 s nothing has started; one more second opens login, so the delay lies between 2 and
        // 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class, next(splash));

        // Once signed in, the same 3 s wait leads to the dashboard instead.
        Session.signIn(context);
        splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DashboardActivity.class, next(splash));
    }

    @Test
    public void signInSavesTheUserAndRemembersTheUserName() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Button button = login.findViewById(R.id.btn_login);
        // The button is enabled only when both user name and password are non-empty.
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.et_username)).setText("asha@galvatro.example");
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.et_password)).setText("asha@123");
        assertTrue(button.isEnabled());
        // When enabled, the button's background is a TransitionDrawable.
        assertTrue(button.getBackground() instanceof TransitionDrawable);
        ((CheckBox) login.findViewById(R.id.cb_remember_me)).setChecked(true);
        button.performClick();
        Wait.until("the sign-in reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class, next(login));
        // Ids 101 and 501 come from the sign-in reply and are saved with the user model.
        assertEquals(101, PreferenceUtils.getUserModel(context).getId());
        assertEquals(501, PreferenceUtils.getUserModel(context).getLtlId());

        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        EditText password = again.findViewById(R.id.et_password);
        Button button2 = again.findViewById(R.id.btn_login);
        // With remember-me checked, a new login screen restores the user name only.
        assertEquals("asha@galvatro.example", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals("", password.getText().toString());
        // The password value is not among the LOGIN_PREF preferences.
        assertFalse(context.getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE).getAll().containsValue("asha@123"));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember_me)).isChecked());
        assertFalse(button2.isEnabled());
        // Enablement is re-evaluated on every text change: any text enables the button, empty
        // disables it.
        password.setText("asha");
        assertTrue(button2.isEnabled());
        password.setText("");
        assertFalse(button2.isEnabled());
        password.setText("wrong");
        assertTrue(button2.isEnabled());
        button2.performClick();
        // A wrong password is refused with an alert from the reply.
        Wait.until("the refusal", () -> "Invalid password".equals(alertText()));
        // No screen is started after the refusal.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void dashboardShowsTheUsersCardsAndStoresTheConfiguration() {
        signInRavi();
        DashboardActivity activity = dashboard(4);
        RecyclerView recycler = activity.findViewById(R.id.recycler_dashboard);
        // Titles and icons expected in this order for user 102; icons are compared by the resource
        // id their drawable was created from.
        String[] titles = {"Leads/Clients", "Communications", "Bidding", "Track Shipment"};
        int[] icons = {R.drawable.leads_card, R.drawable.communication_card, R.drawable.bid, R.drawable.track_shipment};
        for (int i = 0; i < titles.length; i++) {
            RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(i);
            assertEquals(titles[i], ((TextView) row.itemView.findViewById(R.id.tv_dashboard)).getText().toString());
            ImageView icon = row.itemView.findViewById(R.id.iv_dashboard);
            // getCreatedFromResId comes from Robolectric's drawable shadow.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The load also shows an update dialog whose message names version 1.6.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Available", shadowOf(update).getTitle().toString());
        assertTrue(shadowOf(update).getMessage().toString().contains("1.6"));

        // The info icon on card 0 opens an alert with the leads help text.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info_image).performClick();
        assertEquals(activity.getString(R.string.info_leads), alertText());

        // Settings from the dashboard reply are written to preferences under these keys.
        assertEquals("5000", PreferenceUtils.getString(context, "region"));
        assertTrue(PreferenceUtils.getBoolean(context, "show_amount"));
        assertTrue(PreferenceUtils.getBoolean(context, "ftl_create"));
        assertEquals("https://tms.example/amazon/ping", PreferenceUtils.getString(context, "amazonPingUrl"));
    }

    @Test
    public void offlineDashboardShowsRetryAndRetryReloads() {
        Session.signIn(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can go back online before retrying.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network makes the dashboard see no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        // Offline, the retry layout shows, content is hidden and the no-network alert appears.
        assertTrue(activity.findViewById(R.id.layout_retry).isShown());
        assertFalse(activity.findViewById(R.id.ll_content).isShown());
        assertEquals(activity.getString(R.string.network_not_available), alertText());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, retry loads all 20 cards, swaps the layouts back and dismisses the alert.
        activity.findViewById(R.id.layout_retry).performClick();
        RecyclerView recycler = activity.findViewById(R.id.recycler_dashboard);
        Wait.until("the cards", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 20);
        assertTrue(activity.findViewById(R.id.ll_content).isShown());
        assertFalse(activity.findViewById(R.id.layout_retry).isShown());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void eachCardOpensItsScreen() throws Exception {
        Session.signIn(context);
        DashboardActivity activity = dashboard(20);
        // Expected screen per card position; LeadActivity appears at 1 and 2, WebViewActivity at
        // 14 and 16.
        Class<?>[] screens = {OutdoorActivity.class, LeadActivity.class, LeadActivity.class,
                CommunicationActivity.class, DailyReportActivity.class, AdhocTripListActivity.class,
                FTLDashboardActivity.class, BiddingListActivity.class, TrackShipmentActivity.class,
                CheckServiceAvailabilty.class, CustomersActivity.class, PTLDashboardActivity.class,
                FixedDashboardActivity.class, AdhocPlanningActivity.class, WebViewActivity.class,
                PNLOverviewActivity.class, WebViewActivity.class, TaskManagementActivity.class,
                ExpensesActivity.class, PTLDocketExpenseActivity.class};
        RecyclerView recycler = activity.findViewById(R.id.recycler_dashboard);
        for (int i = 0; i < screens.length; i++) {
            // Scrolling binds the row first; rows far below the viewport have no holder otherwise.
            recycler.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_viewgroup).performClick();
            // The "card i" message names the failing position.
            assertEquals("card " + i, screens[i], next(activity));
        }
    }

    @Test
    public void eachDrawerRowOpensItsScreen() throws Exception {
        Session.signIn(context);
        DashboardActivity activity = dashboard(20);
        // The drawer is opened once; every row click below starts a screen without closing it in
        // between.
        activity.findViewById(R.id.iv_menu).performClick();
        // Rows and screens pair by index; ll_leads and ll_vendors both open LeadActivity.
        int[] rows = {R.id.call_profile, R.id.ll_change_password, R.id.ll_outdoors, R.id.ll_leads, R.id.ll_vendors,
                R.id.ll_daily_report, R.id.ll_communication, R.id.ll_pod, R.id.ll_assign_pud, R.id.ll_remainders,
                R.id.ll_share_company_profile, R.id.ll_request_gps};
        Class<?>[] screens = {ProfileActivity.class, ChangePasswordActivity.class, OutdoorActivity.class,
                LeadActivity.class, LeadActivity.class, DailyReportActivity.class, CommunicationActivity.class,
                UploadPodActivity.class, AssignDeliveryPudActivity.class, ReminderActivity.class,
                AddEmailActivity.class, GPSRequestActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // The row's resource entry name identifies a failing row.
            assertEquals(activity.getResources().getResourceEntryName(rows[i]), screens[i], next(activity));
        }
    }
}

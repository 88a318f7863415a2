/*
 * Drives the signed-in dashboard's drawer, account, share, reminder, alarm and trip-sync features
 * in Robolectric, checking screens, toasts, dialogs and started intents. Most tests begin at
 * dashboard(), which signs in only when no user is saved and waits for the card list to get its
 * adapter. fromDrawer and open then turn the dashboard's next started intent into a live activity,
 * and they assert the target class before building it. Server-backed steps are awaited through
 * Wait.until rather than asserted at once. Dialogs are told apart by comparing ShadowAlertDialog's
 * latest dialog before and after an action.
 */
package com.galvatro.sales;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvatro.sales.activity.AddEmailActivity;
import com.galvatro.sales.activity.AddNewReminderActivity;
import com.galvatro.sales.activity.ChangePasswordActivity;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.activity.LeadActivity;
import com.galvatro.sales.activity.LoginActivity;
import com.galvatro.sales.activity.ProfileActivity;
import com.galvatro.sales.activity.ReminderActivity;
import com.galvatro.sales.activity.WebViewActivity;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.reciever.AlarmReceiver;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The drawer and account jobs, from the dashboard on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndAccountTest {
    /**
     * The app link that both the WhatsApp and the SMS share intents must carry as their text.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.galvatro.customer";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reuses any saved user, so ravi() set up earlier in a test is kept, and only signs in when
     * none is stored. It then waits until the dashboard's recycler has an adapter, which is the
     * sign that the configuration has arrived.
     */
    private DashboardActivity dashboard() {
        if (PreferenceUtils.getUserModel(app) == null) Session.signIn(app);
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Wait.until("the configuration", () -> ((RecyclerView) d.findViewById(R.id.recycler_dashboard)).getAdapter() != null);
        return d;
    }

    /**
     * Checks that the intent names the expected activity before building it, so a wrong navigation
     * fails here rather than later as a class-cast or missing view.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicks the drawer row on a fresh dashboard and builds whatever activity that click started.
     */
    private <T extends Activity> T fromDrawer(int row, Class<T> type) {
        DashboardActivity d = dashboard();
        d.findViewById(row).performClick();
        return open(type, shadowOf(d).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /**
     * True once the latest alert differs from the one seen before, ignoring progress dialogs,
     * which are also AlertDialogs and appear while a request runs.
     */
    private static boolean alertSince(AlertDialog before) {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != before && !(latest instanceof ProgressDialog);
    }

    /**
     * Passing null accepts any non-progress alert as the awaited one.
     */
    private static AlertDialog alertAfter(AlertDialog before) {
        Wait.until("an alert", () -> alertSince(before));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Runs every pending main-looper task so that click handlers and posted work finish before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(View button) {
        button.performClick();
        idle();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * Saves a second user with id 102 in place of the default sign-in, for the password and
     * empty-reminder tests.
     */
    private void ravi() {
        UserModel ravi = new UserModel();
        ravi.setId(102);
        ravi.setName("Ravi Kumar");
        PreferenceUtils.saveUserModel(app, ravi);
    }

    @Test
    public void profileShowsTheSignedInUser() {
        // The expected name, designation, phone and email are those of the user that dashboard()
        // signs in.
        ProfileActivity p = fromDrawer(R.id.call_profile, ProfileActivity.class);
        assertEquals("Asha Verma", text(p, R.id.tv_user_name));
        assertEquals("Sales Executive", text(p, R.id.tv_user_designation));
        assertEquals("9876543210", text(p, R.id.tv_user_phone));
        assertEquals("asha@galvatro.example", text(p, R.id.tv_user_email));
    }

    @Test
    public void changePasswordChecksEachFieldAndTheOldPassword() {
        ChangePasswordActivity c = fromDrawer(R.id.ll_change_password, ChangePasswordActivity.class);
        // Each pair holds the toast that the next click must show and the value to type
        // afterwards. With "wrong@1" as the old password and matching new ones, validation passes
        // and the server rejects the old password.
        String[][] steps = {{"Please Enter Old Password", "wrong@1"}, {"Please Enter New Password", "asha@456"},
                {"Please Confirm New Password", "asha@457"}, {"Please enter same password", "asha@456"}};
        // The confirm field appears twice: first it gets a mismatching value, which triggers the
        // same-password toast, and then a matching one.
        int[] fields = {R.id.et_old_password, R.id.et_new_password, R.id.et_confirm_password, R.id.et_confirm_password};
        for (int i = 0; i < steps.length; i++) {
            c.findViewById(R.id.btn_create).performClick();
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            type(c, fields[i], steps[i][1]);
        }
        c.findViewById(R.id.btn_create).performClick();
        assertEquals("Old password is incorrect", message(alertAfter(null)));
        // After a rejected old password the screen stays open.
        assertFalse(c.isFinishing());
    }

    /**
     * Fills all three fields and waits for the screen to finish, which happens only on success,
     * then checks the success toast.
     */
    private void changePassword(String oldPassword, String newPassword) {
        ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(c, R.id.et_old_password, oldPassword);
        type(c, R.id.et_new_password, newPassword);
        type(c, R.id.et_confirm_password, newPassword);
        c.findViewById(R.id.btn_create).performClick();
        Wait.until("the password change", c::isFinishing);
        assertEquals("Password changed succesfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the short class name of the started activity when sign-in succeeds, or the alert
     * text when it fails. The alert seen before the click is recorded, so an old alert is not
     * mistaken for this attempt's result.
     */
    private Object signIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "ravi@galvatro.example");
        type(login, R.id.et_password, password);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        login.findViewById(R.id.btn_login).performClick();
        // Either outcome ends the wait; peek leaves the intent in place for the
        // getNextStartedActivity call below.
        Wait.until("the sign-in", () -> shadowOf(login).peekNextStartedActivity() != null || alertSince(before));
        Intent next = shadowOf(login).getNextStartedActivity();
        return next != null ? next.getComponent().getShortClassName() : message(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void changedPasswordIsTheOneThatSignsIn() {
        ravi();
        // Changes the password, checks that only the new one signs in, then changes it back so the
        // account ends with the password it began with.
        changePassword("ravi@123", "ravi@456");
        assertEquals("Invalid password", signIn("ravi@123"));
        assertEquals(".activity.DashboardActivity", signIn("ravi@456"));
        changePassword("ravi@456", "ravi@123");
    }

    @Test
    public void logoutAsksThenDeletesTheUserAndOpensLogin() {
        DashboardActivity d = dashboard();
        d.findViewById(R.id.ll_logout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout ?", message(ask));
        // Confirming must remove the saved user at once; the login screen is started afterwards.
        press(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(PreferenceUtils.getUserModel(app));
        Wait.until("the logout", () -> shadowOf(d).peekNextStartedActivity() != null);
        Intent login = shadowOf(d).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must clear the task, so back cannot return to the dashboard.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Robolectric draws no frames to drive the drawer's slide. */
    private static void settle(DrawerLayout drawer) {
        // Fifty 20 ms steps advance the looper clock by one second, and each computeScroll moves
        // the drawer's scroller forward, enough to finish the open or close slide.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeaving() {
        DashboardActivity d = dashboard();
        DrawerLayout drawer = d.findViewById(R.id.drawer_layout);
        d.findViewById(R.id.iv_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer; comparing with this dialog proves no exit
        // prompt was shown.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        d.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        d.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", message(ask));
        press(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(d.isFinishing());
    }

    /**
     * Opens a fresh share dialog each time, because a tap on an action may dismiss the previous
     * one, and presets its number field.
     */
    private AlertDialog shareDialog(DashboardActivity d, String number) {
        d.findViewById(R.id.ll_share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.et_mobile_number)).setText(number);
        return dialog;
    }

    @Test
    public void shareSendsTheAppLinkToATypedOrPickedNumber() {
        DashboardActivity d = dashboard();
        // A single space counts as no number.
        shareDialog(d, " ").findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        shareDialog(d, "9876543210").findViewById(R.id.iv_whatsapp).performClick();
        // Without a com.whatsapp package installed, the share is refused with a toast.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        shareDialog(d, "9876543210").findViewById(R.id.iv_whatsapp).performClick();
        Intent wa = shadowOf(d).getNextStartedActivity();
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals(LINK, wa.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("919876543210@s.whatsapp.net", wa.getStringExtra("jid"));

        shareDialog(d, "9876543210").findViewById(R.id.iv_message).performClick();
        Intent sms = shadowOf(d).getNextStartedActivity();
        assertEquals("smsto:9876543210", sms.getDataString());
        assertEquals(LINK, sms.getStringExtra("sms_body"));

        // A fake contacts provider answers two kinds of queries. Paths under /data/phones get one
        // phone row; any other query gets contact 5 marked as having a number.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                boolean phones = uri.getPath().startsWith("/data/phones");
                MatrixCursor c = new MatrixCursor(phones ? new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}
                        : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                c.addRow(phones ? new Object[]{"0091 98765 43210"} : new Object[]{"5", "1"});
                return c;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // With a rationale requested, tapping contacts first shows an explanatory dialog instead
        // of asking for the permission directly.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        shareDialog(d, "").findViewById(R.id.iv_contacts).performClick();
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Contacts permission is needed to pick a number", message(why));
        press(why.getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming the rationale starts the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(d).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        AlertDialog dialog = shareDialog(d, "");
        dialog.findViewById(R.id.iv_contacts).performClick();
        Intent pick = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // Returns contact 5 as the picked result. Its stored number "0091 98765 43210" must end up
        // in the field as "9876543210", with the spaces and the leading 0091 removed.
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5")));
        assertEquals("9876543210", ((TextView) dialog.findViewById(R.id.et_mobile_number)).getText().toString());
    }

    @Test
    public void companyProfileIsSharedToAValidAddress() {
        AddEmailActivity a = fromDrawer(R.id.ll_share_company_profile, AddEmailActivity.class);
        // An empty address is caught locally with a toast, while a malformed one, such as one
        // without "@", comes back as an alert after the request.
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter email id!", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_email, "buyer.northwind.example");
        a.findViewById(R.id.btn_save).performClick();
        AlertDialog refused = alertAfter(null);
        assertEquals("Invalid email", message(refused));
        type(a, R.id.et_email, "buyer@northwind.example");
        a.findViewById(R.id.btn_save).performClick();
        // Waiting past the refusal alert keeps it from satisfying this wait.
        AlertDialog shared = alertAfter(refused);
        assertEquals("Profile Shared Successfully", message(shared));
        press(shared.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }

    /**
     * Joins client, description and date/time of every laid-out row, each followed by " | ", so
     * tests can match rows by prefix or substring; it returns "" when no rows exist.
     */
    private static String rows(ReminderActivity r) {
        RecyclerView list = r.findViewById(R.id.recycler_remainder);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_reminder_client, R.id.tv_reminder_description, R.id.tv_reminder_date_time})
                out.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append(" | ");
        }
        return out.toString();
    }

    @Test
    public void remindersListAndAddOne() {
        ReminderActivity r = fromDrawer(R.id.ll_remainders, ReminderActivity.class);
        // The seeded reminder for Northwind Traders must appear once loading finishes.
        Wait.until("the reminders", () -> rows(r).contains("Northwind Traders | Follow up on the rate quote |"));
        assertEquals(View.GONE, r.findViewById(R.id.tv_no_data).getVisibility());

        r.findViewById(R.id.iv_action1).performClick();
        Intent addIntent = shadowOf(r).getNextStartedActivity();
        AddNewReminderActivity add = open(AddNewReminderActivity.class, addIntent);
        add.findViewById(R.id.btn_save).performClick();
        // Saving with nothing filled in stops at the missing client.
        assertEquals("Please Select Client", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_client).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        LeadActivity clients = open(LeadActivity.class, pick);
        RecyclerView list = clients.findViewById(R.id.leads_recycler_view);
        Wait.until("the clients", () -> list.getChildCount() > 0);
        // Clicks the Apex Motors row, which sets the lead screen's result; that result is then
        // handed back to the add screen as if the pick had returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Apex Motors".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_client)).getText().toString()))
                list.getChildAt(i).performClick();
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(clients).getResultIntent());
        type(add, R.id.et_remarks, "Confirm the pickup slot");
        add.findViewById(R.id.tv_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January and the date shows as
        // 20/01/2026.
        date.updateDate(2026, 0, 20);
        press(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
        add.findViewById(R.id.tv_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 15:30 is shown in twelve-hour form as 03:30 PM.
        time.updateTime(15, 30);
        press(time.getButton(TimePickerDialog.BUTTON_POSITIVE));
        add.findViewById(R.id.btn_save).performClick();
        Wait.until("the new reminder", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Reporting RESULT_OK to the list screen makes it reload, after which the new reminder is
        // expected as the first row.
        shadowOf(r).receiveResult(addIntent, Activity.RESULT_OK, null);
        Wait.until("the reloaded list", () -> rows(r).startsWith("Apex Motors | Confirm the pickup slot | 20/01/2026 03:30 PM"));
        SwipeRefreshLayout swipe = r.findViewById(R.id.swipe_refresh_layout);
        // Turns on the spinner by hand and calls onRefresh the way a pull would; the spinner must
        // go off once reloading finishes.
        swipe.setRefreshing(true);
        r.onRefresh();
        Wait.until("the pulled refresh", () -> !swipe.isRefreshing());
    }

    @Test
    public void userWithoutRemindersSeesTheNoDataText() {
        ravi();
        ReminderActivity r = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        // The saved user 102 has no reminders, so the no-data text shows and no rows are laid out.
        Wait.until("the empty list", () -> r.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals("", rows(r));
    }

    @Test
    public void dailyAlarmIsArmedOnceAndNotifiesAfterADayUnused() throws Exception {
        AlarmManager manager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager alarms = shadowOf(manager);
        dashboard();
        // The first dashboard arms a repeating daily alarm aimed at AlarmReceiver and records
        // "isSet" in the "alarm" preferences.
        ShadowAlarmManager.ScheduledAlarm daily = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(daily.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("alarm", 0).getBoolean("isSet", false));
        // After cancelling, a second dashboard must not re-arm, because the "isSet" flag already
        // marks the alarm as set.
        manager.cancel(daily.operation);
        dashboard();
        assertNull(alarms.getNextScheduledAlarm());
        // The boot broadcast re-arms the alarm and shows a toast, so the alarm scheduled after it
        // is the one fired below.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals("Boot complete", ShadowToast.getTextOfLatestToast());
        daily = alarms.getNextScheduledAlarm();

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // Firing right after the app was marked as used posts no notification.
        daily.operation.send();
        Utils.setLastUsedTime(app);
        daily.operation.send();
        idle();
        assertEquals(0, notifications.size());
        // Moves the last-open time back 25 hours (90,000,000 ms), past one day, so the next firing
        // must post exactly one notification.
        app.getSharedPreferences("alarm", 0).edit().putLong("lastopen", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        daily.operation.send();
        idle();
        assertEquals(1, notifications.size());
        assertEquals("Fieldline Reporting", shadowOf(notifications.getAllNotifications().get(0)).getContentTitle());
    }

    /**
     * Stores a pending request body under its key, together with the "is_" flag that marks it as
     * waiting to be sent.
     */
    private void pending(String key, String body) {
        PreferenceUtils.setString(app, key, body);
        PreferenceUtils.setBoolean(app, "is_" + key, true);
    }

    @Test
    public void pendingTripStartAndStopAreSentOnResume() throws Exception {
        Session.signIn(app);
        JSONObject user = new JSONObject().put("id", "101");
        // The start payload is queued before the dashboard is built, so it is sent during startup;
        // success clears the flag and empties the stored body.
        pending("new_trip_sync_pending", new JSONObject().put("users", user).put("visitReason", "Rate discussion").toString());
        ActivityController<DashboardActivity> d = Robolectric.buildActivity(DashboardActivity.class).setup();
        Wait.until("the trip start sync", () -> !PreferenceUtils.getBoolean(app, "is_new_trip_sync_pending"));
        assertEquals("", PreferenceUtils.getString(app, "new_trip_sync_pending"));

        String stop = new JSONObject().put("users", user).put("conclusion", "Order placed").toString();
        pending("last_trip_sync_pending", stop);
        // Pausing and resuming sends the queued stop.
        d.pause().resume();
        Wait.until("the trip stop sync", () -> !PreferenceUtils.getBoolean(app, "is_last_trip_sync_pending"));

        // The same stop queued again is refused; the failure toast shows and both the body and its
        // flag stay as they were for a later retry.
        pending("last_trip_sync_pending", stop);
        d.pause().resume();
        Wait.until("the refused stop", () -> "Stop Trip - Syncing to server failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(stop, PreferenceUtils.getString(app, "last_trip_sync_pending"));
        assertTrue(PreferenceUtils.getBoolean(app, "is_last_trip_sync_pending"));
    }

    /**
     * Fetches a URL through the app's own GET task. The one-element array lets the callback lambda
     * store the reply, and the method waits until it is set.
     */
    private String page(String url) {
        String[] html = new String[1];
        new NetworkGetConnection(app, reply -> html[0] = reply).execute(url);
        Wait.until("the page", () -> html[0] != null);
        return html[0];
    }

    /**
     * Scrolls to each card and idles so its view holder exists, then clicks the card whose title
     * matches and returns the URL that the opened web view last loaded, or null when no card
     * matches.
     */
    private String cardPage(DashboardActivity d, String title) {
        RecyclerView cards = d.findViewById(R.id.recycler_dashboard);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            idle();
            View card = cards.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) card.findViewById(R.id.tv_dashboard)).getText().toString())) {
                card.findViewById(R.id.ll_viewgroup).performClick();
                WebViewActivity web = open(WebViewActivity.class, shadowOf(d).getNextStartedActivity());
                return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            }
        }
        return null;
    }

    @Test
    public void surveyAndAmazonPingCardsOpenTheirServedPages() {
        DashboardActivity d = dashboard();
        String ping = cardPage(d, "Amazon Ping");
        assertEquals("https://tms.example/amazon/ping", ping);
        // Fetches the served page as well, to check that the URL leads to real content and not
        // only the expected string.
        assertTrue(page(ping).contains("<h1>Amazon Ping</h1>"));
        String survey = cardPage(d, "Survey");
        // The survey URL ends in the signed-in user's id, 101, and its page names that user.
        assertEquals("https://tms.example/survey/101", survey);
        assertTrue(page(survey).contains("Survey for Asha Verma"));
    }
}

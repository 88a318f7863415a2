/*
 * Robolectric tests for the trip screens reached from the dashboard. They cover the trip list,
 * split into a pending-payment fragment and a payment-released fragment, and the trip form with
 * its client, vehicle, vendor, city and expense pickers. They also cover the vehicle and docket
 * sub-screens, THC image upload from the gallery and the camera, the vehicle planning stages, the
 * GPS request list and the daily reports. A @Before hook signs in before every test. Robolectric
 * does not launch activities, so follow() reads the next started intent, checks its target class
 * and builds that activity. resume() plays a return to a screen. Pickers are retried inside
 * Wait.until until their choices are loaded. Dialog fragments are found by draining the main
 * looper and then scanning the fragment manager.
 */
package com.galvatro.sales;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galvatro.sales.activity.AddAdhocTripActivity;
import com.galvatro.sales.activity.AddDocketActivity;
import com.galvatro.sales.activity.AddVehicleActivity;
import com.galvatro.sales.activity.AdhocPlanningActivity;
import com.galvatro.sales.activity.AdhocTripListActivity;
import com.galvatro.sales.activity.DailyReportActivity;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.activity.gps.GPSRequestActivity;
import com.galvatro.sales.adapter.gps.GPSRequestAdapter;
import com.galvatro.sales.fragment.AddImageDialog;
import com.galvatro.sales.fragment.PayRealeaseFragement;
import com.galvatro.sales.fragment.PendingPayFragement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static com.galvatro.sales.Rows.row;
import static com.galvatro.sales.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FTL adhoc trips and planning, vehicles, THC images, GPS requests and daily reports, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {
    /**
     * The application context is used to sign in, to build intents and as the parent of the test
     * image's cache folder.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        Session.signIn(context);
    }

    @Test
    public void tripsListSplitsByPaymentAndOpensDetailsAndTerms() {
        // openTrips() returns only after the pending fragment has at least one row.
        AdhocTripListActivity list = openTrips();
        RecyclerView pending = trips(list, PendingPayFragement.class);
        assertTrue(text(row(pending, "Trip 1")).contains("Mumbai to Pune\nVehicle: MH12AB1234\nVendor: Patil Transport\nDate: 10/05/2025\nOwner fare: 12000\nBalance: 7000"));
        // A trip appears in only one of the two fragments, and trip 2 is expected in the released
        // list.
        assertNull(row(pending, "Trip 2"));
        assertNull(row(pending, "Trip 3"));
        assertTrue(text(row(trips(list, PayRealeaseFragement.class), "Trip 2")).contains("Advance paid: 47000"));

        // The terms dialog is a child fragment of the pending fragment and shows the trip's terms
        // read-only.
        row(pending, "Trip 1").findViewById(R.id.tv_terms_condition).performClick();
        View terms = dialogView(tab(list, PendingPayFragement.class).getChildFragmentManager());
        assertEquals("Unloading within 24 hours.", type(terms, R.id.et_terms_condition, null));
        assertFalse(terms.findViewById(R.id.et_terms_condition).isEnabled());

        // Tapping an existing trip opens the same form activity as creation, titled "Trip Details"
        // and with its fields disabled.
        row(pending, "Trip 1").performClick();
        AddAdhocTripActivity details = follow(list, AddAdhocTripActivity.class);
        assertEquals("Trip Details", details.getSupportActionBar().getTitle());
        String shown = text(details.findViewById(R.id.ll_form));
        assertTrue(shown, shown.contains("Ramesh Jadhav\n9822000021") && shown.contains("Toll: 650\n+ Add expense\nDockets:\nGAL50011 (Mumbai to Pune)"));
        assertFalse(details.findViewById(R.id.tv_client).isEnabled());
    }

    @Test
    public void createdTripShowsInThePendingList() throws Exception {
        AdhocTripListActivity list = openTrips();
        list.findViewById(R.id.fab_add_trip).performClick();
        AddAdhocTripActivity form = follow(list, AddAdhocTripActivity.class);
        pick(form, R.id.tv_client, "Bluestone Cement");
        // Choosing "+ Add Vehicle" starts AddVehicleActivity instead of setting a vehicle.
        pick(form, R.id.tv_vehicle, "+ Add Vehicle");
        AddVehicleActivity add = follow(form, AddVehicleActivity.class);
        // The vehicle screen validates its fields one at a time: the number first, then the
        // category.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Vehicle No", alert());
        // The number is typed in lower case and later offered in upper case in the trip form's
        // vehicle picker.
        type(add, R.id.et_vehicle_no, "gj05xy4321");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Vehicle Category", alert());
        choose(add, R.id.ll_vehicle_type, "32 ft MXL");
        // Choosing an owner fills that owner's phone field.
        choose(add, R.id.et_owner_name, "Kaveri Carriers");
        assertEquals("9822000003", type(add, R.id.et_owner_phone, null));
        add.findViewById(R.id.btn_submit).performClick();
        Wait.until("the saved vehicle", add::isFinishing);
        assertEquals("Vehicle Added", ShadowToast.getTextOfLatestToast());
        // The form is paused and resumed as if coming back from the vehicle screen, so the new
        // vehicle can appear among its choices.
        resume(form);
        pick(form, R.id.tv_vehicle, "GJ05XY4321 (32 ft MXL)");
        pick(form, R.id.tv_vendor, "Kaveri Carriers");
        AutoCompleteTextView broker = form.findViewById(R.id.et_broker);
        // Broker suggestions arrive asynchronously, so the test waits for the adapter first.
        Wait.until("the suggestions", () -> broker.getAdapter() != null);
        assertEquals("Vikas Sharma(9822000012)", broker.getAdapter().getItem(1));
        // The click listener is called directly with null parent and view, which works only if the
        // listener reads the item by position.
        broker.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals("9822000012", type(form, R.id.et_broker_no, null));
        type(form, R.id.et_driver, "Manoj Kumar");
        city(form, R.id.tv_from, "Mumbai");
        city(form, R.id.tv_to, "Surat");
        type(form, R.id.et_vendor_fare, "21000");
        type(form, R.id.et_owner_fare, "18000");
        type(form, R.id.et_advance, "8000");
        // Choosing "Loading" opens an AlertDialog whose content view is an EditText for the
        // amount.
        pick(form, R.id.tv_add_expense, "Loading");
        AlertDialog amount = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(amount).getView()).setText("400");
        amount.getButton(Dialog.BUTTON_POSITIVE).performClick();

        form.findViewById(R.id.tv_add_docket).performClick();
        // The docket screen is started for a result and receives the chosen from-city as
        // FROM_CITY.
        Intent next = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("Mumbai", next.getStringExtra("FROM_CITY"));
        AddDocketActivity docket = Robolectric.buildActivity(AddDocketActivity.class, next).setup().get();
        type(docket, R.id.et_docket_no, "GAL77001");
        docket.findViewById(R.id.tv_save).performClick();
        // Robolectric does not route results between activities, so the docket screen's result
        // intent is handed to the form by hand.
        shadowOf(form).receiveResult(next, Activity.RESULT_OK, shadowOf(docket).getResultIntent());
        assertEquals("GAL77001 (Mumbai to Surat)", type(form, R.id.tv_dockets, null));

        // Submitting before the terms are accepted must be refused with an alert.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Accept Terms & Conditions", alert());
        form.findViewById(R.id.tv_terms).performClick();
        View terms = dialogView(form.getSupportFragmentManager());
        assertTrue(type(terms, R.id.et_terms_condition, null).startsWith("Payment within 30 days"));
        ((CheckBox) terms.findViewById(R.id.cb_accept_terms)).setChecked(true);
        terms.findViewById(R.id.btn_terms_ok).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        Wait.until("the saved trip", form::isFinishing);
        // The toast text ends in " Created", and only that ending is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" Created"));

        resume(list);
        RecyclerView pending = trips(list, PendingPayFragement.class);
        Wait.until("the new trip", () -> row(pending, "Mumbai to Surat") != null);
        String row = text(row(pending, "Mumbai to Surat"));
        // With owner fare 18000 and advance 8000, the list row is expected to show a balance of
        // 10000.
        assertTrue(row, row.contains("Vehicle: GJ05XY4321\nVendor: Kaveri Carriers") && row.contains("Balance: 10000"));
        row(pending, "Mumbai to Surat").performClick();
        String shown = text(follow(list, AddAdhocTripActivity.class).findViewById(R.id.ll_form));
        assertTrue(shown, shown.contains("Loading: 400") && shown.contains("GAL77001 (Mumbai to Surat)"));
    }

    @Test
    public void tripFormChecksEachChoiceInTurn() {
        AddAdhocTripActivity form = Robolectric.buildActivity(AddAdhocTripActivity.class,
                AddAdhocTripActivity.getIntent(context, false, null, "Create Trip")).setup().get();
        // alerts[i] is the message expected while fills[i] has not yet run, so each field is
        // checked only once every earlier field is filled.
        String[] alerts = {"Please Select Client", "Please Select Vehicle", "Please Select Vendor", "Please Enter Driver Name",
                "Please Select From and To City", "Please Enter Vendor and Owner Fare"};
        Runnable[] fills = {() -> pick(form, R.id.tv_client, "Northwind Traders"), () -> pick(form, R.id.tv_vehicle, "MH12AB1234 (Tata Ace)"),
                () -> pick(form, R.id.tv_vendor, "Patil Transport"), () -> type(form, R.id.et_driver, "Anil"),
                () -> { city(form, R.id.tv_from, "Pune"); city(form, R.id.tv_to, "Nagpur"); }, () -> type(form, R.id.et_vendor_fare, "100")};
        // Each pass submits the form, checks the alert for the first missing field, then fills
        // that field.
        for (int i = 0; i < alerts.length; i++) {
            form.findViewById(R.id.btn_submit).performClick();
            assertEquals(alerts[i], alert());
            fills[i].run();
        }
        // Only the vendor fare was entered, so the empty owner fare still triggers the fare alert.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Vendor and Owner Fare", alert());
    }

    @Test
    public void thcImageIsUploadedFromTheTripDetails() throws Exception {
        // Granting permissions up front keeps permission prompts out of the image flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdhocTripListActivity list = openTrips();
        row(trips(list, PayRealeaseFragement.class), "Trip 2").performClick();
        AddAdhocTripActivity details = follow(list, AddAdhocTripActivity.class);
        TextView thc = details.findViewById(R.id.tv_thc);
        assertEquals("Add THC image", thc.getText().toString());
        thc.performClick();
        View dialog = dialogView(details.getSupportFragmentManager());
        // Confirming before any image is chosen is refused with a toast.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("Please add a image", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_add_card).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // Option 1 is the one that starts an ACTION_PICK intent, as the next assertion shows.
        shadowOf(options).clickOnItem(1);
        // The dialog fragment is looked up by tag so the gallery result can be delivered to it
        // directly.
        AddImageDialog fragment = (AddImageDialog) details.getSupportFragmentManager().findFragmentByTag(AddImageDialog.TAG);
        assertEquals(Intent.ACTION_PICK, shadowOf(details).getNextStartedActivity().getAction());
        // Writes a 40 by 30 PNG into the cache folder to serve as the picked image.
        File image = new File(context.getCacheDir(), "thc.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        fragment.onActivityResult(AddImageDialog.GALLERY_REQ, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        dialog.findViewById(R.id.tv_ok).performClick();
        Wait.until("the upload", () -> "THC image added".equals(thc.getText().toString()));
        assertEquals("THC image uploaded", ShadowToast.getTextOfLatestToast());

        // Opening the list again shows that the upload was stored and not only shown on the label.
        AdhocTripListActivity reloaded = openTrips();
        row(trips(reloaded, PayRealeaseFragement.class), "Trip 2").performClick();
        assertEquals("THC image added", type(follow(reloaded, AddAdhocTripActivity.class), R.id.tv_thc, null));
    }

    @Test
    public void thcPhotoIsUploadedAfterTheScreenTurns() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the camera's folder lies under the external storage that FileProvider shares.
        Session.forgetFileProviderRoots();
        // Points the public external directory at external storage, so the DCIM camera folder lies
        // inside it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The capture step is expected to create its photo file in this folder, and the test later
        // writes the picture into the first file it finds there.
        camera.mkdirs();
        AdhocTripListActivity list = openTrips();
        row(trips(list, PendingPayFragement.class), "Trip 1").performClick();
        ActivityController<AddAdhocTripActivity> details = Robolectric.buildActivity(AddAdhocTripActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        details.get().findViewById(R.id.tv_thc).performClick();
        dialogView(details.get().getSupportFragmentManager()).findViewById(R.id.iv_add_card).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(details.get()).getNextStartedActivity().getAction());
        // Recreating the activity plays a screen turn. The image dialog and its pending photo file
        // must survive it for the result to be used.
        details.recreate();
        // The dialog view is looked up again, because the one from before recreation belongs to
        // the destroyed activity.
        View dialog = dialogView(details.get().getSupportFragmentManager());
        try (FileOutputStream out = new FileOutputStream(camera.listFiles()[0])) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        details.get().getSupportFragmentManager().findFragmentByTag(AddImageDialog.TAG)
                .onActivityResult(AddImageDialog.CAMERA_REQ, Activity.RESULT_OK, null);
        dialog.findViewById(R.id.tv_ok).performClick();
        TextView thc = details.get().findViewById(R.id.tv_thc);
        Wait.until("the upload", () -> "THC image added".equals(thc.getText().toString()));
    }

    @Test
    public void planningRowsMoveThroughTheirStages() {
        AdhocPlanningActivity planning = follow(card("Adhoc Planning"), AdhocPlanningActivity.class);
        RecyclerView rows = planning.findViewById(R.id.recycler_adhoc_planning);
        // Rows load asynchronously, and one listed vehicle is expected to be absent.
        Wait.until("the plan", () -> row(rows, "MH12AB1234") != null);
        assertNull(row(rows, "MH14GH3456"));
        // A row can load at a later stage, with its destination button already visible.
        assertEquals(View.VISIBLE, row(rows, "KA05EF9012").findViewById(R.id.R_destination_button).getVisibility());
        // next[i] is the view that must appear after stages[i] is clicked, and the last stage
        // reveals liner_layout.
        int[] stages = {R.id.present_button, R.id.gotrip_button, R.id.R_destination_button, R.id.t_completed_button};
        int[] next = {R.id.gotrip_button, R.id.R_destination_button, R.id.t_completed_button, R.id.liner_layout};
        for (int i = 0; i < stages.length; i++) {
            stage(rows, "MH12AB1234", stages[i], next[i], View.VISIBLE);
        }
        // Reset hides its own button, and liner_layout remains visible afterwards.
        stage(rows, "MH12AB1234", R.id.reset_button, R.id.reset_button, View.GONE);
        assertEquals(View.VISIBLE, row(rows, "MH12AB1234").findViewById(R.id.liner_layout).getVisibility());

        // Marking a vehicle absent shows reset and hides liner_layout.
        stage(rows, "DL01CD5678", R.id.absent_button, R.id.reset_button, View.VISIBLE);
        assertEquals(View.GONE, row(rows, "DL01CD5678").findViewById(R.id.liner_layout).getVisibility());
        stage(rows, "DL01CD5678", R.id.reset_button, R.id.reset_button, View.GONE);
        // The decline dialog is an androidx AlertDialog with a reason field, so the cast and the
        // positive button confirm the reason.
        row(rows, "DL01CD5678").findViewById(R.id.decline_button).performClick();
        Dialog decline = ShadowDialog.getLatestDialog();
        ((EditText) decline.findViewById(R.id.et_adhon_decline_reason)).setText("Driver unwell");
        ((androidx.appcompat.app.AlertDialog) decline).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Wait.until("the declined vehicle", () -> row(rows, "DL01CD5678").findViewById(R.id.liner_layout).getVisibility() == View.GONE);
        stage(rows, "DL01CD5678", R.id.reset_button, R.id.reset_button, View.GONE);
    }

    @Test
    public void gpsRequestRowOpensTheRequestList() {
        DashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.ll_request_gps).performClick();
        GPSRequestActivity gps = follow(dashboard, GPSRequestActivity.class);
        RecyclerView rows = gps.findViewById(R.id.rv_gps_request);
        assertEquals(5, rows.getAdapter().getItemCount());
        // The adapter's click listener is expected to be the activity itself.
        assertSame(gps, ((GPSRequestAdapter) rows.getAdapter()).getItemClickListener());
    }

    @Test
    public void dailyReportsAreTheUsersOwn() {
        DailyReportActivity reports = follow(card("Daily Report"), DailyReportActivity.class);
        RecyclerView rows = reports.findViewById(R.id.recycler_daily_report);
        // Exactly two reports are expected, and the first row starts with its date line.
        Wait.until("the reports", () -> rows.getAdapter().getItemCount() == 2);
        String first = text(row(rows, 0));
        assertTrue(first, first.startsWith("10/05/2025\n") && first.contains("Met Northwind Traders"));
        assertNotNull(row(rows, "Bluestone Cement rate revision"));
    }

    /** Types the text into the field (unless null) and gives the field's text. */
    private static String type(Object in, int field, String text) {
        // in must be an Activity or a View, and any other object fails the cast.
        TextView view = in instanceof Activity ? ((Activity) in).findViewById(field) : ((View) in).findViewById(field);
        // A null text only reads the field, which is how the tests check filled values.
        if (text != null) view.setText(text);
        return view.getText().toString();
    }

    private static void resume(Activity activity) {
        // Instrumentation runs onPause and then onResume, so any reloading the screen does in
        // onResume runs again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    private void stage(RecyclerView rows, String vehicle, int button, int view, int visibility) {
        row(rows, vehicle).findViewById(button).performClick();
        // Waits because each stage change is applied asynchronously before the row's views update.
        Wait.until("the next stage of " + vehicle, () -> row(rows, vehicle).findViewById(view).getVisibility() == visibility);
    }

    private DashboardActivity dashboard() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView cards = dashboard.findViewById(R.id.recycler_dashboard);
        // The cards arrive asynchronously, so callers can only look up a card once the adapter has
        // items.
        Wait.until("the dashboard cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        return dashboard;
    }

    private DashboardActivity card(String name) {
        DashboardActivity dashboard = dashboard();
        // Only records the started intent, and callers pass the returned dashboard to follow().
        row(dashboard.findViewById(R.id.recycler_dashboard), name).findViewById(R.id.ll_viewgroup).performClick();
        return dashboard;
    }

    private AdhocTripListActivity openTrips() {
        AdhocTripListActivity list = follow(card("FTL Trips"), AdhocTripListActivity.class);
        // The list is ready only when the pending fragment has rows.
        Wait.until("the trips", () -> trips(list, PendingPayFragement.class).getAdapter().getItemCount() > 0);
        return list;
    }

    private static Fragment tab(FragmentActivity list, Class<? extends Fragment> type) {
        // Gives the first attached fragment of the type, or null, and the callers then dereference
        // it without a check.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private static RecyclerView trips(FragmentActivity list, Class<? extends Fragment> type) {
        return tab(list, type).getView().findViewById(R.id.leads_recycler_view);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails early if the click started a different screen than expected.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Picks the item from the field's choices once they are loaded. */
    private static void pick(Activity form, int field, String item) {
        // Each attempt opens the picker again. If the item is not there yet, the dialog is
        // dismissed and the wait tries again; otherwise the item is clicked.
        Wait.until("the choice " + item, () -> {
            form.findViewById(field).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            int i = Arrays.asList(shadowOf(dialog).getItems()).indexOf(item);
            if (i < 0) dialog.dismiss();
            else shadowOf(dialog).clickOnItem(i);
            return i >= 0;
        });
    }

    private static void city(FragmentActivity form, int field, String name) {
        choose(form, field, name);
        // Confirms that the chosen city was written back into the field.
        assertEquals(name, ((TextView) form.findViewById(field)).getText().toString());
    }

    /** Chooses the row in the field's list dialog once its rows are loaded. */
    private static void choose(FragmentActivity form, int field, String name) {
        // The list dialog is cancelled when the row is missing, so the next attempt opens a fresh
        // dialog. A found row is clicked and then confirmed with OK.
        Wait.until("the row " + name, () -> {
            form.findViewById(field).performClick();
            View cities = dialogView(form.getSupportFragmentManager());
            View row = row(cities.findViewById(R.id.list), name);
            if (row != null) row.performClick();
            cities.findViewById(row == null ? R.id.cancel_button : R.id.ok_button).performClick();
            return row != null;
        });
    }

    private static View dialogView(FragmentManager manager) {
        // Idling runs pending fragment transactions, so a dialog fragment shown just before is
        // attached.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // The last DialogFragment in the manager is used. With none, getView fails on null.
        for (Fragment f : manager.getFragments()) {
            if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        }
        return dialog.getView();
    }

    private static String alert() {
        // String.valueOf turns a missing message into "null", so the comparison fails with the
        // actual value.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}

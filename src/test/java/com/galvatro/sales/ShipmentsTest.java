/*
 * Robolectric tests for the shipment screens: tracking a docket from dashboard card 8, the details
 * screen's timeline, tabs and toolbar menu, viewing and uploading proof of delivery (POD), and pin
 * code checks from card 9. The helpers build on each other. dashboard() signs in and waits for 20
 * cards, card() clicks one, start() builds the activity from the recorded intent, and details()
 * goes on through the tracking reply. Only the tracking controller is kept, in a field, so the
 * @After method can destroy it. Results are read from Robolectric shadows: the latest toast, alert
 * or dialog, and the next started activity.
 */
package com.galvatro.sales;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.activity.*;
import com.galvatro.sales.barcode.BarcodeScannerActivity;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.tabs.TabLayout;
import com.galvatro.sales.repository.TrackShipmentRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shipment tracking, POD and service availability on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp", shadows = ShadowPdfDocument.class)
public class ShipmentsTest {
    /**
     * The Robolectric application, used to build intents, sign in through Session and grant or
     * deny permissions through its shadow.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Set only by trackScreen(), so it stays null in tests that never open tracking and the
     * teardown skips them.
     */
    private ActivityController<TrackShipmentActivity> track;

    @After
    public void finishTracking() {
        // Drives the tracking activity through its destroy lifecycle after each test that opened
        // it.
        if (track != null) track.destroy();
    }

    private static void idle() {
        // Robolectric's main looper is paused, so posted work runs only when the clock advances;
        // tasks due more than 100 ms from now stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String alertText() {
        // Returns null when no alert was shown or the latest one was dismissed, so callers can
        // both assert absence and wait for a message. Only the latest alert is visible here.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the queued intent, so a second call sees the following
        // start or null. Checking the class name first makes a wrong destination fail here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Passing the recorded intent gives the new activity the extras its caller set; setup()
        // runs it through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // The controller is dropped, so activities opened this way are never destroyed by the
        // test.
        return start(from, type).get();
    }

    private DashboardActivity dashboard() {
        Session.signIn(context);
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.recycler_dashboard);
        // The condition holds once the adapter exists with exactly 20 cards; positions 8 and 9
        // used below depend on that card order.
        Wait.until("the dashboard cards", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 20);
        idle();
        return activity;
    }

    private <T extends Activity> ActivityController<T> card(int position, Class<T> type) {
        DashboardActivity activity = dashboard();
        RecyclerView recycler = activity.findViewById(R.id.recycler_dashboard);
        // RecyclerView binds only rows near the viewport, so scrolling and then idling is needed
        // or findViewHolderForAdapterPosition returns null for lower cards at this 760dp height.
        recycler.scrollToPosition(position);
        idle();
        // The click goes to the row's ll_viewgroup child, not to the row root.
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_viewgroup).performClick();
        return start(activity, type);
    }

    private TrackShipmentActivity trackScreen() {
        // Position 8 is Track Shipment in the card order checked by eachCardOpensItsScreen.
        track = card(8, TrackShipmentActivity.class);
        return track.get();
    }

    private void trackAwb(TrackShipmentActivity activity, String awb) {
        ((EditText) activity.findViewById(R.id.et_awb)).setText(awb);
        // No idling here: callers either read a validation toast at once or wait for the network
        // reply themselves.
        activity.findViewById(R.id.btn_track).performClick();
    }

    /** Tracks the docket and opens its details as the app does (before the tracking screen is destroyed). */
    private TrackingDetailsActivity details(String awb) {
        TrackShipmentActivity activity = trackScreen();
        trackAwb(activity, awb);
        // peek leaves the intent queued, so open() can still consume it and check its class.
        Wait.until("the tracking reply", () -> shadowOf(activity).peekNextStartedActivity() != null);
        TrackingDetailsActivity details = open(activity, TrackingDetailsActivity.class);
        // The tracking screen finishes itself once it hands the docket to the details screen.
        assertTrue(activity.isFinishing());
        return details;
    }

    /**
     * Reads the solid colour of a timeline row's status marker; the cast throws ClassCastException
     * if the background is not a ColorDrawable.
     */
    private static int markerColor(RecyclerView recycler, int position) {
        View marker = recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_status_marker);
        return ((ColorDrawable) marker.getBackground()).getColor();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void trackingAKnownDocketOpensItsDetails() {
        TrackShipmentActivity activity = trackScreen();
        trackAwb(activity, "GV100235");
        Wait.until("the tracking reply", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackingDetailsActivity.class.getName(), next.getComponent().getClassName());
        // "awbnumber" is the extra the details screen reads the docket from; ViewPoDActivity uses
        // the same key.
        assertEquals("GV100235", next.getStringExtra("awbnumber"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trackingRefusesBadNumbersAndShowsAnUnknownDocketsStatus() {
        TrackShipmentActivity activity = trackScreen();
        // An empty number is refused with a toast before any request is made.
        trackAwb(activity, "");
        assertEquals("Please Enter AWB Number", ShadowToast.getTextOfLatestToast());
        // The hyphen fails the local format check, and no alert follows, so no request reaches the
        // server.
        trackAwb(activity, "GV-100235");
        assertEquals("Please Enter Valid AWB Number", ShadowToast.getTextOfLatestToast());
        assertNull(alertText());
        trackAwb(activity, "GV999999");
        // GV999999 passes the local checks and is refused only in the server reply, shown as an
        // alert; no screen starts.
        Wait.until("the refusal", () -> "No shipment found for docket GV999999".equals(alertText()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scannedBarcodeFillsTheAwb() {
        TrackShipmentActivity activity = trackScreen();
        activity.findViewById(R.id.barcode).performClick();
        // Peeked rather than taken, so the same Intent object can be handed to receiveResult,
        // which matches the pending request by intent.
        Intent scan = shadowOf(activity).peekNextStartedActivity();
        BarcodeScannerActivity scanner = open(activity, BarcodeScannerActivity.class);
        assertEquals("Shipment", scanner.getSupportActionBar().getTitle().toString());

        // Only displayValue is set; that is the field the tracking screen copies into the AWB box.
        Barcode barcode = new Barcode();
        barcode.displayValue = "GV100234";
        // Delivers the scan result to the tracking screen's onActivityResult under the scanner's
        // own extra key.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(BarcodeScannerActivity.INTENT_RESULT_EXTRA, barcode));
        idle();
        assertEquals("GV100234", text(activity, R.id.et_awb));
    }

    @Test
    public void trackingDetailsShowTheTimelineCardAndStatus() {
        TrackingDetailsActivity activity = details("GV100234");
        RecyclerView recycler = activity.findViewById(R.id.recyler);
        // GV100234 has four timeline events; rows 0, 1 and 3 are bound at this screen size.
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals("Booked at Pune branch", ((TextView) recycler.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_tracking_status)).getText().toString());
        // First event uses the started colour, a middle one the accent, and the last (a delivery)
        // the delivered colour; row 2 is not checked.
        int started = activity.getColor(R.color.shipmentStarted), delivered = activity.getColor(R.color.shipmentDelivered);
        assertEquals(started, markerColor(recycler, 0));
        assertEquals(activity.getColor(R.color.colorAccent), markerColor(recycler, 1));
        assertEquals(delivered, markerColor(recycler, 3));
        // The status line shows the latest event's text and, below, takes the delivered colour.
        assertEquals("Delivered - received by R. Sen", text(activity, R.id.tv_status));
        assertEquals(delivered, ((TextView) activity.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals("Northwind Traders", text(activity, R.id.tv_name));
        assertEquals("9000000101", text(activity, R.id.tv_phone));

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tab 1 switches name, address and phone to the second party; tab 0 switches back, as the
        // address check shows.
        tabs.getTabAt(1).select();
        assertEquals("Blue Lake Retail", text(activity, R.id.tv_name));
        assertEquals("14 Park Street, Kolkata 700016", text(activity, R.id.tv_address));
        tabs.getTabAt(0).select();
        assertEquals("Plot 12, MIDC Bhosari, Pune 411026", text(activity, R.id.tv_address));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("GV100234", toolbar.getTitle().toString());
        // The view_pod menu item is visible only for a delivered docket, as
        // notDeliveredIsNeitherDeliveredNorPod checks from the other side.
        assertTrue(toolbar.getMenu().findItem(R.id.view_pod).isVisible());
    }

    @Test
    public void aTabPickedBeforeThePushedDetailsHaveLoadedChangesNothing() {
        // Clears the repository singleton so the pushed screen cannot reuse details loaded by an
        // earlier test.
        TrackShipmentRepository.getInstance().setRepositoryToNull();
        // Opened as from a push with only the order number; the looper is not idled, so the
        // details reply has not arrived when the tab is picked.
        TrackingDetailsActivity pushed = Robolectric.buildActivity(TrackingDetailsActivity.class, new Intent(context, TrackingDetailsActivity.class)
                .putExtra("extra_from_push", true).putExtra("extra_push_order_number", "GV100234")).setup().get();
        ((TabLayout) pushed.findViewById(R.id.tabs)).getTabAt(1).select();
        // The title comes straight from the push extra, while the name field stays empty because
        // the tab switch has no details to show yet.
        assertEquals("GV100234", ((Toolbar) pushed.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("", text(pushed, R.id.tv_name));
    }

    @Test
    public void notDeliveredIsNeitherDeliveredNorPod() {
        TrackingDetailsActivity activity = details("GV100236");
        RecyclerView recycler = activity.findViewById(R.id.recyler);
        // The last event of GV100236 is a failed delivery, so its marker keeps the accent colour
        // rather than the delivered one.
        assertEquals(activity.getColor(R.color.colorAccent), markerColor(recycler, 2));
        assertEquals("Not Delivered - door locked", text(activity, R.id.tv_status));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // No POD menu item for an undelivered docket.
        assertFalse(toolbar.getMenu().findItem(R.id.view_pod).isVisible());
    }

    @Test
    public void callSharePdfAndViewPodEachContinueAfterTheirPermission() throws Exception {
        Session.forgetFileProviderRoots();
        TrackingDetailsActivity activity = details("GV100234");
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 was picked, so the call dials the second party's phone, 9000000102.
        activity.findViewById(R.id.btn_call).performClick();
        grant(activity, Manifest.permission.CALL_PHONE);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:9000000102"), call.getData());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The menu handler is called directly rather than through a toolbar click.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.take_screenshoot));
        grant(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF is served through the app's FileProvider authority, named Track_<awb>.pdf.
        assertEquals("com.galvatro.sales.provider", pdf.getAuthority());
        assertEquals("Track_GV100234.pdf", pdf.getLastPathSegment());
        // The file lives under the cache dir's shared folder; a non-zero length shows the PDF
        // (drawn via ShadowPdfDocument) was written.
        assertTrue(new File(activity.getCacheDir(), "shared/" + pdf.getLastPathSegment()).length() > 0);
        // The share item is enabled again once sharing is done.
        assertTrue(toolbar.getMenu().findItem(R.id.take_screenshoot).isEnabled());

        // Denying undoes the grant above, so view_pod must request storage access again, which
        // grant() asserts.
        shadowOf(context).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.view_pod));
        grant(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent pod = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPoDActivity.class.getName(), pod.getComponent().getClassName());
        assertEquals("GV100234", pod.getStringExtra("awbnumber"));
    }

    private static void grant(Activity activity, String permission) {
        // Robolectric records requestPermissions as a started activity with this action; consuming
        // it also keeps it out of later getNextStartedActivity checks.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // The grant must exist in the application shadow as well, since the code may call
        // checkSelfPermission after the result.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(permission);
        // The arrays hold only the one permission passed in, and its result is set to granted; the
        // result reaches the activity's onRequestPermissionsResult.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        idle();
    }

    private ViewPoDActivity viewPod(String awb) {
        // Opens the POD screen directly with the docket extra instead of going through the details
        // menu.
        ViewPoDActivity activity = Robolectric.buildActivity(ViewPoDActivity.class,
                new Intent(context, ViewPoDActivity.class).putExtra("awbnumber", awb)).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler_pod);
        // Waits for either outcome, a populated list or an alert, so the same helper serves
        // dockets with and without POD.
        Wait.until("the POD list", () -> recycler.getAdapter() != null || alertText() != null);
        idle();
        return activity;
    }

    @Test
    public void viewPodListsTheDocketsImagesAndATapSavesOne() throws Exception {
        ViewPoDActivity activity = viewPod("GV100234");
        RecyclerView recycler = activity.findViewById(R.id.recycler_pod);
        // The row's root view is itself the ImageView.
        ImageView image = (ImageView) recycler.findViewHolderForAdapterPosition(0).itemView;
        Wait.until("the POD image", () -> {
            // Idling inside the condition lets image-load callbacks posted to the main looper run
            // between checks.
            idle();
            return image.getDrawable() instanceof BitmapDrawable;
        });
        image.performClick();
        assertEquals("POD saved", ShadowToast.getTextOfLatestToast());
        // A tap saves the image to /sdcard/Galvatro/<awb>; a non-zero length shows bytes were
        // written.
        File saved = new File("/sdcard/Galvatro/GV100234");
        assertTrue(saved.length() > 0);
        // Removes the file, then its folders (File.delete only removes empty ones), so the next
        // run starts without them.
        saved.delete();
        new File("/sdcard/Galvatro").delete();
        new File("/sdcard").delete();

        // GV100236 has no POD, so the helper returns once the refusal alert is showing.
        viewPod("GV100236");
        assertEquals("No POD uploaded for docket GV100236", alertText());
    }

    private UploadPodActivity uploadScreen() {
        DashboardActivity activity = dashboard();
        // The menu icon opens the drawer; its ll_pod row leads to the upload screen.
        activity.findViewById(R.id.iv_menu).performClick();
        activity.findViewById(R.id.ll_pod).performClick();
        UploadPodActivity upload = open(activity, UploadPodActivity.class);
        // Camera and storage are granted after the screen is created, before the photo step needs
        // them.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return upload;
    }

    private void photo(UploadPodActivity activity, String docket) throws Exception {
        activity.findViewById(R.id.uplopad_pod).performClick();
        // The picker is an AppCompat AlertDialog, seen here through ShadowDialog rather than
        // ShadowAlertDialog.
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 starts the capture screen; open() below asserts it is ScannedBarcodeActivity.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent camera = shadowOf(activity).peekNextStartedActivity();
        open(activity, ScannedBarcodeActivity.class);
        File photo = File.createTempFile("pod", ".png");
        // Writes fixed decoded bytes to a temporary file so the result has a real file to point
        // at.
        Files.write(photo.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAEklEQVR42mMQTT3wHx9mGBkKAPsgjkGC95myAAAAAElFTkSuQmCC"));
        // Returns the file path and docket under FILE_PATH and TEXT, as the capture screen's
        // result.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("FILE_PATH", photo.getPath()).putExtra("TEXT", docket));
        idle();
    }

    @Test
    public void uploadedPodShowsInTheDocketsPodList() throws Exception {
        UploadPodActivity activity = uploadScreen();
        photo(activity, "GV100235");
        // The returned TEXT fills the docket field, and the upload button becomes visible.
        assertEquals("GV100235", text(activity, R.id.et_bar_code));
        assertTrue(activity.findViewById(R.id.btn_upload_pod).isShown());
        activity.findViewById(R.id.btn_upload_pod).performClick();
        // The upload screen finishes itself on success; the toast is checked afterwards.
        Wait.until("the upload reply", activity::isFinishing);
        assertEquals("POD uploaded successfully", ShadowToast.getTextOfLatestToast());

        RecyclerView recycler = viewPod("GV100235").findViewById(R.id.recycler_pod);
        // Only one or more rows is required for the docket just uploaded.
        assertTrue(recycler.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void uploadRefusesAMissingOrUnknownDocket() throws Exception {
        UploadPodActivity activity = uploadScreen();
        photo(activity, "");
        // An empty docket is refused with a toast before any upload.
        activity.findViewById(R.id.btn_upload_pod).performClick();
        assertEquals("Please Enter Docket No", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_bar_code)).setText("GV000000");
        // GV000000 passes the local check and is refused in the server reply; the screen stays
        // open.
        activity.findViewById(R.id.btn_upload_pod).performClick();
        Wait.until("the refusal", () -> alertText() != null);
        assertEquals("Docket GV000000 not found", alertText());
        assertFalse(activity.isFinishing());
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Dialog checkPin(CheckServiceAvailabilty activity, String pin) {
        ((EditText) activity.findViewById(R.id.et_pincode)).setText(pin);
        activity.findViewById(R.id.btn_check).performClick();
        // The condition skips the ProgressDialog, which is the latest dialog while the request
        // runs, and waits for the result or refusal dialog.
        Wait.until("the pin code reply", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void serviceAvailabilityShowsThePinsAddressAndService() {
        // Card 9 is the service availability screen.
        CheckServiceAvailabilty activity = card(9, CheckServiceAvailabilty.class).get();
        Dialog dialog = checkPin(activity, "411026");
        assertEquals("Pune", dialogText(dialog, R.id.tv_city));
        assertEquals("Maharashtra", dialogText(dialog, R.id.tv_state));
        assertEquals("Available", dialogText(dialog, R.id.tv_avail));
        assertEquals("No Extra charges", dialogText(dialog, R.id.tv_charges));
    }

    @Test
    public void serviceAvailabilityRules() {
        CheckServiceAvailabilty activity = card(9, CheckServiceAvailabilty.class).get();
        EditText pin = activity.findViewById(R.id.et_pincode);
        // Three local refusals in the order the screen checks them: empty, non-digit, fewer than 6
        // digits; each toast appears at once.
        String[][] refusals = {{"", "Please Enter Pin Code"}, {"4110a6", "Please Enter valid Pin code"},
                {"4110", "Pin code number must contain 6 digits"}};
        for (String[] r : refusals) {
            pin.setText(r[0]);
            activity.findViewById(R.id.btn_check).performClick();
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = checkPin(activity, "744101");
        assertEquals("Not Available", dialogText(dialog, R.id.tv_avail));
        // The trailing space is part of the expected text.
        assertEquals("ODA Charges applicable ", dialogText(dialog, R.id.tv_charges));
        // The cross view dismisses the result dialog.
        dialog.findViewById(R.id.cross).performClick();
        assertFalse(dialog.isShowing());
        // An unknown pin gives an alert; checkPin accepts it because any showing non-progress
        // dialog counts.
        checkPin(activity, "560099");
        assertEquals("Pin code 560099 is not in our network", alertText());
    }
}

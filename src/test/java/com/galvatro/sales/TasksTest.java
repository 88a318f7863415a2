/*
 * Robolectric tests that drive the task management screen after a sign-in, opening
 * TaskManagementActivity either directly or through the dashboard card. They check how pending and
 * completed tasks are drawn, and how the done, not-done and check actions with remarks change
 * those lists. The private helpers share one flow. open() waits for the activity's dialog to
 * close. tab() selects a tab and drains the main looper before it looks up that tab's list.
 * remarks() and submit() drive the remarks popup, and refresh() fires the swipe listener by
 * reflection. Rows are found by their visible text through Rows.row, which gives null when no row
 * matches, and the tests rely on that to assert absence.
 */
package com.galvatro.sales;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.taskManagement.TaskManagementActivity;
import com.galvatro.sales.utils.PreferenceUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.galvatro.sales.Rows.row;
import static com.galvatro.sales.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Task management: the pending and completed tasks, done / not done / check with remarks, a task's details. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * The application context is used to sign in, to save a user model directly and to read string
     * resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dashboardCardListsPendingAndCompletedTasksAndRefreshes() throws Exception {
        Session.signIn(context);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView cards = dashboard.findViewById(R.id.recycler_dashboard);
        // The dashboard fills its cards asynchronously, so the card lookup has to wait until the
        // adapter exists and holds at least one item.
        Wait.until("the dashboard cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        row(cards, "Task Management").findViewById(R.id.ll_viewgroup).performClick();
        // The card click only records a started intent, and the test builds the task screen from
        // that intent itself.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        TaskManagementActivity tasks = open(Robolectric.buildActivity(TaskManagementActivity.class, next).setup().get());
        RecyclerView pending = tasks.findViewById(R.id.recycler_new_task);

        // A task that nobody has acted on is expected in red as "Pending" with the cancel icon and
        // no done button.
        View waiting = row(pending, "Call back Kiran Textiles");
        assertStatus(waiting, "Pending", "#FF0000", R.drawable.ic_baseline_cancel_24);
        assertEquals(View.GONE, waiting.findViewById(R.id.taskDone_check).getVisibility());
        // Once a task has a done state, it stays in the pending list as "Partially Completed" in
        // amber and shows who marked it.
        View done = row(pending, "Submit travel claims");
        assertStatus(done, "Partially Completed", "#e1ad01", R.drawable.ic_baseline_remove_circle_24);
        assertTrue(text(done).contains("Done By Asha Verma at"));
        // These titles must not appear among the pending rows, and the second of them is expected
        // in the completed tab below.
        assertNull(row(pending, "Stock count at Nagpur"));
        assertNull(row(pending, "Quarterly client review"));

        // Tab index 1 holds the completed list.
        RecyclerView completed = tab(tasks, 1, R.id.recycler_completed_task);
        assertTrue(text(row(completed, "Quarterly client review")).contains("Checked By Karan Shah"));
        assertTrue(text(row(completed, "Fuel bill audit")).contains("Not Done By Karan Shah"));
        assertNull(row(completed, "Renew vehicle permits"));
        assertNull(row(completed, "Submit travel claims"));
        // No toast is expected here, because both lists had tasks.
        assertEquals(0, ShadowToast.shownToastCount());

        SwipeRefreshLayout swipe = tasks.findViewById(R.id.refresh_task);
        // SwipeRefreshLayout offers no getter for its listener, so the private mListener field is
        // read by reflection to trigger a refresh the way a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first so that the later wait for isRefreshing to turn false marks the
        // end of the reload.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Right after onRefresh the completed list is already empty, which shows that the refresh
        // clears the old data before it reloads.
        assertTrue(tasks.getTaskCompletedList().isEmpty());
        Wait.until("the refreshed tasks", () -> !swipe.isRefreshing());
        // The changed text on the row shows that the rows were rebuilt from the reloaded data and
        // not kept from before.
        assertTrue(text(row(completed, "Fuel bill audit")).contains("Moved to May"));
    }

    @Test
    public void doneNotDoneAndCheckPostRemarksAndReload() {
        Session.signIn(context);
        TaskManagementActivity tasks = open(Robolectric.buildActivity(TaskManagementActivity.class).setup().get());
        RecyclerView pending = tasks.findViewById(R.id.recycler_new_task);

        // Submitting with empty remarks must only show a toast and leave the popup open.
        AlertDialog popup = remarks(row(pending, "Collect POD copies").findViewById(R.id.taskDone_check));
        popup.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter Remarks", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        // submit() also asserts that the popup closed after a valid entry.
        submit(popup, "Copies collected");
        Wait.until("the done task", () -> text(row(pending, "Collect POD copies")).contains("Done By Asha Verma"));
        View done = row(pending, "Collect POD copies");
        assertStatus(done, "Partially Completed", "#e1ad01", R.drawable.ic_baseline_remove_circle_24);
        assertTrue(text(done).contains("Copies collected"));
        // After a task is marked done, its done button is hidden so it cannot be marked again.
        assertEquals(View.GONE, done.findViewById(R.id.taskDone_check).getVisibility());

        submit(remarks(row(pending, "Update the rate card").findViewById(R.id.taskNotDone_check)), "Awaiting approval");
        Wait.until("the task not done", () -> text(row(pending, "Update the rate card")).contains("Not Done By Asha Verma"));

        // A task that is waiting for a check reuses the done button, labelled "Check Task".
        TextView check = row(pending, "Verify branch expenses").findViewById(R.id.taskDone_check);
        assertEquals("Check Task", check.getText().toString());
        submit(remarks(check), "Bills match");
        // A checked task leaves the pending list for the completed one, so the wait watches the
        // activity's completed list and not a row view.
        Wait.until("the checked task", () -> tasks.getTaskCompletedList().stream()
                .anyMatch(t -> "Verify branch expenses".equals(t.getNameTask())));
        assertNull(row(pending, "Verify branch expenses"));
        // The completed tab is opened only after the move, so its list is built from the updated
        // data.
        String row = text(row(tab(tasks, 1, R.id.recycler_completed_task), "Verify branch expenses"));
        assertTrue(row, row.contains("Checked By Asha Verma") && row.contains("Bills match"));
    }

    @Test
    public void infoIconShowsTheTaskDescription() {
        Session.signIn(context);
        TaskManagementActivity tasks = open(Robolectric.buildActivity(TaskManagementActivity.class).setup().get());
        row(tasks.findViewById(R.id.recycler_new_task), "Call back Kiran Textiles").findViewById(R.id.imageInfo).performClick();
        // The info icon opens an AlertDialog that shows the task name and its description.
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Call back Kiran Textiles", ((TextView) info.findViewById(R.id.task_name_info)).getText().toString());
        assertEquals("Confirm the pickup slot for next week.", ((TextView) info.findViewById(R.id.infotext)).getText().toString());
        info.findViewById(R.id.close_button).performClick();
        assertFalse(info.isShowing());

        // Rows in the completed tab carry the same info icon.
        row(tab(tasks, 1, R.id.recycler_completed_task), "Fuel bill audit").findViewById(R.id.imageInfo).performClick();
        info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Audit the fuel bills of the own fleet for April.", ((TextView) info.findViewById(R.id.infotext)).getText().toString());
    }

    @Test
    public void userWithoutTasksGetsToastsAndUnknownUserTheAlert() {
        // A user model is saved directly instead of signing in. This user is expected to have no
        // tasks.
        UserModel ravi = new UserModel();
        ravi.setId(102);
        ravi.setLtlId(502);
        PreferenceUtils.saveUserModel(context, ravi);
        TaskManagementActivity tasks = open(Robolectric.buildActivity(TaskManagementActivity.class).setup().get());
        // An empty pending list is reported by a toast and not by an empty screen alone.
        assertEquals("No TASK PENDING", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tab(tasks, 1, R.id.recycler_completed_task).getAdapter().getItemCount());
        // The completed-list toast appears once that tab is opened.
        assertEquals("NO COMPLETED TASK", ShadowToast.getTextOfLatestToast());

        // An ltl id that matches no user leads to an alert titled with dialogTitle instead of the
        // task lists.
        ravi.setLtlId(999);
        PreferenceUtils.saveUserModel(context, ravi);
        // open() is not used here, because the test must wait for the alert and not only for the
        // loading dialog to close.
        TaskManagementActivity stranger = Robolectric.buildActivity(TaskManagementActivity.class).setup().get();
        String title = context.getString(R.string.dialogTitle);
        Wait.until("the alert", () -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertFalse(stranger.getAlertDialog().isShowing());
        // The negative button should close the screen. Idling the main looper runs whatever the
        // click posted before isFinishing is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(stranger.isFinishing());
    }

    @Test
    public void checkedRowListedAsPendingShowsItsOwnStateAndRowsShareOneRequestQueue() {
        Session.signIn(context);
        TaskManagementActivity tasks = open(Robolectric.buildActivity(TaskManagementActivity.class).setup().get());
        RecyclerView pending = tasks.findViewById(R.id.recycler_new_task);
        // Counts Volley dispatcher threads before the row actions. An equal count afterwards shows
        // that the actions did not start another request queue.
        long threads = volleyThreads();
        // After the refresh, the pending list includes a task that has already been checked.
        refresh(tasks);
        // Such a row shows its own partial state and remarks, and both action buttons are hidden.
        View checked = row(pending, "Load plan for June");
        assertStatus(checked, "Partially Completed", "#e1ad01", R.drawable.ic_baseline_remove_circle_24);
        assertTrue(text(checked).contains("Plan sent to Karan"));
        assertEquals(View.GONE, checked.findViewById(R.id.taskDone_check).getVisibility());
        assertEquals(View.GONE, checked.findViewById(R.id.taskNotDone_check).getVisibility());

        submit(remarks(row(pending, "Renew the Pune lease").findViewById(R.id.taskDone_check)), "Lease signed");
        Wait.until("the done task", () -> text(row(pending, "Renew the Pune lease")).contains("Done By Asha Verma"));
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void unreachableServerClosesTheLoaderAndTheSpinner() {
        Session.signIn(context);
        ActivityController<TaskManagementActivity> screen = Robolectric.buildActivity(TaskManagementActivity.class);
        // The URL is set before setup(), so the first load already goes to a host that cannot be
        // reached.
        screen.get().setUrl("https://offline.example/ptl-api/task_management/v1/get_all"); // a host that can't be reached
        TaskManagementActivity tasks = open(screen.setup().get());
        assertEquals(context.getString(R.string.server_conn_failed), ShadowToast.getTextOfLatestToast());
        // Even when the request fails, the refresh is expected to stop the spinner, or the wait
        // inside refresh() would not end.
        refresh(tasks);
    }

    @Test
    public void refreshWithNoTasksLeftEmptiesBothLists() throws Exception {
        Session.signIn(context);
        TaskManagementActivity tasks = open(Robolectric.buildActivity(TaskManagementActivity.class).setup().get());
        RecyclerView pending = tasks.findViewById(R.id.recycler_new_task);
        // Requires the first load to have produced rows, so that emptying them afterwards means
        // something.
        assertTrue(pending.getAdapter().getItemCount() > 0);
        // Changes the user id inside the request body that the activity keeps, so the next load
        // asks for a user without tasks.
        tasks.getJsonObject().put("userId", 502); // the server now lists no task for the user (Ravi has none)
        refresh(tasks);
        // Both lists must be emptied, with no rows left over from the earlier load.
        assertEquals(0, pending.getAdapter().getItemCount());
        assertEquals(0, tab(tasks, 1, R.id.recycler_completed_task).getAdapter().getItemCount());
    }

    private static long volleyThreads() {
        // Scans every live thread in the JVM and keeps only Volley's NetworkDispatcher threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** A swipe on the list, until its spinner stops. */
    private static void refresh(TaskManagementActivity tasks) {
        SwipeRefreshLayout swipe = tasks.findViewById(R.id.refresh_task);
        // The spinner is set before the listener runs, so the wait below ends only when the reload
        // turns it off again.
        swipe.setRefreshing(true);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError so that callers need no throws clause.
            throw new AssertionError(e);
        }
        Wait.until("the refreshed tasks", () -> !swipe.isRefreshing());
    }

    private static TaskManagementActivity open(TaskManagementActivity tasks) {
        // The activity's AlertDialog is treated as its loading dialog, and a hidden dialog means
        // the first load has finished.
        Wait.until("the tasks", () -> !tasks.getAlertDialog().isShowing());
        return tasks;
    }

    private static RecyclerView tab(TaskManagementActivity tasks, int position, int list) {
        ((TabLayout) tasks.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // Drains the main looper so the selected tab's list is attached and laid out before it is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return tasks.findViewById(list);
    }

    private static AlertDialog remarks(View button) {
        button.performClick();
        // The remarks popup is taken as the latest AlertDialog shown by the click.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void submit(AlertDialog popup, String remarks) {
        ((EditText) popup.findViewById(R.id.editTextTextMultiLine)).setText(remarks);
        popup.findViewById(R.id.submit).performClick();
        // A popup that stays open means the remarks were rejected.
        assertFalse(popup.isShowing());
    }

    private static void assertStatus(View row, String status, String colour, int icon) {
        TextView text = row.findViewById(R.id.pending_text);
        assertEquals(status, text.getText().toString());
        // Color.parseColor gives an opaque ARGB int, so "#e1ad01" becomes 0xFFE1AD01, and that is
        // compared with the label's current text colour.
        assertEquals(Color.parseColor(colour), text.getCurrentTextColor());
        // Drawables cannot be compared by value, so the icon is checked through Robolectric's
        // record of the resource id it was created from.
        assertEquals(icon, shadowOf(row.findViewById(R.id.image_pending).getBackground()).getCreatedFromResId());
    }
}

/*
 * Shows the user's reminder history, fetched by a POST whose JSON body carries the user id and a
 * range. The list loads once from setData and again on each swipe refresh. It also reloads when
 * AddNewReminderActivity returns RESULT_OK. reminderList is the adapter's backing list and is
 * refilled in place on each successful response. A separate label appears when the returned list
 * is empty.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.ReminderAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.ReminderModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerReminder;
    private ProgressDialog progressDialog;
    private ArrayList<ReminderModel> reminderList;
    private ReminderAdapter adapter;
    /**
     * Request code that onActivityResult matches to tell that the add-reminder screen has
     * returned.
     */
    public static int REQUEST_ADD_REMINDER = 898;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
    }

    @Override
    public void initUI() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Reminder");
        findViewById(R.id.iv_action1).setVisibility(View.VISIBLE);

        recyclerReminder = findViewById(R.id.recycler_remainder);
        progressDialog = DialogUtils.getProgressDialog(this);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        tvNoData = findViewById(R.id.tv_no_data);

    }

    @Override
    public void initListener() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_action1).setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void setData() {

        // Created before setUpRecycler so the adapter receives this exact instance. Later
        // responses refill it rather than replace it.
        reminderList = new ArrayList<>();
        setUpRecycler();

        getReminderApiCall("");
    }

    private void setUpRecycler() {
        recyclerReminder.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReminderAdapter(this, reminderList);
        recyclerReminder.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

        // Hides the keyboard for every click before dispatching on the view id.
        Utils.hideSoftKeyboard(this);
        switch (view.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_action1:
                startActivityForResult(new Intent(this, AddNewReminderActivity.class), REQUEST_ADD_REMINDER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful add triggers a reload; a cancelled add leaves the list as it is.
        if (requestCode == REQUEST_ADD_REMINDER && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    private void getReminderApiCall(String fromDate) {
        if (Utils.isNetworkAvailable(this)) {

            progressDialog.show();

            NetworkPostConnection networkPostConnection = new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
                @Override
                public void onRemoteCalComplete(String response) {

                    // A response that is empty after getNonNullString is reported as a connection
                    // failure. A non-200 code shows the server's text and keeps the old list.
                    // Otherwise the list is replaced.
                    swipeRefreshLayout.setRefreshing(false);
                    DialogUtils.hideProgressDialog(progressDialog);
                    if (Utils.getNonNullString(response).equals("")) {
                        DialogUtils.showAlert(ReminderActivity.this, "Unable to connect to server. Please try again.", null);
                    } else {

                        BaseModel model = ParsingUtils.parseBaseModel(response);
                        if (model.getResponseCode() != 200) {

                            DialogUtils.showAlert(ReminderActivity.this, model.getResponseDesc(), null);
                        } else {

                            ArrayList<ReminderModel> list = ParsingUtils.parseReminderList(response);
                            reminderList.clear();
                            reminderList.addAll(list);
                            adapter.notifyDataSetChanged();

                            // The no-data label is shown exactly when the new list is empty; an
                            // error response leaves it unchanged.
                            if (list.size() > 0) {
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }, createPostParams(fromDate));
            String reminderUrl = Constants.getServiceUrl("reminder/get_reminder_history");
            networkPostConnection.execute(reminderUrl);

        } else {
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
        }
    }


    /**
     * Builds the body. For example, fromDate "" gives {"userId": <id>, "range": "20"}, and a
     * non-empty date adds "dailyReportfromDate". A JSONException is only printed, and the fields
     * put before it are still sent.
     */
    private String createPostParams(String fromDate) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserModel.getInstance(this).getId());
            if (!fromDate.isEmpty()) {
                jsonObject.put("dailyReportfromDate", fromDate);
            }
            jsonObject.put("range", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onRefresh() {
        // Every refresh asks for history without a start date.
        getReminderApiCall("");
    }
}

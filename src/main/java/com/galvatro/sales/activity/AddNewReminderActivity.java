/*
 * Collects a reminder for one client and posts it, handing RESULT_OK to the caller on success. The
 * client comes back from LeadActivity through onActivityResult. The date and time pickers both
 * write into one shared Calendar, whose value createPostParams sends. isValid must pass and the
 * network must be available before the post is made; a response code other than 200 shows the
 * server's description and keeps the screen open.
 */
package com.galvatro.sales.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.LeadModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Form of a reminder: a client picked from the client list, remarks, date and time. Posts it and
 * returns RESULT_OK.
 */
public class AddNewReminderActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView tvClient, tvDate, tvTime;
    private EditText etRemarks;
    private ProgressDialog progressDialog;
    /**
     * Set only by a successful client pick; until then it is null, which isValid treats as
     * missing.
     */
    private LeadModel client;
    /**
     * One moment shared by both pickers: the date picker changes only year, month and day, and the
     * time picker only hour and minute. Either can therefore be picked first without losing the
     * other. Seconds and milliseconds keep the values they had when the activity was created.
     */
    private final Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_reminder);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add Reminder");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvClient = findViewById(R.id.tv_client);
        etRemarks = findViewById(R.id.et_remarks);
        tvDate = findViewById(R.id.tv_date);
        tvTime = findViewById(R.id.tv_time);
        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        tvClient.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void setData() {

    }

    @Override
    public void onClick(View view) {
        // The keyboard is closed on every click, the save button included, before the chosen
        // action runs.
        Utils.hideSoftKeyboard(this);
        switch (view.getId()) {
            case R.id.tv_client:
                // The same constant serves as the call type passed to LeadActivity and as the
                // request code that onActivityResult matches.
                startActivityForResult(LeadActivity.getIntent(this, Constants.IntentCallType.SELECT_CLIENT),
                        Constants.IntentCallType.SELECT_CLIENT);
                break;
            case R.id.tv_date:
                // Opens at the calendar's current date, so a second opening starts from the last
                // pick.
                new DatePickerDialog(this, (picker, year, month, day) -> {
                    calendar.set(year, month, day);
                    tvDate.setText(DateTimeUtils.getDateFromMilliSec(calendar.getTimeInMillis()));
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_time:
                // The last argument, false, selects the 12-hour picker; the hour stored in the
                // calendar is still 0 to 23.
                new TimePickerDialog(this, (picker, hour, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    tvTime.setText(DateTimeUtils.getTimeFromMilliSec(calendar.getTimeInMillis()));
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
                break;
            case R.id.btn_save:
                if (isValid()) {
                    addReminderApiCall();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves the earlier client and label unchanged.
        if (requestCode == Constants.IntentCallType.SELECT_CLIENT && resultCode == RESULT_OK) {
            client = data.getParcelableExtra("client");
            tvClient.setText(client.getName());
        }
    }

    /**
     * Shows a toast for the first missing item only; remarks made only of spaces count as empty.
     */
    private boolean isValid() {
        if (client == null) {
            Utils.showToast("Please Select Client", this);
            return false;
        }
        if (etRemarks.getText().toString().trim().isEmpty()) {
            Utils.showToast("Please Enter Remarks", this);
            return false;
        }
        if (tvDate.getText().toString().isEmpty() || tvTime.getText().toString().isEmpty()) {
            Utils.showToast("Please Select Date and Time", this);
            return false;
        }
        return true;
    }

    private void addReminderApiCall() {
        // Checked before the progress dialog is shown, so no dialog is left showing when offline.
        if (!Utils.isNetworkAvailable(this)) {
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
            return;
        }
        progressDialog.show();
        new NetworkPostConnection(this, response -> {
            DialogUtils.hideProgressDialog(progressDialog);
            BaseModel model = ParsingUtils.parseBaseModel(response);
            if (model.getResponseCode() == 200) {
                setResult(RESULT_OK);
                finish();
            } else {
                DialogUtils.showAlert(this, model.getResponseDesc(), null);
            }
        }, createPostParams()).execute(Constants.getServiceUrl("reminder/create_reminder"));
    }

    /**
     * The keys the reminder history is read with; date and time are the picked moment in
     * milliseconds.
     */
    private String createPostParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id comes from UserModel.getInstance, not from a field of this screen.
            jsonObject.put("userId", UserModel.getInstance(this).getId());
            jsonObject.put("cliendId", client.getId());
            jsonObject.put("clientName", client.getName());
            // Remarks are sent trimmed, the same form isValid checked.
            jsonObject.put("remarks", etRemarks.getText().toString().trim());
            jsonObject.put("date", "" + calendar.getTimeInMillis());
            jsonObject.put("time", "" + calendar.getTimeInMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}

/*
 * Manages the current user's outdoor trips. getCurrentOD runs on first load and on every
 * onRestart. It sets the end button from the stored trip flag, then posts to current_od and,
 * inside that callback, to od_history, so history loads only after the adapter has the ongoing
 * trip id. The progress dialog shown before the first request is hidden only when the history
 * arrives. endTripApiCall builds the end payload first; when offline it stores the payload with a
 * pending flag and ends the trip locally instead of posting.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.OutdoorAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.OutdoorsModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's outdoor trips, the ongoing one marked (outwork/current_od); starts a trip through the
 * client chooser and ends the ongoing one (outwork/end_od, kept for the dashboard's sync when offline).
 */
public class OutdoorActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView tvNoData;
    private View btnEndTrip;
    private ProgressDialog progressDialog;
    /**
     * Created with the field and handed to the adapter in setData; later loads clear and refill
     * this same list.
     */
    private ArrayList<OutdoorsModel> tripList = new ArrayList<>();
    private OutdoorAdapter adapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, OutdoorActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outdoor);
    }

    @Override
    public void initUI() {
        recyclerView = findViewById(R.id.recycler_outdoor);
        tvNoData = findViewById(R.id.tv_no_data);
        btnEndTrip = findViewById(R.id.btn_end_trip);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        btnEndTrip.setOnClickListener(this);
        // The progress dialog is built here, so getCurrentOD, which shows it, needs initListener
        // to have run first.
        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void setData() {
        adapter = new OutdoorAdapter(this, tripList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        getCurrentOD();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen reloads the ongoing trip and the history, so a trip started
        // elsewhere shows up.
        getCurrentOD();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_add:
                DialogUtils.showNewTripSelectionInfo(this, true);
                break;
            case R.id.btn_end_trip:
                endTripApiCall();
                break;
        }
    }

    /**
     * Shared body for both list requests: the user id as a string, the platform name and the
     * current push token.
     */
    private String createOdParams() {
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("id", "" + UserModel.getInstance(this).getId());
            parameter.put("deviceType", "Android");
            parameter.put("token", FirebaseInstanceId.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameter.toString();
    }

    /**
     * The ongoing trip (it shows the end button, as is_trip_ongoing does offline), then the user's trips.
     */
    private void getCurrentOD() {
        // The stored flag sets visibility before any network check, so the button reflects it even
        // when offline and the method returns early.
        btnEndTrip.setVisibility(PreferenceUtils.getBoolean(this, PreferenceUtils.IS_TRIP_ONGOING) ? View.VISIBLE : View.GONE);
        if (!Utils.isNetworkAvailable(this)) {
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
            return;
        }
        progressDialog.show();
        new NetworkPostConnection(this, result -> {
            // Any code other than 200 is read as no trip running, and the adapter then gets -1 as
            // the ongoing id.
            boolean running = ParsingUtils.parseBaseModel(result).getResponseCode() == 200;
            adapter.setOngoingId(running ? ParsingUtils.parseCurrentOutdoor(result).getId() : -1);
            // This callback only shows the button; hiding it is left to the stored flag above and
            // to tripEnded.
            if (running)
                btnEndTrip.setVisibility(View.VISIBLE);
            // Chained inside the first callback so the ongoing id is set before the history rows
            // are bound.
            new NetworkPostConnection(this, this::onTripsLoaded, createOdParams()).execute(Constants.getServiceUrl("outwork/od_history"));
        }, createOdParams()).execute(Constants.getServiceUrl("outwork/current_od"));
    }

    private void onTripsLoaded(String result) {
        DialogUtils.hideProgressDialog(progressDialog);
        // An empty result is treated as a failed connection and leaves the current list untouched.
        if (Utils.getNonNullString(result).equals("")) {
            DialogUtils.showAlert(this, "Unable to connect to server. Please try again.", null);
            return;
        }
        tripList.clear();
        tripList.addAll(ParsingUtils.parseOutdoorHistory(result));
        adapter.notifyDataSetChanged();
        // The empty-state text shows only when the server returned no trips.
        tvNoData.setVisibility(tripList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The end time and the last position the trip's location tracking saved.
     */
    private String getEndTripParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject users = new JSONObject();
            users.put("id", UserModel.getInstance(this).getId() + "");
            jsonObject.put("users", users);
            // Joins the two stored strings with a comma, so "12.5" and "77.25" give "12.5,77.25".
            jsonObject.put("endLatLong", PreferenceUtils.getString(this, PreferenceUtils.KEY_CURRENT_LATITUDE) + "," + PreferenceUtils.getString(this, PreferenceUtils.KEY_CURRENT_LONGITUDE));
            // End time is the device clock in epoch milliseconds, sent as a string.
            jsonObject.put("odEndDateTime", "" + System.currentTimeMillis());
            jsonObject.put("deviceType", "Android");
            jsonObject.put("token", FirebaseInstanceId.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void endTripApiCall() {
        // Built before the network check so the offline path stores exactly the payload that would
        // have been sent, end time included.
        String params = getEndTripParams();
        if (!Utils.isNetworkAvailable(this)) {
            // The payload and its pending flag are saved together; a later sync needs both.
            PreferenceUtils.setString(this, PreferenceUtils.LAST_TRIP_SYNC_PENDING, params);
            PreferenceUtils.setBoolean(this, PreferenceUtils.IS_LAST_TRIP_SYNC_PENDING, true);
            // Offline, the trip is ended locally at once, without waiting for any server reply.
            tripEnded();
            DialogUtils.showAlert(this, getString(R.string.sync_message), null);
            return;
        }
        progressDialog.show();
        new NetworkPostConnection(this, result -> {
            DialogUtils.hideProgressDialog(progressDialog);
            if (Utils.getNonNullString(result).equals("")) {
                DialogUtils.showAlert(this, getString(R.string.server_conn_failed), null);
                return;
            }
            BaseModel baseModel = ParsingUtils.parseBaseModel(result);
            if (baseModel.getResponseCode() != 200) {
                DialogUtils.showAlert(this, baseModel.getResponseDesc(), null);
            } else {
                // Local state is cleared only after a 200; any other code leaves the trip marked
                // ongoing and shows the server's message.
                tripEnded();
                Toast.makeText(this, "Trip ended", Toast.LENGTH_SHORT).show();
                // Reloads so the list and the ongoing marker reflect the ended trip.
                getCurrentOD();
            }
        }, params).execute(Constants.getServiceUrl("outwork/end_od"));
    }

    private void tripEnded() {
        // Clears the flag that getCurrentOD reads for the button, records the last-used time and
        // hides the button at once.
        PreferenceUtils.setBoolean(this, PreferenceUtils.IS_TRIP_ONGOING, false);
        Utils.setLastUsedTime(this);
        btnEndTrip.setVisibility(View.GONE);
    }
}

/*
 * Shows the user's adhoc vehicle plan and sends each vehicle's stage changes back to the server
 * through Retrofit. setData creates the shared list, its adapter, the API client and the user id,
 * then loads the plan. getAdhocPlanning refills that same list in place so the adapter keeps
 * seeing it. The public postStage picks one of seven request types from a button id, and any reply
 * leads to a fresh load, so rows are not updated locally.
 */
package com.galvatro.sales.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.OrdersDevicerecyclerviewadapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.AdhocPlanningResponseModel;
import com.galvatro.sales.models.AdhocPlanningVehicleModel;
import com.galvatro.sales.models.requests.RequestAdhocAbsentModel;
import com.galvatro.sales.models.requests.RequestAdhocDeclineModel;
import com.galvatro.sales.models.requests.RequestAdhocPresentModel;
import com.galvatro.sales.models.requests.RequestAdhocResetModel;
import com.galvatro.sales.models.requests.RequestAdhocTripEndModel;
import com.galvatro.sales.models.requests.RequestAdhocTripReachedModel;
import com.galvatro.sales.models.requests.RequestAdhocTripStartModel;
import com.galvatro.sales.network.ApiInterface;
import com.galvatro.sales.network.RetrofitClientInstance;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdhocPlanningActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerAdhocPlanning;
    /**
     * Handed to the adapter once in setData and refilled in place afterwards, never reassigned, so
     * the adapter's reference stays valid.
     */
    private ArrayList<AdhocPlanningVehicleModel> vehicleModels;
    private OrdersDevicerecyclerviewadapter adapter;
    private ApiInterface apiInterface;
    /**
     * The saved user's getLtlId value, used both in the fetch path and in every stage request.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adhoc_planning);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Adhoc Planning");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerAdhocPlanning = findViewById(R.id.recycler_adhoc_planning);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setData() {
        vehicleModels = new ArrayList<>();
        recyclerAdhocPlanning.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrdersDevicerecyclerviewadapter(this, vehicleModels);
        recyclerAdhocPlanning.setAdapter(adapter);
        // apiInterface and userId must be set before the first load and before any postStage call,
        // since both use them.
        apiInterface = RetrofitClientInstance.getFtlInstance().create(ApiInterface.class);
        userId = PreferenceUtils.getUserModel(this).getLtlId();
        getAdhocPlanning();
    }

    private void getAdhocPlanning() {
        // The full URL is built by Constants.getServiceUrl and passed to the Retrofit method, with
        // the user id as the last path segment.
        apiInterface.getAdhocPlanning(Constants.getServiceUrl("v1/adhoc/fetchAdhocPlanning/" + userId)).enqueue(new Callback<AdhocPlanningResponseModel>() {
            @Override
            public void onResponse(Call<AdhocPlanningResponseModel> call, Response<AdhocPlanningResponseModel> response) {
                // A reply with code 200 replaces the whole list; any other code shows its
                // description and leaves the current rows in place.
                if (response.body().getResponseCode() == 200) {
                    vehicleModels.clear();
                    vehicleModels.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtils.showAlert(AdhocPlanningActivity.this, response.body().getResponseDescription(), null);
                }
            }

            @Override
            public void onFailure(Call<AdhocPlanningResponseModel> call, Throwable t) {
                DialogUtils.showAlert(AdhocPlanningActivity.this, getString(R.string.network_not_available), null);
            }
        });
    }

    /**
     * Posts the call of the stage button (by its id) for the vehicle, then reloads the plan, where
     * the vehicle shows its next stage.
     */
    public void postStage(int buttonId, AdhocPlanningVehicleModel vehicleModel, String reason) {
        // Every request carries the vehicle number, driver and vendor details, the fixed order id
        // and userId. The stage decides the rest: present, absent, trip start, reached and trip
        // end add the current date-time, decline sends the reason instead, and reset sends
        // neither.
        String now = Utils.getCurrentDateTime(), vehicle = vehicleModel.getVehicleNumber(), driver = vehicleModel.getDriverName(),
                driverNo = vehicleModel.getDriverNumber(), vendor = vehicleModel.getVendorName(), vendorNo = vehicleModel.getVendorNumber();
        Integer order = vehicleModel.getFixedOrderId();
        Call<JSONObject> call;
        if (buttonId == R.id.present_button) {
            call = apiInterface.postAdhocVehiclePresent(new RequestAdhocPresentModel(vehicle, driver, driverNo, vendor, vendorNo, order, now, userId));
        } else if (buttonId == R.id.absent_button) {
            call = apiInterface.postAdhocVehicleAbsent(new RequestAdhocAbsentModel(vehicle, driver, driverNo, vendor, vendorNo, order, now, userId));
        } else if (buttonId == R.id.decline_button) {
            call = apiInterface.postAdhocVehicleDecline(new RequestAdhocDeclineModel(vehicle, driver, driverNo, vendor, vendorNo, order, reason, userId));
        } else if (buttonId == R.id.gotrip_button) {
            // Location is the latitude and longitude held in preferences at the moment of the
            // call, joined by a comma.
            String location = PreferenceUtils.getString(this, PreferenceUtils.KEY_CURRENT_LATITUDE) + ","
                    + PreferenceUtils.getString(this, PreferenceUtils.KEY_CURRENT_LONGITUDE);
            call = apiInterface.postAdhocVehicleTripStart(new RequestAdhocTripStartModel(vehicle, driver, driverNo, vendor, vendorNo, order, now,
                    location, userId));
        } else if (buttonId == R.id.R_destination_button) {
            call = apiInterface.postAdhocVehicleReachedLocation(new RequestAdhocTripReachedModel(vehicle, driver, driverNo, vendor, vendorNo,
                    order, now, userId));
        } else if (buttonId == R.id.t_completed_button) {
            call = apiInterface.postAdhocVehicleTripEnd(new RequestAdhocTripEndModel(vehicle, driver, driverNo, vendor, vendorNo, order, now, userId));
        } else {
            call = apiInterface.postAdhocVehicleReset(new RequestAdhocResetModel(vehicle, driver, driverNo, vendor, vendorNo, order, userId));
        }
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // The reply's body and status are not read here; the server's outcome shows only
                // through the reloaded plan.
                getAdhocPlanning();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                DialogUtils.showAlert(AdhocPlanningActivity.this, getString(R.string.network_not_available), null);
            }
        });
    }
}

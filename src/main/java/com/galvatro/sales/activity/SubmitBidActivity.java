/*
 * Form for submitting a bid against a requirement: amount, vehicle type, broker name, phone and
 * optional remarks. Callers start it through CreateIntent, which stores the requirement model in a
 * static field and passes the requirement id as an extra; initUI uses that model to preselect the
 * vehicle type, and setData loads the user id, device token and vehicle categories. The vehicle
 * picker dialog reports its choice back through itemAtVehicleCategoryInFragement. On submit,
 * isValid checks the fields in order and submitBid posts the JSON built by getJson, finishing only
 * on a 200 response.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvatro.sales.R;
import com.galvatro.sales.fragment.VehicleTypeDialogFragement;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.RequirementModel;
import com.galvatro.sales.models.VehicleCatogaryModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitBidActivity extends BaseActivity implements View.OnClickListener, VehicleTypeDialogFragement.ItemAtVehicleCategoryInFragement {


    private EditText etAmount, etBroker, etPhone,etRemarks;
    private TextView tvTitle, amount, vehicleTypeLabel, fleet, phone, tvVehicleType;
    private ImageView ivback;

    private Button btnSubmit;

    /**
     * Static, so it holds whatever model the most recent CreateIntent call passed and is shared by
     * every instance of this screen.
     */
    private static RequirementModel requirementModel;
    private String requirementId;
    /**
     * Empty until the category fetch returns 200, so the picker can open with an empty list before
     * that.
     */
    private ArrayList<VehicleCatogaryModel> vehicleCatogaryModels = new ArrayList<>();
    /**
     * -1 means no vehicle type chosen yet; isValid rejects the form while it is -1.
     */
    private long vehicleType = -1;
    private ProgressDialog progressDialog;
    private String deviceToken;
    private int userID = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_bid);
        Log.i("Activity Created:", "SubmitBidActivity");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void initUI() {
        amount = findViewById(R.id.amount);
        vehicleTypeLabel = findViewById(R.id.vehicle_type);
        fleet = findViewById(R.id.fleet);
        phone = findViewById(R.id.phone);

        tvTitle = findViewById(R.id.text_header);
        tvTitle.setText(R.string.str_submit_a_bid);
        ivback = findViewById(R.id.iv_back);
        btnSubmit = findViewById(R.id.btn_submit);
        etAmount = findViewById(R.id.et_amount);
        tvVehicleType = findViewById(R.id.tv_vehicle_type);
        etBroker = findViewById(R.id.et_fleet);
        etPhone = findViewById(R.id.et_phone);
        etRemarks = findViewById(R.id.et_remarks);
        progressDialog = DialogUtils.getProgressDialog(this);

        // getVehicleTypeId must hold a decimal number here, because Long.parseLong throws
        // NumberFormatException otherwise.
        if (requirementModel != null) {
            vehicleType = Long.parseLong(requirementModel.getVehicleTypeId());
            tvVehicleType.setText(requirementModel.getVehicleTypeName());
        }

    }

    @Override
    public void initListener() {
        ivback.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvVehicleType.setOnClickListener(this);
    }

    @Override
    public void setData() {
        deviceToken = PreferenceUtils.getToken(SubmitBidActivity.this);
        // Html.fromHtml turns the font colour tag into styled text so the trailing asterisk marks
        // the field as required.
        amount.setText(Html.fromHtml("Amount<font color='#FF0000'>*</font>"));
        vehicleTypeLabel.setText(Html.fromHtml("Vehicle Type:<font color='#FF0000'>*</font>"));
        fleet.setText(Html.fromHtml("Fleet Owner/ Broker Name" + "<font color='#FF0000'>*</font>"));
        phone.setText(Html.fromHtml("Phone No." + "<font color='#FF0000'>*</font>"));
        // getUserModel must return a stored user here; a null model would throw
        // NullPointerException on getId.
        userID = PreferenceUtils.getUserModel(SubmitBidActivity.this).getId();
        // The key must match the "requirement id" extra written by CreateIntent.
        requirementId = getIntent().getStringExtra("requirement id");
        findAllVehicleTypes();
    }

    /**
     * Must be used to launch this screen, because it both sets the static requirement model that
     * initUI reads and adds the requirement id extra.
     */
    public static Intent CreateIntent(Context context, String requirementId, RequirementModel model) {
        requirementModel = model;
        Intent intent = new Intent(context, SubmitBidActivity.class);
        intent.putExtra("requirement id", requirementId);
        return intent;
    }

    /**
     * Shows the progress dialog, fetches categories with a GET, hides the dialog on completion,
     * and replaces the list only when the parsed response code is 200; any other code keeps the
     * previous list.
     */
    private void findAllVehicleTypes() {
        progressDialog.show();
        new NetworkGetConnection(SubmitBidActivity.this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                DialogUtils.hideProgressDialog(progressDialog);
                BaseModel baseModel = ParsingUtils.parseBaseModel(jsonFromNet);
                if (baseModel.getResponseCode() == 200)
                    vehicleCatogaryModels = ParsingUtils.fetchAllVehicleTypes(jsonFromNet);
            }
        }).execute("http://tms.example/v1/sales/fetchVehicleCategoryList");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                if(isValid()) {
                    submitBid();
                }
                break;
            case R.id.tv_vehicle_type:
                VehicleTypeDialogFragement vehicleTypeDialogFragement = new VehicleTypeDialogFragement();
                // The dialog gets the list as it stands now and calls back into this activity with
                // the chosen category.
                vehicleTypeDialogFragement.setData(this, vehicleCatogaryModels, "Select Vehicle Category", null);
                vehicleTypeDialogFragement.show(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * Shows progress while posting the bid; on 200 it toasts and finishes, otherwise it shows the
     * server's description in an alert and stays open so the user can correct and resend.
     */
    private void submitBid() {
        progressDialog.show();
        new NetworkPostConnection(SubmitBidActivity.this, new NetworkPostConnection.OnPostResponseListener() {
            @Override
            public void onRemoteCalComplete(String json) {
                DialogUtils.hideProgressDialog(progressDialog);
                BaseModel baseModel = ParsingUtils.parseBaseModel(json);
                if (baseModel.getResponseCode() == 200) {
                    Toast.makeText(SubmitBidActivity.this, "Bid Submitted", Toast.LENGTH_SHORT).show();
                    DialogUtils.hideProgressDialog(progressDialog);
                    finish();
                } else
                    DialogUtils.showAlert(SubmitBidActivity.this, baseModel.getResponseDesc(), null);
            }
        }, getJson()).execute("https://tms.example/bid/v1/create_bid_details");
    }

    private void sendNotification() {
        progressDialog.show();

        new NetworkPostConnection(SubmitBidActivity.this, new NetworkPostConnection.OnPostResponseListener() {
            @Override
            public void onRemoteCalComplete(String json) {
                DialogUtils.hideProgressDialog(progressDialog);
                ParsingUtils.parseBaseModel(json);

                finish();
            }
        }, getNotificationJson()).execute("http://tms.example/bid/v1/bid_notification");
    }

    /**
     * Builds {"notificationDetails":{"requirementDetailsId":requirementId}} as a string.
     */
    private String getNotificationJson() {
        JSONObject mainJsonObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requirementDetailsId", requirementId);
            mainJsonObject.put("notificationDetails", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainJsonObject.toString();
    }

    /**
     * Builds {"bidDetail":{...}} with every value as a string; for example userID 12, amount
     * "5000" and vehicle type 3 give "bidById":"12", "bidAmount":"5000", "vehicleTypeId":"3", with
     * the requirement id nested as {"id":requirementId} under requirementDetailsId.
     */
    private String getJson() {
        JSONObject mainJsonObject = new JSONObject();
        JSONObject nameValuePairs = new JSONObject();

        try {
            nameValuePairs.put("bidById", String.valueOf(this.userID));
            nameValuePairs.put("bidAmount", etAmount.getText().toString());
            nameValuePairs.put("vehicleTypeId", String.valueOf(vehicleType));
            nameValuePairs.put("partyName", etBroker.getText().toString());
            nameValuePairs.put("partyPhone", etPhone.getText().toString());
            // The remarks key is left out entirely when the field is empty, rather than sent as an
            // empty string.
            if(!etRemarks.getText().toString().isEmpty()) {
                nameValuePairs.put("remarks", etRemarks.getText().toString());
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", requirementId);
            nameValuePairs.put("requirementDetailsId", jsonObject);
            nameValuePairs.put("deviceToken", deviceToken);
            // bidDetail is attached to the outer object only by this last put, so a JSONException
            // thrown earlier leaves the returned string as an empty object.
            mainJsonObject.put("bidDetail", nameValuePairs);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mainJsonObject.toString();
    }

    @Override
    public void itemAtVehicleCategoryInFragement(VehicleCatogaryModel vehicleCatogaryModel) {

        tvVehicleType.setText(vehicleCatogaryModel.getName());
        tvVehicleType.setTextColor(getResources().getColor(R.color.black));
        // The chosen category's id replaces any type preset from the requirement model.
        vehicleType = vehicleCatogaryModel.getId();
    }

    /**
     * Checks run in this order and stop at the first failure, which is shown in an alert; phone
     * length alone is checked, so "98765" (5 characters) fails while any text of 10 or more
     * characters passes.
     */
    private boolean isValid() {

        if (etAmount.getText().toString().isEmpty()) {
            DialogUtils.showAlert(SubmitBidActivity.this, "Please Enter Amount", null);
            return false;
        }
        else if (vehicleType == -1) {
            DialogUtils.showAlert(SubmitBidActivity.this, "Please Select Vehicle type", null);
            return false;
        }
        else if (etBroker.getText().toString().isEmpty()) {
            DialogUtils.showAlert(SubmitBidActivity.this, "Please Enter Broker Name", null);
            return false;
        }
        else if (etPhone.getText().toString().isEmpty()) {
            DialogUtils.showAlert(SubmitBidActivity.this, "Please Enter Phone No", null);
            return false;
        }
        else if(etPhone.getText().toString().length()<10){
            DialogUtils.showAlert(SubmitBidActivity.this, "Please Enter a correct Mobile No", null);
            return false;
        }

        return true;
    }

}

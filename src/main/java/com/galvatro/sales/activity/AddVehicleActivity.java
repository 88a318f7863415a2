/*
 * Shows a form for registering a vehicle and posts it to the server. setData starts two GET
 * requests that fill the vehicle-category and owner lists in the background. Tapping the category
 * row or the owner-name field opens a picker dialog seeded with those lists, and the dialog
 * reports the choice back through the interface methods at the end, which store it and fill the
 * form. Submit validates the form, builds a JSON body and posts it; a 200 response sets a shared
 * flag and closes the screen. initUI must run before initListener, because initListener attaches
 * listeners to the views that initUI looks up.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.fragment.VehicleOwnerDialogFragement;
import com.galvatro.sales.fragment.VehicleTypeDialogFragement;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.VehicleCatogaryModel;
import com.galvatro.sales.models.VendorsModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVehicleActivity extends BaseActivity implements View.OnClickListener, VehicleOwnerDialogFragement.ItemPositionInVehicleOwnerDialogFragement, VehicleTypeDialogFragement.ItemAtVehicleCategoryInFragement {


    private EditText etVehicleNo, etModel, etOwnerPhone,etRemark;
    private TextView tvVehicleName,etOwnerName, tvVehicleOwner;
    private CheckBox checkBox;
    private LinearLayout llVehicleType, llVehicleOwner;
    private Button btSubmit;
    private TextView tvTitle;
    private ImageView ivBack;
    private ProgressDialog progressDialog;
    private VendorsModel vehicleOwnerModelSelected;
    /**
     * Filled by findAllOwners and handed to the owner dialog; it stays empty until that request
     * succeeds.
     */
    private ArrayList<VendorsModel> vehicleOwnerList = new ArrayList<>();
    private int itemSelectedInVehicleOwnerList = -1;
    private VehicleCatogaryModel vehicleCatogaryModelSelected;
    /**
     * Starts empty and is replaced by findAllVehicleTypes on success, so opening the category
     * dialog before the response arrives shows no entries.
     */
    private ArrayList<VehicleCatogaryModel> vehicleCatogaryModels = new ArrayList<>();
    /**
     * Stays empty until an existing owner is picked; withoutNameSelection resets it to empty, so a
     * typed-in owner is posted with an empty ownerId.
     */
    private String ownerId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
    }


    @Override
    public void initUI() {
        tvVehicleName = findViewById(R.id.tv_vehicle_name);
        etVehicleNo = findViewById(R.id.et_vehicle_no);
        btSubmit = findViewById(R.id.btn_submit);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Add Vehicle");
        ivBack = findViewById(R.id.iv_back_arrow);

        llVehicleType = findViewById(R.id.ll_vehicle_type);

        etOwnerName = findViewById(R.id.et_owner_name);
        etOwnerPhone = findViewById(R.id.et_owner_phone);



    }

    @Override
    public void initListener() {
        // Created here rather than in the network callbacks, because the submit branch of onClick
        // shows it and the post callback hides it.
        progressDialog = DialogUtils.getProgressDialog(this);
        ivBack.setOnClickListener(this);
        llVehicleType.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        etOwnerName.setOnClickListener(this);
    }

    @Override
    public void setData() {
        findAllVehicleTypes();
        findAllOwners();
    }

    private void findAllVehicleTypes() {
        new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                BaseModel baseModel = ParsingUtils.parseBaseModel(jsonFromNet);
                // On any other code the previous list is kept unchanged.
                if (baseModel.getResponseCode() == 200) {
                    vehicleCatogaryModels = ParsingUtils.fetchAllVehicleTypes(jsonFromNet);
                }
            }
        }).execute("http://fleet.example/v1/api/fetchVehicleCategoryList");
    }


    private void findAllOwners() {
        new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                BaseModel baseModel = ParsingUtils.parseBaseModel(jsonFromNet);
                if (baseModel.getResponseCode() == 200) {
                    // Unlike the category list, this list is emptied and refilled in place, so the
                    // same list object is used before and after the refresh.
                    vehicleOwnerList.clear();
                    vehicleOwnerList.addAll(ParsingUtils.parseVendorArray(AddVehicleActivity.this,jsonFromNet));
                }
            }
        }).execute("http://fleet.example/v1/api/fetchVehicleOwnerList");
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_vehicle_type:
                VehicleTypeDialogFragement vehicleTypeDialogFragement = new VehicleTypeDialogFragement();
                // The current selection is passed in with the list, and the dialog reports the
                // choice through itemAtVehicleCategoryInFragement.
                vehicleTypeDialogFragement.setData(AddVehicleActivity.this, vehicleCatogaryModels, "Select Vehicle Category", vehicleCatogaryModelSelected);
                vehicleTypeDialogFragement.show(getSupportFragmentManager(), "");
                break;

            case R.id.et_owner_name:
                VehicleOwnerDialogFragement vehicleOwnerDialogFragement = new VehicleOwnerDialogFragement();
                // The dialog reports back through itemAtVehicleOwnerDialogFragement for a listed
                // owner, or withoutNameSelection for a typed name.
                vehicleOwnerDialogFragement.setData(AddVehicleActivity.this, vehicleOwnerList, "Create/Select Vehicle Owner", vehicleOwnerModelSelected);
                vehicleOwnerDialogFragement.show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_back_arrow:
                finish();
                break;
            case R.id.btn_submit:

                if (isValid()) {


                    String categoryId = "";
                    // The category id is read only once the label no longer shows the placeholder
                    // text. For example, after picking a category named Truck with fuel type
                    // Diesel, the label reads Truck(Diesel), so the selected model's id is sent.
                    if (!tvVehicleName.getText().toString().equals(getResources().getString(R.string.vehicle_type))) {
                        categoryId = "" + vehicleCatogaryModelSelected.getId();
                    }
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("name", etVehicleNo.getText().toString());
                        jsonObject.put("model", "");
                        jsonObject.put("categoryId",categoryId);
                        jsonObject.put("isOwnVehicle", false);
                        // Without both owner name and phone, the default owner is sent
                        if(etOwnerName.getText().toString().trim().isEmpty() || etOwnerPhone.getText().toString().trim().isEmpty()){
                            jsonObject.put("ownerName","Others");
                            jsonObject.put("ownerPhone","1111111111");
                            jsonObject.put("ownerId","126");
                        }else{
                            jsonObject.put("ownerName",etOwnerName.getText().toString().trim());
                            jsonObject.put("ownerPhone",etOwnerPhone.getText().toString().trim());
                            jsonObject.put("ownerId",ownerId);
                        }
                        jsonObject.put("isOwnVehicle","false");
                        Log.d("request",jsonObject.toString());

                        // The dialog is shown only after every put has succeeded, so a
                        // JSONException leaves no dialog open.
                        progressDialog.show();
                        new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
                            @Override
                            public void onRemoteCalComplete(String jsonFromNet) {
                                // The progress dialog is hidden before the response is checked, so
                                // it closes on both success and failure.
                                DialogUtils.hideProgressDialog(progressDialog);
                                BaseModel baseModel = ParsingUtils.parseBaseModel(jsonFromNet);
                                if (baseModel.getResponseCode() == 200) {
                                    // This static flag is set so that any code reading it can tell
                                    // a vehicle was saved.
                                    Constants.isNewVehicleAdded=true;
                                    Toast.makeText(getApplicationContext(),"Vehicle Added",Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    // The screen stays open with the user's input, so the form can
                                    // be corrected and submitted again.
                                    DialogUtils.showAlert(AddVehicleActivity.this, baseModel.getResponseDesc(), null);
                                }
                            }
                        }, jsonObject.toString()).execute("http://fleet.example/v1/api/saveVehicle");
                    } catch (JSONException e) {
                        // On this path no request is sent and the user gets no message; only the
                        // stack trace is logged.
                        e.printStackTrace();
                    }



                }
                break;

        }
    }


    /**
     * Checks the fields in order and stops at the first failure with an alert, so only one message
     * appears per tap. The owner fields are not checked because submit falls back to a default
     * owner.
     */
    private boolean isValid() {

        if (etVehicleNo.getText().toString().trim().isEmpty()) {
            DialogUtils.showAlert(AddVehicleActivity.this, "Please Enter Vehicle No", null);
            return false;
        }


        // This holds only after a choice from the category dialog; typing cannot set it.
        if (vehicleCatogaryModelSelected == null) {
            DialogUtils.showAlert(AddVehicleActivity.this, "Please Select Vehicle Category", null);
            return false;
        }


        return true;
    }


    @Override
    public void itemAtVehicleOwnerDialogFragement(VendorsModel vehicleOwnerModel) {
        // The "" + prefix turns the value into a string, so a null would show as the text null.
        etOwnerName.setText("" + vehicleOwnerModel.getName());
        etOwnerPhone.setText("" + vehicleOwnerModel.getContactNo());
        // Together with the filled name and phone, this id makes submit send the existing owner
        // instead of the default one.
        ownerId=vehicleOwnerModel.getId();
        this.vehicleOwnerModelSelected = vehicleOwnerModel;
    }

    @Override
    public void withoutNameSelection(String name) {
        // The phone is cleared so the user enters one; if it is left blank, submit sends the
        // default owner.
        etOwnerName.setText("" + name);
        etOwnerPhone.setText("");
        ownerId="";

    }

    @Override
    public void itemAtVehicleCategoryInFragement(VehicleCatogaryModel vehicleCatogaryModel) {
        // The label is shown as name(fuel), for example Truck(Diesel). Once it differs from the
        // placeholder, submit reads the id from vehicleCatogaryModelSelected.
        tvVehicleName.setText(vehicleCatogaryModel.getName()+"("+vehicleCatogaryModel.getFuelType()+")");
        this.vehicleCatogaryModelSelected = vehicleCatogaryModel;
    }
}

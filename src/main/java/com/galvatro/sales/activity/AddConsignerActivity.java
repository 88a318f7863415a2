/*
 * Collects a consignor's name, contact, address, state, city and pincode and returns a consignor
 * id to the calling screen with RESULT_OK. Picking an existing consignor fills the form from its
 * ConsigneeModel and keeps its id. Typing a new name, or editing a picked consignor, leaves
 * consignorId empty, so submit creates a consignor on the server and returns the id it answers
 * with. State, city and pincode are chained: setData loads states, a picked state loads its cities
 * and clears city and pincode, and a picked city loads its pincodes.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.fragment.FragmentConsigneeNameSpinner;
import com.galvatro.sales.fragment.FragmentDialogPincodeSpinner;
import com.galvatro.sales.fragment.FragmentDialogStateSpinner;
import com.galvatro.sales.interfaces.ConsigneeItemListener;
import com.galvatro.sales.interfaces.SpinnerItemSelectedId;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.ConsigneeModel;
import com.galvatro.sales.models.PincodeModel;
import com.galvatro.sales.models.StateModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddConsignerActivity extends BaseActivity implements View.OnClickListener{

    private Button btnAdd;
    private ImageView ivBack;

    private TextView tvPickName,tvPickState,tvPickCity,tvPickPincode;
    private EditText etPickContact,etPickAddress;

    /**
     * An empty string means nothing is chosen. The city and pincode pickers refuse to open while
     * the level above is empty, and an empty consignorId means submit creates a new consignor.
     */
    private String userId,selectedPickupStateId="",
            selectedPickUpCityId="",
            selectedPickupPincodeId="",consignorId="";

    /**
     * Created in initListener and refilled in place by the list calls; each picker receives the
     * field's current list object when it opens.
     */
    private ArrayList<StateModel> stateList,pickUpCityList;
    private ArrayList<PincodeModel> pickUpPincodeList;
    private ProgressDialog progressDialog;
    /**
     * The consignor chosen from the name picker, kept so isValid can tell whether the form still
     * matches it; null after a new name was typed.
     */
    private ConsigneeModel selectedConsignorModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_consigner);
    }

    @Override
    public void initUI() {
        // Finds the form views and sets the title; progressDialog and the lists are created in
        // initListener instead.
        ivBack=findViewById(R.id.iv_back);
        btnAdd=findViewById(R.id.btn_add);
        tvPickName=findViewById(R.id.tv_pick_name);
        etPickContact=findViewById(R.id.et_pick_contact);
        etPickAddress=findViewById(R.id.et_pick_address);
        tvPickCity=findViewById(R.id.tv_pick_city);
        tvPickState=findViewById(R.id.tv_pick_state);
        tvPickPincode=findViewById(R.id.tv_pick_pincode);

        TextView header = findViewById(R.id.tv_title);
        header.setText("Add Consignor");
    }

    @Override
    public void initListener() {
        // Besides wiring listeners, this creates progressDialog, reads the user id and allocates
        // the three lists. setData's getStateListApiCall uses progressDialog and stateList, so
        // this must run before it.
        btnAdd.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        progressDialog=DialogUtils.getProgressDialog(this);
        userId=PreferenceUtils.getString(AddConsignerActivity.this,Constants.USER_ID);

        stateList=new ArrayList<>();
        pickUpCityList = new ArrayList<>();
        pickUpPincodeList = new ArrayList<>();

        tvPickName.setOnClickListener(this);

        tvPickState.setOnClickListener(this);
        tvPickCity.setOnClickListener(this);
        tvPickPincode.setOnClickListener(this);
    }

    @Override
    public void setData() {
        getStateListApiCall();
    }

    /**
     * Copies a picked consignor into the form, ids included; those ids may be null, which isValid
     * treats like empty. The city and pincode lists are not reloaded here, only by picking a state
     * or a city.
     */
    private void setPickAddress(ConsigneeModel consignorModel){
        if(consignorModel!=null){
            tvPickName.setText(consignorModel.getName());
            etPickContact.setText(consignorModel.getPhone());
            etPickAddress.setText(consignorModel.getAddress());
            tvPickState.setText(consignorModel.getState());
            tvPickCity.setText(consignorModel.getCity());
            tvPickPincode.setText(consignorModel.getPincode());
            selectedPickupStateId=consignorModel.getStateId();
            selectedPickUpCityId=consignorModel.getCityId();
            selectedPickupPincodeId=consignorModel.getPincodeId();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tapped view id has its own case; any other id does nothing.
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_add:
                // An empty consignorId means no existing consignor is picked, so one is created on
                // the server. A picked one is checked first, and isValid clears its id when its
                // details were edited, so the edited one is created; else its id is returned with
                // its contact and pincode.
                if(!consignorId.isEmpty() && !isValid()) break;
                if(consignorId.isEmpty()){
                    save();
                }else {
                    // Reached only when the picked consignor was left unchanged. Its own id goes
                    // back with the same extras the create call returns on success, so the caller
                    // reads both paths alike.
                    Intent intent=new Intent();
                    intent.putExtra("ID", consignorId);
                    intent.putExtra("contactPersonName",tvPickName.getText().toString());
                    intent.putExtra("contactNumber",etPickContact.getText().toString());
                    intent.putExtra("PINCODE",tvPickPincode.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_pick_name:
                FragmentConsigneeNameSpinner frg= new FragmentConsigneeNameSpinner();
                frg.setData(getString(R.string.str_consignor), "Select Consignor Name", new ConsigneeItemListener() {
                    @Override
                    public void onSelected(ConsigneeModel consignee, String consigneeName) {
                        // A non-null consignee is an existing record. Null means the user typed a
                        // name not in the list, so the id and model are cleared and only the name
                        // text changes; contact, address, state, city and pincode keep what they
                        // held.
                        if(consignee!=null){
                            setPickAddress(consignee);
                            consignorId=consignee.getId();
                            selectedConsignorModel=consignee;
                        }else {
                            consignorId="";
                            tvPickName.setText(consigneeName);
                            selectedConsignorModel=null;
                        }

                    }
                });
                frg.show(getSupportFragmentManager(),"Select Consignor Name");
                break;
            case R.id.tv_pick_state:
                FragmentDialogStateSpinner fgPickState= new FragmentDialogStateSpinner();
                fgPickState.setData(stateList, "Select State", new SpinnerItemSelectedId() {
                    @Override
                    public void onSelected(int pos, String id, String name) {
                        // A new state makes the old city and pincode meaningless, so both are
                        // cleared while its cities load; the city request starts before the clear
                        // but only writes pickUpCityList.
                        selectedPickupStateId =id;
                        tvPickState.setText(name);
                        getCityListApiCall(selectedPickupStateId);
                        selectedPickUpCityId="";
                        tvPickCity.setText("");
                        selectedPickupPincodeId="";
                        tvPickPincode.setText("");
                    }
                });
                fgPickState.show(getSupportFragmentManager(),"Select State");
                break;

            case R.id.tv_pick_city:
                // The city list depends on a chosen state; returning here leaves onClick just as
                // break would.
                if(selectedPickupStateId.isEmpty()) {
                    Toast.makeText(AddConsignerActivity.this,"Please Select First From State.",Toast.LENGTH_SHORT).show();
                    return;
                }

                FragmentDialogStateSpinner fgPickCity= new FragmentDialogStateSpinner();
                fgPickCity.setData(pickUpCityList, "Select City", new SpinnerItemSelectedId() {
                    @Override
                    public void onSelected(int pos, String id, String name) {
                        // A new city clears the pincode and starts loading that city's pincodes.
                        selectedPickUpCityId =id;
                        tvPickCity.setText(name);
                        getPincodeListApiCall(selectedPickUpCityId);
                        selectedPickupPincodeId="";
                        tvPickPincode.setText("");
                    }
                });
                fgPickCity.show(getSupportFragmentManager(),"Select City");
                break;
            case R.id.tv_pick_pincode:
                // Pincodes depend on a chosen city; picking one only stores its id and text, and
                // nothing is cleared or loaded.
                if(selectedPickUpCityId.isEmpty()) {
                    Toast.makeText(AddConsignerActivity.this,"Please Select First From City.",Toast.LENGTH_SHORT).show();
                    return;
                }
                FragmentDialogPincodeSpinner fgPickPincode= new FragmentDialogPincodeSpinner();
                fgPickPincode.setData(pickUpPincodeList, "Select PinCode", new SpinnerItemSelectedId() {
                    @Override
                    public void onSelected(int pos, String id, String name) {
                        selectedPickupPincodeId=id;
                        tvPickPincode.setText(name);
                    }
                });
                fgPickPincode.show(getSupportFragmentManager(),"Select PinCode");
                break;
        }
    }

    private void getStateListApiCall() {
        // Without a connection only an alert shows. The progress dialog is hidden whatever the
        // response, and the list is replaced only on responseCode 200, so a failed call keeps the
        // earlier entries.
        if (!Utils.isNetworkAvailable(this)) {
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
            return;
        }
        progressDialog.show();
        NetworkGetConnection networkGetConnection=new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonString) {
                DialogUtils.hideProgressDialog(progressDialog);
                BaseModel base= ParsingUtils.parseBaseModel(jsonString);
                if(base.getResponseCode() == 200) {
                    stateList.clear();
                    ArrayList<StateModel> list = ParsingUtils.parseStateList(jsonString);
                    stateList.addAll(list);
                }
            }
        });
        networkGetConnection.execute("https://api.example/ptl-api///web/get/all/state");
    }

    /**
     * POSTs the state id and, on responseCode 200, replaces pickUpCityList. Cities are parsed into
     * StateModel entries, so the same FragmentDialogStateSpinner can list them. Until the response
     * arrives, the city picker still shows the previous list.
     */
    private void getCityListApiCall(String id) {
        if (!Utils.isNetworkAvailable(this)) {
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
            return;
        }
        progressDialog.show();
        NetworkPostConnection networkPostConnection=new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
            @Override
            public void onRemoteCalComplete(String jsonString) {
                DialogUtils.hideProgressDialog(progressDialog);
                BaseModel base= ParsingUtils.parseBaseModel(jsonString);
                if(base.getResponseCode() == 200) {
                    pickUpCityList.clear();
                    ArrayList<StateModel> cityList = ParsingUtils.parseCityList(jsonString);
                    pickUpCityList.addAll(cityList);
                }
            }
        }, getCityRequestJson(id));
        networkPostConnection.execute("https://api.example/ptl-api///web/get/all/city");
    }

    /**
     * Builds the city request body: for example, id "12" gives {"stateId":"12"}. A JSONException
     * is only printed, and whatever was built so far is returned.
     */
    private String getCityRequestJson(final String id){
        JSONObject object=new JSONObject();
        try {

            object.put("stateId", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Same flow as getCityListApiCall, posting the city id and replacing pickUpPincodeList on
     * responseCode 200.
     */
    private void getPincodeListApiCall(final String cityId) {
        if (!Utils.isNetworkAvailable(this)) {
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
            return;
        }
        progressDialog.show();
        NetworkPostConnection networkPostConnection=new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
            @Override
            public void onRemoteCalComplete(String jsonString) {
                DialogUtils.hideProgressDialog(progressDialog);
                BaseModel base= ParsingUtils.parseBaseModel(jsonString);
                if(base.getResponseCode() == 200) {
                    pickUpPincodeList.clear();
                    ArrayList<PincodeModel> pinList = ParsingUtils.parsePincodeList(jsonString);
                    pickUpPincodeList.addAll(pinList);
                }
            }
        }, getPincodeRequestJson(cityId));
        networkPostConnection.execute("https://api.example/ptl-api///web/get/pinCode/by/city");
    }

    /**
     * For example, cityId "40" gives {"cityId":"40"}.
     */
    private String getPincodeRequestJson(final String cityId){
        JSONObject object=new JSONObject();
        try {

            object.put("cityId", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Checks name, address, phone, state, city and pincode in that order, toasts the first one
     * missing and returns false. When a picked consignor no longer matches the form, it also
     * clears consignorId, so callers must read consignorId only after calling it.
     */
    private boolean isValid() {
        if (tvPickName.getText().toString().trim().isEmpty()) {
            Toast.makeText(this,"Please enter From Name",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (etPickAddress.getText().toString().trim().isEmpty()) {
            Toast.makeText(this,"Please enter From Address",Toast.LENGTH_SHORT).show();
            return false;
        }

        if(etPickContact.getText().toString().trim().isEmpty()){
            Toast.makeText(AddConsignerActivity.this,"Please enter From Phone No",Toast.LENGTH_SHORT).show();
            return false;
        }

        if(selectedPickupStateId ==null || selectedPickupStateId.isEmpty()){
            Toast.makeText(AddConsignerActivity.this,"Please select From state",Toast.LENGTH_SHORT).show();
            return false;
        }

        if(selectedPickUpCityId ==null || selectedPickUpCityId.isEmpty()){
            Toast.makeText(AddConsignerActivity.this,"Please select From city",Toast.LENGTH_SHORT).show();
            return false;
        }

        if(selectedPickupPincodeId ==null || selectedPickupPincodeId.isEmpty()){
            Toast.makeText(AddConsignerActivity.this,"Please select From pincode",Toast.LENGTH_SHORT).show();
            return false;
        }

        // A picked consignor whose details were edited is saved as a new one
        if(selectedConsignorModel!=null){
            // Text fields compare trimmed on both sides, and ids compare the model's trimmed id
            // with the selected one; a null model field counts as a change. For example, editing
            // only the phone turns consignorId from the picked id to empty, and submit then
            // creates a new consignor.
            if(selectedConsignorModel.getName()==null || !selectedConsignorModel
                    .getName().trim().equals(tvPickName.getText().toString().trim()) ||
                    selectedConsignorModel.getPhone()==null || !selectedConsignorModel
                            .getPhone().trim().equals(etPickContact.getText().toString().trim()) ||
                    selectedConsignorModel.getAddress()==null || !selectedConsignorModel
                            .getAddress().trim().equals(etPickAddress.getText().toString().trim()) ||
                    selectedConsignorModel.getCityId()==null || !selectedConsignorModel
                            .getCityId().trim().equals(selectedPickUpCityId) ||
                    selectedConsignorModel.getStateId()==null || !selectedConsignorModel
                            .getStateId().trim().equals(selectedPickupStateId) || selectedConsignorModel
                            .getPincodeId()==null || !selectedConsignorModel.getPincodeId().trim().equals(selectedPickupPincodeId)
            ){
                consignorId="";
            }
        }

        return true;
    }

    /**
     * Validates before creating. On the edited-consignor path isValid runs a second time here,
     * which changes nothing since consignorId is already empty.
     */
    public void save(){
        if(isValid()) createConsignorApiCall();
    }

    /**
     * Responses of 200 or 201 count as success: the new id is read from the string field "data"
     * (empty when absent) and returned with the form's name, phone and pincode. Other codes toast
     * the server's description, and an empty body toasts a generic error; in both cases the screen
     * stays open.
     */
    private void createConsignorApiCall(){
        if (Utils.isNetworkAvailable(this)) {
            progressDialog.show();
            NetworkPostConnection networkPostConnection=new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
                @Override
                public void onRemoteCalComplete(String jsonString) {
                    DialogUtils.hideProgressDialog(progressDialog);
                    Log.d("AddConsignorActivity", "Response=> "+jsonString);
                    if(!jsonString.isEmpty()) {
                        BaseModel baseModel = ParsingUtils.parseBaseModel(jsonString);
                        if (baseModel.getResponseCode() == 200 || baseModel.getResponseCode() == 201) {
                            try {
                                JSONObject json = new JSONObject(jsonString);
                                String id = json.optString("data");
                                Intent intent=new Intent();
                                intent.putExtra("ID", id);
                                intent.putExtra("contactPersonName",tvPickName.getText().toString());
                                intent.putExtra("contactNumber",etPickContact.getText().toString());
                                intent.putExtra("PINCODE",tvPickPincode.getText().toString().trim());
                                setResult(RESULT_OK, intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            Toast.makeText(AddConsignerActivity.this, ""+baseModel.getResponseDesc() , Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(AddConsignerActivity.this, "Something went wrong!" , Toast.LENGTH_SHORT).show();
                    }
                }
            }, getRequestJson());
            networkPostConnection.execute("https://api.example/ptl-api///v3_common-web/v1/create/consignor");
        }else {
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
        }

    }

    /**
     * Sends clientId and branchId from Constants, the form text trimmed, and city and pincode as
     * nested id objects. For example, city "5" and pincode "9" give "fromCity":{"id":"5"} and
     * "fromPinCodes":{"id":"9"}. The state id is not part of the body.
     */
    private String getRequestJson(){
        JSONObject object=new JSONObject();
        try {

            object.put("clientId", Constants.clientId);
            object.put("branchId", Constants.branchId);
            object.put("fromCity",new JSONObject().put("id",selectedPickUpCityId));
            object.put("fromContactPersonName", tvPickName.getText().toString().trim());
            object.put("fromContactPersonPhone", etPickContact.getText().toString().trim());
            object.put("fromAddress", etPickAddress.getText().toString().trim());
            object.put("fromPinCodes",new JSONObject().put("id",selectedPickupPincodeId));
            Log.d("AddConsignorActivity", "Request=> "+object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }
}

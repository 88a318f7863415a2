/*
 * Loads the choices for a bid requirement form in one request, lets the user pick from them and
 * type the amounts, and posts the result as JSON. getFormDetails fills four lists of {id, name}
 * rows from that single reply. pick shows one list as a dialog and stores the chosen row in the
 * field's tag. isValid reads those tags and texts, and getJson turns the same tags and texts into
 * the request body. A successful post shows a toast and closes the screen; any other response code
 * shows the server's description.
 */
package com.galvatro.sales.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.CityModel;
import com.galvatro.sales.models.ClientModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.models.VehicleModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a requirement for bidding. A picked city, client or vehicle type is kept as {id, name} in
 * the tag of its field.
 */
public class AddBidActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvFromCity, tvToCity, tvClient, tvVehicleType, tvDate;
    private EditText etWeight, etMinWeight, etInitialBid, etClientAmount, etRemarks;
    private ProgressDialog progressDialog;
    private UserModel userModel;
    /**
     * Rows of {id as text, name}: pick reads index 1 for display, and putPicked reads indexes 0
     * and 1, so each row must hold both. The lists are only appended to, once, by getFormDetails.
     * They stay empty when the reply's code is not 200, and the matching picker then opens with no
     * items.
     */
    private final ArrayList<String[]> bidCities = new ArrayList<>(), cities = new ArrayList<>(),
            clients = new ArrayList<>(), vehicles = new ArrayList<>();

    /**
     * Plain explicit intent; the screen reads no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, AddBidActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bid);
    }

    @Override
    public void initUI() {
        tvFromCity = findViewById(R.id.tv_from_city);
        tvToCity = findViewById(R.id.tv_to_city);
        tvClient = findViewById(R.id.tv_client);
        tvVehicleType = findViewById(R.id.tv_vehicle_type);
        tvDate = findViewById(R.id.tv_date);
        etWeight = findViewById(R.id.et_weight);
        etMinWeight = findViewById(R.id.et_min_weight);
        etInitialBid = findViewById(R.id.et_initial_bid);
        etClientAmount = findViewById(R.id.et_client_amount);
        etRemarks = findViewById(R.id.et_remarks);
        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void initListener() {
        for (int id : new int[]{R.id.iv_back, R.id.btn_submit, R.id.tv_from_city, R.id.tv_to_city, R.id.tv_client,
                R.id.tv_vehicle_type, R.id.tv_date}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void setData() {
        // The saved user supplies createdById and createdByName in getJson, so it must be read
        // before any submit.
        userModel = PreferenceUtils.getUserModel(this);
        getFormDetails();
    }

    /**
     * The progress dialog is shown here and hidden first thing in the callback. The same reply is
     * parsed four times, once per list: bid cities feed From City and all cities feed To City.
     * City ids are numbers turned into text, while client and vehicle ids are already text.
     */
    private void getFormDetails() {
        progressDialog.show();
        new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String json) {
                DialogUtils.hideProgressDialog(progressDialog);
                BaseModel baseModel = ParsingUtils.parseBaseModel(json);
                if (baseModel.getResponseCode() == 200) {
                    for (CityModel model : ParsingUtils.parseBidCity(json))
                        bidCities.add(new String[]{String.valueOf(model.getId()), model.getName()});
                    for (CityModel model : ParsingUtils.parseAllCitiesInSingleApi(json))
                        cities.add(new String[]{String.valueOf(model.getId()), model.getName()});
                    for (ClientModel model : ParsingUtils.parseClientSIngleApi(json))
                        clients.add(new String[]{model.getId(), model.getName()});
                    for (VehicleModel model : ParsingUtils.parseVehicleInSingleApi(json))
                        vehicles.add(new String[]{model.getId(), model.getName()});
                } else {
                    DialogUtils.showAlert(AddBidActivity.this, baseModel.getResponseDesc(), null);
                }
            }
        }).execute(Constants.getServiceUrl("bid/v1/get_requirement_form_details"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_from_city:
                pick("From City", bidCities, tvFromCity);
                break;
            case R.id.tv_to_city:
                pick("To City", cities, tvToCity);
                break;
            case R.id.tv_client:
                pick("Client", clients, tvClient);
                break;
            case R.id.tv_vehicle_type:
                pick("Vehicle Type", vehicles, tvVehicleType);
                break;
            case R.id.tv_date:
                // A date picker opens at the current date, and its choice opens a 24-hour time
                // picker at the current time; only that second choice writes the field. DatePicker
                // months are zero-based, hence month + 1: day 5, month index 2, 9 hours and 7
                // minutes give 05/03/, then the year, then 09:07. Cancelling either dialog leaves
                // the field as it was.
                final Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(this, (view, year, month, day) -> new TimePickerDialog(this, (picker, hour, minute) ->
                        tvDate.setText(String.format(Locale.US, "%02d/%02d/%d %02d:%02d", day, month + 1, year, hour, minute)),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show(),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            // Nothing is sent unless every field isValid requires is filled.
            case R.id.btn_submit:
                if (isValid()) {
                    postRequirement();
                }
                break;
        }
    }

    /**
     * names[i] is the display text of rows[i], so the tapped index "which" picks the same row. The
     * row array itself becomes the field's tag. Choosing again replaces both the text and the tag.
     */
    private void pick(String title, final ArrayList<String[]> rows, final TextView field) {
        final String[] names = new String[rows.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = rows.get(i)[1];
        }
        new AlertDialog.Builder(this).setTitle(title).setItems(names, (dialog, which) -> {
            field.setText(names[which]);
            field.setTag(rows.get(which));
        }).show();
    }

    /**
     * Checks run in order and stop at the first gap, showing one alert. Picked fields are judged
     * by their tag, not their text. Client, minimum weight, initial bid, client amount and remarks
     * are not required here.
     */
    private boolean isValid() {
        if (tvFromCity.getTag() == null) {
            DialogUtils.showAlert(this, "Please Select From City", null);
            return false;
        } else if (tvToCity.getTag() == null) {
            DialogUtils.showAlert(this, "Please Select To City", null);
            return false;
        } else if (tvVehicleType.getTag() == null) {
            DialogUtils.showAlert(this, "Please Select Vehicle type", null);
            return false;
        } else if (etWeight.getText().toString().isEmpty()) {
            DialogUtils.showAlert(this, "Please Enter Weight", null);
            return false;
        } else if (tvDate.getText().toString().isEmpty()) {
            DialogUtils.showAlert(this, "Please Select Date and Time", null);
            return false;
        }
        return true;
    }

    /**
     * The body is built by getJson when this runs, before the request is executed.
     */
    private void postRequirement() {
        progressDialog.show();
        new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
            @Override
            public void onRemoteCalComplete(String json) {
                DialogUtils.hideProgressDialog(progressDialog);
                BaseModel baseModel = ParsingUtils.parseBaseModel(json);
                if (baseModel.getResponseCode() == 200) {
                    Toast.makeText(AddBidActivity.this, "Requirement Posted", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    DialogUtils.showAlert(AddBidActivity.this, baseModel.getResponseDesc(), null);
                }
            }
        }, getJson()).execute(Constants.getServiceUrl("bid/v1/create_requirement_details"));
    }

    /**
     * The fields sit under one key, requirementDetails, in an outer object. Text fields go as
     * strings, numeric ones included, and empty ones are sent as empty strings; remarks is the
     * exception and is left out when empty. If a put throws, the trace is printed and the outer
     * object is returned as built so far, which is {} when the failure comes before its only put.
     */
    private String getJson() {
        JSONObject object = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("createdById", userModel.getId());
            jsonObject.put("createdByName", userModel.getName());
            putPicked(jsonObject, "fromCity", tvFromCity);
            putPicked(jsonObject, "toCity", tvToCity);
            putPicked(jsonObject, "client", tvClient);
            putPicked(jsonObject, "vehicleType", tvVehicleType);
            jsonObject.put("weight", etWeight.getText().toString());
            jsonObject.put("minGuananteeWeight", etMinWeight.getText().toString());
            jsonObject.put("forDateTime", tvDate.getText().toString());
            jsonObject.put("initialBidValue", etInitialBid.getText().toString());
            jsonObject.put("clientAmount", etClientAmount.getText().toString());
            if (!etRemarks.getText().toString().isEmpty()) {
                jsonObject.put("remarks", etRemarks.getText().toString());
            }
            object.put("requirementDetails", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Writes key + "Id" and key + "Name" from the tag, for example fromCityId and fromCityName.
     * With no pick, which isValid allows for the client, both keys are left out.
     */
    private void putPicked(JSONObject jsonObject, String key, TextView field) throws JSONException {
        String[] picked = (String[]) field.getTag();
        if (picked != null) {
            jsonObject.put(key + "Id", picked[0]);
            jsonObject.put(key + "Name", picked[1]);
        }
    }
}

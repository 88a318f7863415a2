/*
 * Activity for adding a branch address to a vendor, or for viewing and then updating an existing
 * one, chosen by the MODE intent extra. ADD mode starts editable. VIEW mode fills the form from
 * the parcelled BranchModel, locks it, and lets the edit icon switch between reading and editing.
 * State and city lists come from GET requests; picks made in the two dialog fragments come back
 * through stateSelected and citySelected. A location fix or a map pick sets lat and lng, which
 * setAddress reverse-geocodes into the form. Saving posts JSON built from the form to a create or
 * an update endpoint and finishes on response code 200.
 */
package com.galvatro.sales.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.galvatro.sales.R;
import com.galvatro.sales.fragment.CitiesDialogFragement;
import com.galvatro.sales.fragment.StateDialogFragment;
import com.galvatro.sales.models.BranchModel;
import com.galvatro.sales.models.CityModel;
import com.galvatro.sales.models.StateModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements the callbacks of the state and city dialog fragments, so both dialogs report the
 * user's pick straight back into the fields below.
 */
public class AddNewBranchActivity extends BaseActivity implements View.OnClickListener, CitiesDialogFragement.Cities, StateDialogFragment.StateSelected {
    public static final String TAG = AddNewBranchActivity.class.getName();
    private ImageView ivMenu, ivEdit;
    private Button btnCreate;
    private TextView tvToolbarTitle, tvState, tvCity, tvGeo;

    private EditText etAddress, etGstNo, etPan;
    private ProgressDialog progressDialog;
    /**
     * The state whose id goes into the request body. It stays null until it is picked in the
     * dialog, matched by name in getStates, or built with only an id by gotoViewMode; isValid
     * rejects null.
     */
    private StateModel currentStateModel;
    /**
     * The city sent with the request, set the same ways as currentStateModel; stateSelected resets
     * it to null so a city from another state cannot be sent.
     */
    private CityModel currentCityModel;
    /**
     * Refilled on every getStates response (cleared, then re-added) and handed to the state dialog
     * when it opens.
     */
    private ArrayList<StateModel> stateModels = new ArrayList<>();
    private ArrayList<CityModel> cityModels = new ArrayList<>();
    /**
     * Read from the "id" extra in initUI. The create body sends it as a plain string; the update
     * body wraps it in an object.
     */
    private String vendorId;
    /**
     * Extra key whose value is VIEW or ADD; createIntent maps any mode other than VIEW to ADD, so
     * no third mode can reach this screen.
     */
    public static final String MODE = "view_mode";
    public static final String VIEW = "view";
    public static final String ADD = "add";
    private BranchModel branchModel;
    /**
     * Both 0.0 until a fix, a map pick or stored coordinates arrive; the JSON builders treat 0.0
     * in either one as "no location" and leave the coordinates out.
     */
    private Double lat = 0.0, lng = 0.0;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Request code for MyMapActivity, matched in onActivityResult to read back the picked point.
     */
    private static final int LOCATION_REQUEST_CODE = 12;
    private FusedLocationProviderClient mFusedLocationClient;
    private LinearLayout llGeo;
    /**
     * Last successfully geocoded address line, kept so a failed geocode can show the previous text
     * in tvGeo.
     */
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the four-argument createIntent puts "branch". VIEW mode reads its fields in
        // gotoViewMode, so a VIEW intent must carry it.
        branchModel = getIntent().getParcelableExtra("branch");
        setContentView(R.layout.activity_add_new_branch);
    }

    /**
     * Builds an intent without a BranchModel, so it suits ADD mode. mod must be non-null because
     * equals is called on it.
     */
    public static Intent createIntent(String mod, String id, Context context) {
        Intent intent = new Intent(context, AddNewBranchActivity.class);
        if (mod.equals(VIEW)) {
            intent.putExtra(MODE, VIEW);
        } else {
            intent.putExtra(MODE, ADD);
        }
        intent.putExtra("id", id);
        return intent;

    }

    /**
     * Same mode mapping as the three-argument version, plus the BranchModel that VIEW mode reads
     * in gotoViewMode and the update request uses for its id.
     */
    public static Intent createIntent(String mod, String id, BranchModel branchModel, Context context) {
        Intent intent = new Intent(context, AddNewBranchActivity.class);
        if (mod.equals(VIEW)) {
            intent.putExtra(MODE, VIEW);
        } else {
            intent.putExtra(MODE, ADD);
        }
        intent.putExtra("id", id);
        intent.putExtra("branch", branchModel);
        return intent;
    }

    /**
     * Decides whether setAddress also overwrites city, state and address with the geocoded values
     * or only updates the tvGeo line.
     */
    boolean isEditable = false;

    @Override
    public void initUI() {
        // Starts true so a fix in ADD mode fills the form; VIEW mode clears it in gotoViewMode.
        isEditable = true;
        btnCreate = findViewById(R.id.btn_create);
        progressDialog = DialogUtils.getProgressDialog(this);
        etAddress = findViewById(R.id.et_address);
        tvState = findViewById(R.id.tv_state);
        ivEdit = findViewById(R.id.iv_edit);
        tvCity = findViewById(R.id.tv_city);
        etGstNo = findViewById(R.id.et_aadhar);
        etPan = findViewById(R.id.et_pan_card_no);
        vendorId = getIntent().getStringExtra("id");
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        ivMenu = findViewById(R.id.iv_menu);
        // VIEW mode replaces this title in toggleFieldEditable with "Branch Info" or "Update
        // Branch".
        tvToolbarTitle.setText("Add Branch");
        tvGeo = findViewById(R.id.tv_geo);
        llGeo = findViewById(R.id.ll_geo);
    }

    /**
     * Loads the stored branch into the form and rebuilds state and city models that hold only ids.
     * Integer.parseInt throws NumberFormatException if a stored id is not numeric. Coordinates are
     * parsed only when the stored longitude is neither the text "null" nor empty.
     */
    private void gotoViewMode() {
        // Cleared first so the setAddress call below only shows the geocoded line in tvGeo and
        // leaves the stored address, state and city as loaded.
        isEditable = false;
        etAddress.setText(Utils.getNonNullString(branchModel.getAddress()));
        tvState.setText(Utils.getNonNullString(branchModel.getState()));
        tvCity.setText(Utils.getNonNullString(branchModel.getCity()));
        etGstNo.setText(Utils.getNonNullString(branchModel.getGst()));
        etPan.setText(Utils.getNonNullString(branchModel.getPan()));
        if (!branchModel.getLon().equals("null")) {
            if (!branchModel.getLon().equals("null")) {
                if (!branchModel.getLon().equals("")) {
                    if (!branchModel.getLon().equals("")) {
                        lat = Double.valueOf(branchModel.getLat());
                        lng = Double.valueOf(branchModel.getLon());
                        setAddress();

                    }
                }
            }
        }

        // Holds only an id; when the stored name matches an entry in a later list response, the
        // full model from that list replaces it.
        currentCityModel = new CityModel();
        currentCityModel.setId(Integer.parseInt(branchModel.getCityId()));
        currentStateModel = new StateModel();
        currentStateModel.setId(Integer.parseInt(branchModel.getStateId()));
    }

    /**
     * Switches the form between editing and read-only by changing listeners, input types, the edit
     * icon and the create button's visibility; onClick reads that visibility as the current state.
     */
    private void toggleFieldEditable(boolean isEditable) {
        if (isEditable) {
            this.isEditable = true;
            tvToolbarTitle.setText("Update Branch");
            ivEdit.setImageResource(R.drawable.close);
            btnCreate.setVisibility(View.VISIBLE);
            tvCity.setOnClickListener(this);
            tvState.setOnClickListener(this);
            // Restores keyboards removed by TYPE_NULL; PAN and GST are forced to capitals.
            etAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
            etPan.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            etGstNo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            tvGeo.setOnClickListener(this);

            if (PreferenceUtils.getBoolean(this, "latlngupdate")) {
                tvGeo.setOnClickListener(this);
            }
            // With the create flag set, or with a stored latitude of the text "null", a fresh fix
            // is requested. In VIEW mode its callback only updates lat and lng and does not
            // geocode.
            if (PreferenceUtils.getBoolean(this, "latlngcreate") || branchModel.getLat().equals("null")) {
                tvGeo.setOnClickListener(this);
                requestLocation();
            }

        } else {
            // Read-only: TYPE_NULL input types block the keyboard, and detached listeners stop the
            // state, city and map pickers from opening.
            tvToolbarTitle.setText("Branch Info");
            btnCreate.setVisibility(View.GONE);
            ivEdit.setImageResource(R.drawable.edit);
            tvCity.setOnClickListener(null);
            tvState.setOnClickListener(null);
            etAddress.setInputType(InputType.TYPE_NULL);
            etPan.setInputType(InputType.TYPE_NULL);
            etGstNo.setInputType(InputType.TYPE_NULL);
            tvGeo.setOnClickListener(null);
            this.isEditable = true;

        }
    }

    @Override
    public void initListener() {
        ivMenu.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        findViewById(R.id.btn_create).setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        tvGeo.setOnClickListener(this);
    }

    @Override
    public void setData() {
        // Asynchronous. In VIEW mode its callback runs after gotoViewMode has filled tvState, so
        // it can match that name to a full StateModel.
        getStates();
        // In ADD mode the geo row and an automatic fix appear only when the "latlngcreate"
        // preference is true; otherwise llGeo keeps its layout visibility.
        if (getIntent().getStringExtra(MODE).equals(ADD)) {
            if (PreferenceUtils.getBoolean(this, "latlngcreate")) {
                requestLocation();
                llGeo.setVisibility(View.VISIBLE);
            }
        }
        // VIEW always shows the geo row. With "latlngupdate" a new fix is requested and the map
        // can be opened; without it the map tap is removed when the stored longitude is not the
        // text "null".
        if (getIntent().getStringExtra(MODE).equals(VIEW)) {
            llGeo.setVisibility(View.VISIBLE);
            if (PreferenceUtils.getBoolean(this, "latlngupdate")) {

                requestLocation();
                tvGeo.setOnClickListener(this);
            } else {
                if (!branchModel.getLon().equals("null") || !branchModel.getLon().equals("null")) {
                    tvGeo.setOnClickListener(null);
                }
            }
        }
        ((TextView) findViewById(R.id.tv_address)).setText(Html.fromHtml("Address:<font color='#FF0000'>*</font>"));
        ((TextView) findViewById(R.id.tv_label_state)).setText(Html.fromHtml("State:<font color='#FF0000'>*</font>"));
        ((TextView) findViewById(R.id.tv_label_city)).setText(Html.fromHtml("City:<font color='#FF0000'>*</font>"));
        // gotoViewMode must run before getCities, because getCities reads
        // currentStateModel.getId() and only gotoViewMode sets it here.
        if (getIntent().getStringExtra(MODE).equals(VIEW)) {
            // The edit row exists only in VIEW mode, since ADD has no read-only state to leave.
            findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
            ivEdit.setImageResource(R.drawable.edit);
            gotoViewMode();
            toggleFieldEditable(false);
            getCities();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only outside VIEW mode and only when a location preference is on; it re-checks on
        // every resume, so returning from system settings checks again.
        if (PreferenceUtils.getBoolean(this, "latlngcreate") || PreferenceUtils.getBoolean(this, "latlngupdate")) {
            if (!getIntent().getStringExtra(MODE).equals(VIEW)) {
                checkLocation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mFusedLocationClient is assigned in requestLocation just before locationCallback, so it
        // is non-null whenever this removal runs.
        if (locationCallback != null) mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_state:
                showStateDialog();
                break;
            case R.id.btn_create:
                // Nothing is sent unless every isValid check passes; each failure shows its own
                // toast.
                if (isValid()) createBranch();
                break;
            // The create button's visibility holds the edit state: visible means editing, so a tap
            // cancels and reloads the stored values. gotoViewMode runs after the toggle so
            // isEditable ends false.
            case R.id.iv_edit:
                if (btnCreate.getVisibility() == View.VISIBLE) {
                    toggleFieldEditable(false);
                    gotoViewMode();
                } else toggleFieldEditable(true);
                break;
            case R.id.iv_menu:
                onBackPressed();
                break;
            case R.id.tv_city:
                // Checks the state text, not currentStateModel, so a geocoded state name that is
                // not yet matched still lets the city dialog open with the current cityModels.
                if (tvState.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please select a state", Toast.LENGTH_SHORT).show();
                    return;
                } else showCityDialog();
                break;
            case R.id.tv_geo:
                // The map opens at the current lat and lng, which is (0, 0) when no fix or stored
                // value exists yet.
                LatLng latLng = new LatLng(lat, lng);
                startActivityForResult(new Intent(this, MyMapActivity.class).putExtra("location", latLng), LOCATION_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast. Address, state and
     * city are required. GST and PAN are optional: empty text passes, while non-empty text must
     * pass the Utils validator, so a PAN of "ABC" fails only if isValidPan rejects it.
     */
    private boolean isValid() {
        if (etAddress.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please Enter Address", Toast.LENGTH_SHORT).show();
            return false;
        } else if (currentStateModel == null || tvState.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please Select state", Toast.LENGTH_SHORT).show();
            return false;
        } else if (currentCityModel == null || tvCity.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please Select city", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Utils.isValidGST(etGstNo.getText().toString()) && !etGstNo.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Invalid GST format", Toast.LENGTH_LONG).show();
            return false;
        } else if (!Utils.isValidPan(etPan.getText().toString()) && !etPan.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Invalid pan no format", Toast.LENGTH_LONG).show();
            return false;
        } else if (etAddress.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter address", Toast.LENGTH_LONG).show();
            return false;
        } else return true;
    }

    /**
     * Passes the current cityModels to the dialog; the user's pick returns through citySelected.
     */
    private void showCityDialog() {
        CitiesDialogFragement citiesDialogFragement = new CitiesDialogFragement();
        citiesDialogFragement.setData(this, cityModels, "Select city");
        citiesDialogFragement.show(getSupportFragmentManager(), "select city");
    }

    /**
     * Passes the current stateModels to the dialog; the user's pick returns through stateSelected.
     */
    private void showStateDialog() {
        StateDialogFragment stateDialogFragment = new StateDialogFragment();
        stateDialogFragment.setData(this, stateModels, "Select state");
        stateDialogFragment.show(getSupportFragmentManager(), "select state");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the map, leaves lat, lng and the
        // form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1234) {
                cityModels.add((CityModel) data.getParcelableExtra("data"));
            } else if (requestCode == LOCATION_REQUEST_CODE) {
                // The map returns its point under the keys "Lat" and "lang"; a missing key gives
                // 0, which the JSON builders treat as no location.
                lat = data.getDoubleExtra("Lat", 0);
                lng = data.getDoubleExtra("lang", 0);
                setAddress();
            }
        }
    }

    /**
     * Fetches the state list and, if tvState already holds text from stored data or geocoding,
     * picks the first state whose lower-cased name contains that text. For example, "bengal"
     * matches "West Bengal". A match then loads that state's cities. With no match,
     * currentStateModel keeps its earlier value.
     */
    private void getStates() {
        progressDialog.show();
        NetworkGetConnection networkGetConnection = new NetworkGetConnection(AddNewBranchActivity.this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                stateModels.clear();
                stateModels.addAll(ParsingUtils.parseStates(jsonFromNet));
                if (!tvState.getText().toString().isEmpty()) {
                    boolean isAvalilabale = false;
                    for (StateModel stateModel : stateModels) {
                        if (stateModel.getName().toLowerCase().contains(tvState.getText().toString().toLowerCase())) {
                            currentStateModel = stateModel;
                            isAvalilabale = true;
                            break;
                        }
                    }
                    if (isAvalilabale) {
                        getCities();
                    }
                }
                Log.d(TAG, "onRemoteCallComplete: ");
                progressDialog.dismiss();
            }
        });
        networkGetConnection.execute("https://api.example/v1/sales/stateList");
    }

    /**
     * Loads the cities for currentStateModel's id, which must be non-null when this runs. Existing
     * tvCity text is matched by the same case-insensitive substring rule; text with no match is
     * cleared so the user must pick a city from the list.
     */
    private void getCities() {
        progressDialog.show();
        NetworkGetConnection networkGetConnection = new NetworkGetConnection(AddNewBranchActivity.this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                cityModels.clear();
                cityModels.addAll(ParsingUtils.parseCities(jsonFromNet));

                if (!tvCity.getText().toString().isEmpty()) {
                    boolean isAvalilabale = false;
                    for (CityModel cityModel : cityModels) {
                        if (cityModel.getName().toLowerCase().contains(tvCity.getText().toString().toLowerCase())) {
                            currentCityModel = cityModel;
                            isAvalilabale = true;
                            break;
                        }
                    }
                    if (!isAvalilabale) {
                        tvCity.setText("");
                    }
                }

                Log.d(TAG, "onRemoteCallComplete: " + jsonFromNet);
                progressDialog.dismiss();
            }
        });
        networkGetConnection.execute("https://api.example/v1/sales/cityList/" + currentStateModel.getId());
    }

    @Override
    public void citySelected(CityModel cityModel) {
        Log.d(TAG, "citySelected: " + cityModel.getName());
        tvCity.setText(cityModel.getName());
        currentCityModel = cityModel;
    }

    @Override
    public void stateSelected(StateModel stateModel) {
        currentStateModel = stateModel;
        tvState.setText(stateModel.getName());
        tvCity.setText("");
        currentCityModel = null;
        getCities();
    }

    /**
     * VIEW mode posts getJSONUpdate to the update endpoint; every other mode posts getJSONCreate
     * to the save endpoint. In both, response code 200 shows a toast and finishes; any other code
     * shows the server's description in an alert and keeps the form open.
     */
    public void createBranch() {
        if (getIntent().getStringExtra(MODE).equals(VIEW)) {
            progressDialog.show();
            NetworkPostConnection networkPostConnection = new NetworkPostConnection(AddNewBranchActivity.this, new NetworkPostConnection.OnPostResponseListener() {
                @Override
                public void onRemoteCalComplete(String jsonFromNet) {
                    Log.d(TAG, "onRemoteCalComplete: ");
                    progressDialog.dismiss();
                    if (ParsingUtils.parseBaseModel(jsonFromNet).getResponseCode() == 200) {
                        Toast.makeText(getApplicationContext(), "Branch Updated Succesfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        DialogUtils.showAlert(AddNewBranchActivity.this, ParsingUtils.parseBaseModel(jsonFromNet).getResponseDesc(), null);
                    }
                }
            }, getJSONUpdate());
            networkPostConnection.execute("https://api.example/v1/sales/updateClientAddress");
        } else {
            progressDialog.show();
            NetworkPostConnection networkPostConnection = new NetworkPostConnection(AddNewBranchActivity.this, new NetworkPostConnection.OnPostResponseListener() {
                @Override
                public void onRemoteCalComplete(String jsonFromNet) {
                    Log.d(TAG, "onRemoteCalComplete: ");
                    progressDialog.dismiss();
                    if (ParsingUtils.parseBaseModel(jsonFromNet).getResponseCode() == 200) {
                        Toast.makeText(getApplicationContext(), "Branch Crated Succesfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        DialogUtils.showAlert(AddNewBranchActivity.this, ParsingUtils.parseBaseModel(jsonFromNet).getResponseDesc(), null);
                    }
                }
            }, getJSONCreate());
            networkPostConnection.execute("https://api.example/v1/sales/saveClientAddress");
        }
    }

    /**
     * Builds the create body. PAN and GST are included only when non-empty. State and city go in
     * as nested objects holding an id. Coordinates go in as strings only when "latlngcreate" is
     * true and both are non-zero; lat 12.5 with lng 0.0 sends none. An exception is logged, and
     * the body built so far is still returned.
     */
    private String getJSONCreate() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (getIntent().getStringExtra(MODE).equals(VIEW)) {
                jsonObject.put("id", branchModel.getId());
            }
            if (!etPan.getText().toString().isEmpty()) {
                jsonObject.put("panNumber", etPan.getText().toString());
            }
            if (!etGstNo.getText().toString().isEmpty()) {
                jsonObject.put("gstNumber", etGstNo.getText().toString());
            }

            jsonObject.put("address", etAddress.getText().toString());
            jsonObject.put("vendorId", vendorId);
            JSONObject stateObject = new JSONObject();
            stateObject.put("id", currentStateModel.getId());
            jsonObject.put("state", stateObject);
            JSONObject cityObject = new JSONObject();
            cityObject.put("id", currentCityModel.getId());
            jsonObject.put("city", cityObject);
            if (PreferenceUtils.getBoolean(this, "latlngcreate")) {
                if (lat != 0.0 && lng != 0.0) {
                    jsonObject.put("latitude", "" + lat);
                    jsonObject.put("longitude", "" + lng);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "getJSON: " + e);
        }
        return jsonObject.toString();
    }

    /**
     * Differs from the create body in three ways: PAN and GST are always sent, even when empty;
     * vendorId is wrapped in an object with an "id" key; and the "latlngupdate" preference, not
     * "latlngcreate", decides whether coordinates are sent. For example, lat 12.5 is sent as the
     * string "12.5".
     */
    private String getJSONUpdate() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (getIntent().getStringExtra(MODE).equals(VIEW)) {
                jsonObject.put("id", branchModel.getId());
            }
            jsonObject.put("panNumber", etPan.getText().toString());
            jsonObject.put("gstNumber", etGstNo.getText().toString());
            jsonObject.put("address", etAddress.getText().toString());
            JSONObject vendorObject = new JSONObject();
            vendorObject.put("id", vendorId);
            jsonObject.put("vendorId", vendorObject);
            JSONObject stateObject = new JSONObject();
            stateObject.put("id", currentStateModel.getId());
            jsonObject.put("state", stateObject);
            JSONObject cityObject = new JSONObject();
            cityObject.put("id", currentCityModel.getId());
            jsonObject.put("city", cityObject);
            if (PreferenceUtils.getBoolean(this, "latlngupdate")) {
                if (lat != 0.0 && lng != 0.0) {
                    jsonObject.put("latitude", "" + lat);
                    jsonObject.put("longitude", "" + lng);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "getJSON: " + e);
        }
        return jsonObject.toString();
    }

    /**
     * Prompts only when both the GPS and the network providers are off; the positive button opens
     * the system location settings, and the negative one just closes the dialog.
     */
    private void checkLocation() {
        LocationManager mlocManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);

        try {
            boolean gpsEnabled = mlocManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = mlocManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gpsEnabled && !networkEnabled) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getResources().getString(R.string.gps_network_not_enabled));
                dialog.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    }
                });
                dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Requests one high-accuracy fix. Without fine or coarse permission it returns silently and
     * asks for neither.
     */
    void requestLocation() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Log.i(TAG, "requestLocation: ");
        // A request still waiting for its fix is dropped before the next one replaces its callback.
        if (locationCallback != null) mFusedLocationClient.removeLocationUpdates(locationCallback);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Intervals are in milliseconds, but the callback removes itself after the first result,
        // so at most one fix is used per request.
        locationRequest.setInterval(6000);
        locationRequest.setFastestInterval(1000);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                //Obtenemos la última ubicación
                Location location = locationResult.getLastLocation();
                // lat and lng are updated in both modes, while geocoding into the form happens
                // only in ADD mode.
                lat = location.getLatitude();
                lng = location.getLongitude();
                if (getIntent().getStringExtra(MODE).equals(ADD)) {
                    setAddress();
                }
                Log.i(TAG, "onLocationResult: " + location);
                //Lo paramos
                mFusedLocationClient.removeLocationUpdates(locationCallback);
            }
        };
        //Invocamos requestLocationUpdates y así
        //empieza a recibir los actualizaciones
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * Reverse-geocodes lat and lng to at most one result and shows its first address line in
     * tvGeo. While isEditable is true it also writes the locality, admin area and address line
     * into the form and calls getStates, which matches the state and then the city by name. An
     * empty result list throws, which the catch handles.
     */
    private void setAddress() {
        Geocoder geocoder = new Geocoder(AddNewBranchActivity.this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            address = addresses.get(0).getAddressLine(0);
            tvGeo.setText(address);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            if (isEditable) {
                tvCity.setText(city);
                tvState.setText(state);
                etAddress.setText(address);
                getStates();
            }
        } catch (Exception e) {
            // On any failure tvGeo shows the last good address, which is empty before the first
            // successful geocode.
            tvGeo.setText(address);

            e.printStackTrace();
        }
    }


}

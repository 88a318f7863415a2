/*
 * Presents a form that creates a client lead, or shows and edits an existing one, and sends it to
 * the sales backend as a multipart upload with an optional visiting-card image. The static
 * getIntent factories store the call type and lead that every later step reads. initUI sets titles
 * and input limits, setData loads states and fills view mode, and the create button runs isValid
 * and then createLeadByMultiParams. Location fixes come from a play-services client or a one-shot
 * fused request; each goes through getAddress, which fills address, city and state and re-matches
 * them against the fetched lists. In start-trip mode, a successful save opens a reason dialog that
 * starts a trip online, or queues it offline, and records it in the local trip table.
 */
package com.galvatro.sales.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.database.LeadsDatabase;
import com.galvatro.sales.database.Trips;
import com.galvatro.sales.fragment.CitiesDialogFragement;
import com.galvatro.sales.fragment.DialogFragTermsAndCond;
import com.galvatro.sales.fragment.StateDialogFragment;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.BranchModel;
import com.galvatro.sales.models.CityModel;
import com.galvatro.sales.models.ConfigurationModel;
import com.galvatro.sales.models.FileModel;
import com.galvatro.sales.models.LeadModel;
import com.galvatro.sales.models.StateModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.network.UploadFileTask;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.LogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements listeners for clicks, network replies, play-services connection, location, the state
 * and city pickers and the terms dialog, so every callback lands on this one instance and works on
 * its shared fields.
 */
public class AddNewLeadActivity extends BaseActivity implements View.OnClickListener, NetworkPostConnection.OnPostResponseListener, Constants.IntentCallType, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, StateDialogFragment.StateSelected, CitiesDialogFragement.Cities, DialogFragTermsAndCond.TermConditionResult {

    /**
     * Request code for the branches screen; its result carries the new branch count under
     * "branchcount".
     */
    public static final int BRANCH_COUNT = 20;
    /**
     * Request code for the map picker opened from the geo label; its result carries the picked
     * point as "Lat" and "lang".
     */
    private static final int LOCATION_REQUEST_CODE = 12;
    /**
     * Length limits applied as input filters in initUI. A phone limit of 10 together with the
     * minimum of 10 in isValid means a phone number must be exactly 10 characters.
     */
    private int gMaxPhoneChars = 10;
    private int gMaxLocaleChars = 15;
    private int gMaxNameChars = 20;
    private int gMaxWebChars = 40;
    private int gMaxAddressChars = 100;
    private int gMaxRemarkChars = 100;
    private ImageView ivMenu;
    private ImageView ivEdit;
    private EditText etCompanyName, etPersonName, etPhoneNo, etDesignation, etEmail,
            etAddress, etCity, etState, etPincode, etWebsite, etGSTNo, etPan, etRemark;
    private Button btnCreate;
    private ProgressDialog progressDialog;
    /**
     * Mode for the next instance, written by getIntent before launch. 13 opens an existing lead in
     * view mode, 10 adds a lead, and the two client constants add a client before starting a trip
     * or adding a communication. -1 matches none of the title branches in initUI. Because it is
     * static, it keeps the value from the last getIntent call.
     */
    private static int sIntentCallType = -1;
    private String[] industry;
    private ArrayAdapter<String> industryAdapter;
    private Spinner spinnerIndustryType;
    /**
     * Multipart form fields, rebuilt on each submit by createLeadByMultiParams.
     */
    private Hashtable<String, String> params;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Both start at 0.0, which also means "no fix yet". A new lead sends coordinates only when
     * both are non-zero.
     */
    private Double lat, lng = lat = 0.0;
    private TextView tvCompanyName, tvAddress, tvContactPerson, tvPhone, tvDesignation, tv_type, tvState, tvCity, tvBranches, tvTermCondition, tvEmail;
    /**
     * Geocoded address of the latest fix, sent as the trip's start address; it stays empty until
     * getAddress succeeds.
     */
    private String currentAddress = "";
    private TextView tvGeo, tvLabelCity, tvLabelState;
    private LinearLayout llGeo,llBranches;
    /**
     * Saved lead that a started trip is attached to, either parsed from the server reply or built
     * by saveLeadLocally.
     */
    private LeadModel responseLeadModel;
    /**
     * Filled by getStates and getCities and handed to the picker dialogs; each fetch clears the
     * list before refilling it, so repeated fetches add no duplicates.
     */
    private ArrayList<StateModel> stateModels = new ArrayList<>();
    private ArrayList<CityModel> cityModels = new ArrayList<>();
    /**
     * Selected state and city. isValid rejects a new lead while either is null, and getCities
     * needs the state's id for its request.
     */
    private StateModel currentStateModel;
    private CityModel currentCityModel;
    private LeadsDatabase leadsDatabase;

    public static final String TAG = AddNewLeadActivity.class.getName();
    /**
     * Terms text sent as "term_condition"; set in setData and replaced when the terms dialog
     * returns an edit.
     */
    private String termCondition;
    private Trips trips;
    /**
     * Path of the file handed to the camera on Android N and later. It is stored with a "file:"
     * prefix and kept across recreation through onSaveInstanceState.
     */
    private String mCurrentPhotoPath;
    /**
     * Path of the chosen card image; after compression it points at the compressed copy.
     */
    private String imagePath = "";

    public static final int CAMERA_REQ = 41;
    public static final int GALLERY_REQ = 42;
    private ImageView ivAddVisitingCard;
    private Uri mImageCaptureUri;
    private CharSequence[] selectImageOptionsWithoutRemoveOption;
    /**
     * Card image to upload. createLeadByMultiParams sends its path, or an empty path when no card
     * was chosen.
     */
    private FileModel fileModel;
    private TextView tvcallVisitCard;
    /**
     * True while fields are read-only. It decides whether tapping the card opens the picker or the
     * stored card, and whether the terms dialog can be edited.
     */
    private boolean isView = false;

    /**
     * Sets only the call type; leadModel keeps whatever an earlier call stored.
     */
    public static Intent getIntent(Context context, int intentCallType) {
        sIntentCallType = intentCallType;
        return new Intent(context, AddNewLeadActivity.class);
    }

    /**
     * Lead shown in view mode (call type 13). It is static, so it outlives the screen, and the
     * edit, branch and submit paths all read it.
     */
    private static LeadModel leadModel;

    /**
     * Stores both values statically before returning a plain Intent, so the new instance reads
     * them from the class rather than from extras.
     */
    public static Intent getIntent(Context context, int intentCallType, LeadModel leadModell) {
        sIntentCallType = intentCallType;
        leadModel = leadModell;
        return new Intent(context, AddNewLeadActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's file outlives a recreation of this screen while the camera app is open.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
            mImageCaptureUri = savedInstanceState.getParcelable("photo_uri");
        }
        setContentView(R.layout.activity_add_new_lead);
        Log.d(TAG, "onCreate: "+ConfigurationModel.getBlockedDomains());
        Log.d(TAG, "onCreate: "+ConfigurationModel.getTermsConditon());
        // Local trip table written by createTripInLocalDatabase.
        trips = new Trips(this);

        // Permission is requested before the client is built. If it is not yet granted, the client
        // is built later, in onRequestPermissionsResult.
        checkPermission();
        if (!checkGooglePlayServices()) {
            Log.d("MyLocation", "Finishing test case since Google Play Services are not available");
            Toast.makeText(this, "Google Play Services are not available", Toast.LENGTH_SHORT).show();
        } else {
            Log.d("MyLocation", "Google Play Services available.");
            // Either fine or coarse location is enough to build the client.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
            }
        }
    }

    /**
     * Initialize Google Play Services
     */
    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for connection callbacks. onConnected then prepares the request
        // that getLocation uses.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Connecting is asynchronous, so onConnected or onConnectionFailed is called later.
        mGoogleApiClient.connect();
    }

    /**
     * Check if the device supports Google Play Services
     *
     * @return true if Google Play Services are available
     */
    private boolean checkGooglePlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // Any status other than success returns false; a status the user can resolve also shows
        // the play-services repair dialog.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 0).show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void initUI() {
        tvTermCondition=findViewById(R.id.tv_terms_condition);
        tvEmail=findViewById(R.id.tv_email);
        llBranches=findViewById(R.id.ll_branches);
        tvContactPerson=findViewById(R.id.tv_contact_no);
        tvPhone=findViewById(R.id.tv_phone);
        tvDesignation=findViewById(R.id.tv_designation);
        tv_type=findViewById(R.id.tv_type);
        tvBranches=findViewById(R.id.branches);
        tvcallVisitCard=findViewById(R.id.tv_call_visiting_card);
        ivAddVisitingCard=findViewById(R.id.iv_add_card);
        // Fixed list behind the industry spinner; toggleFieldEditable searches it to reselect a
        // lead's stored industry.
        industry = new String[]{
                "Commerce",
                "IT",
                "Vehicle"
        };
        ivMenu = findViewById(R.id.iv_menu);
        ivEdit = findViewById(R.id.iv_edit);
        btnCreate = findViewById(R.id.btn_create);
        // The transition background is required, because toggleAbility casts the background to
        // TransitionDrawable to animate between the dimmed and active looks.
        btnCreate.setBackgroundResource(R.drawable.btn_primary_background_transition);
        tvCompanyName = findViewById(R.id.tv_company_name);
        tvAddress = findViewById(R.id.tv_address);
        tvLabelState = findViewById(R.id.tv_text_state);
        tvLabelCity = findViewById(R.id.tv_text_city);
        TextView title = findViewById(R.id.tv_title);

        // Title and button text depend on the call type. For 13 the button text stays as it is
        // until toggleFieldEditable(false) changes it to update.
        if (sIntentCallType == 13) {
            title.setText(R.string.label_lead_info);
            TextView details = findViewById(R.id.tv_details_label);
            details.setText(R.string.label_details);
        } else if (sIntentCallType == ADD_CLIENT_START_TRIP) {
            title.setText(R.string.label_add_client);
            btnCreate.setText(R.string.label_start_trip);
        } else if (sIntentCallType == ADD_CLIENT_ADD_COMMUNICATION) {
            title.setText(R.string.label_add_client);
            btnCreate.setText(R.string.label_add_comm_details);
        } else if (sIntentCallType == 10) {
            title.setText(R.string.label_add_lead);
            btnCreate.setText(R.string.label_add_lead);
        }
        // The button starts only with the dimmed look; it stays enabled until GenericTextWatcher
        // or toggleAbility changes it.
        btnCreate.setTextColor(getResources().getColor(R.color.colorPrimary));
        btnCreate.setAlpha(0.5f);
        etCompanyName = findViewById(R.id.et_company_name);
        etCompanyName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxNameChars)});
        etPersonName = findViewById(R.id.et_person_name);
        etPersonName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxNameChars)});
        etPhoneNo = findViewById(R.id.et_phone_no);
        etPhoneNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxPhoneChars)});
        etDesignation = findViewById(R.id.et_designation);
        etDesignation.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxNameChars)});
        etAddress = findViewById(R.id.et_address);
        etAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxAddressChars)});
        etRemark = findViewById(R.id.et_remark);
        etEmail=findViewById(R.id.et_email);
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxRemarkChars)});
        etPincode = findViewById(R.id.et_pincode);
        // Pincode is capped at 6 characters.
        etPincode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        etWebsite = findViewById(R.id.et_website);
        etWebsite.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxWebChars)});
        spinnerIndustryType = (Spinner) findViewById(R.id.spinnerIndustryType);
        industryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, industry);
        spinnerIndustryType.setAdapter(industryAdapter);
        etGSTNo = findViewById(R.id.et_aadhar);
        etPan = findViewById(R.id.et_pan_card_no);
        // Must exist before setData, because getStates shows it at once.
        progressDialog = DialogUtils.getProgressDialog(this);
        tvState = findViewById(R.id.tv_state);
        tvCity = findViewById(R.id.tv_city);
        tvGeo = findViewById(R.id.tv_geo);
        llGeo = findViewById(R.id.ll_geo);
    }

    /**
     * Fills the form from the static lead for read-only display. A missing lead is replaced by an
     * empty LeadModel, so later reads in setData and onClick have an object to use. The branch
     * label is singular only for exactly one: 1 gives "1 Branch", while 0 or 3 give "0 Branches"
     * or "3 Branches".
     */
    private void gotoViewMode() {
        isView = true;
        if (leadModel==null){
            leadModel = new LeadModel();
        }
        if (leadModel.getBranchModels().size()==1){
            tvBranches.setText(leadModel.getBranchModels().size() + " Branch");
        }else {
            tvBranches.setText(leadModel.getBranchModels().size() + " Branches");
        }
        llBranches.setVisibility(View.VISIBLE);
        etCompanyName.setText(Utils.getNonNullString(leadModel.getName()));
        etEmail.setText(Utils.getNonNullString(leadModel.getEmail()));
        etPersonName.setText(Utils.getNonNullString(leadModel.getContactPerson()));
        etPhoneNo.setText(Utils.getNonNullString(leadModel.getContactNo()));
        etDesignation.setText(Utils.getNonNullString(leadModel.getDesignation()));
        etAddress.setText(Utils.getNonNullString(leadModel.getAddress()));
        etRemark.setText(Utils.getNonNullString(leadModel.getRemark()));
        tvcallVisitCard.setText(Utils.getNonNullString(leadModel.getVisitingCardUrl()));
        // The card is loaded only when the stored URL is non-empty and not the literal text
        // "null", which is how a missing card appears in the model. The full URL is the image base
        // URL plus the stored path.
        if (!leadModel.getVisitingCardUrl().isEmpty())
            if (!leadModel.getVisitingCardUrl().equals("null"))

            Picasso.with(this).load(Constants.getImageBaseUrl()+leadModel.getVisitingCardUrl()).error(R.drawable.add_visiting_card).into(ivAddVisitingCard);
        Log.d("picasa 350",""+Constants.getImageBaseUrl()+leadModel.getVisitingCardUrl());
        tvcallVisitCard.setOnClickListener(this);
        ivAddVisitingCard.setOnClickListener(this);
        // State, city and address inputs are hidden, because an update sends those values from the
        // stored lead.
        findViewById(R.id.address_part).setVisibility(View.GONE);
        etPincode.setText(Utils.getNonNullString(leadModel.getPinCode()));
        etWebsite.setText(Utils.getNonNullString(leadModel.getWebsite()));
        // A one-item adapter shows the stored industry even when it is not in the fixed list.
        spinnerIndustryType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{Utils.getNonNullString(leadModel.getTypeOfIndustry())}));
    }

    /**
     * Switches between edit mode (true) and read-only mode (false). Edit mode restores proper
     * input types, the full industry list and the create button. Read-only mode sets TYPE_NULL so
     * no keyboard input is accepted, disables the remark, hides the button and relabels it as
     * update.
     */
    private void toggleFieldEditable(boolean toggle) {
        if (toggle) {
            isView = false;
            llBranches.setVisibility(View.GONE);
            ivEdit.setImageResource(R.drawable.close);
            btnCreate.setVisibility(View.VISIBLE);
            etCompanyName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            etPersonName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            etPhoneNo.setInputType(InputType.TYPE_CLASS_PHONE);
            etDesignation.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            etAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
            etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etRemark.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
            etRemark.setSingleLine(false);
            etRemark.setEnabled(true);
            etRemark.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            etPincode.setInputType(InputType.TYPE_CLASS_NUMBER);
            etWebsite.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            industryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, industry);
            spinnerIndustryType.setAdapter(industryAdapter);
            // Selects the stored industry; with no match the spinner stays on its first item.
            for (int i = 0; i < industry.length; i++) {
                if (industry[i].equals(leadModel.getTypeOfIndustry())) {
                    spinnerIndustryType.setSelection(i);
                }
            }
            tvcallVisitCard.setOnClickListener(this);
            ivAddVisitingCard.setOnClickListener(this);
        }
        if (!toggle) {
            isView = true;
            llBranches.setVisibility(View.VISIBLE);
            ivEdit.setImageResource(R.drawable.edit);
            // Relabelled here so the button reads as update the next time editing is switched on.
            btnCreate.setText(getResources().getString(R.string.label_update));
            btnCreate.setVisibility(View.GONE);
            etCompanyName.setInputType(InputType.TYPE_NULL);
            etPersonName.setInputType(InputType.TYPE_NULL);
            etPhoneNo.setInputType(InputType.TYPE_NULL);
            etDesignation.setInputType(InputType.TYPE_NULL);
            etEmail.setInputType(InputType.TYPE_NULL);
            etAddress.setInputType(InputType.TYPE_NULL);
            etRemark.setEnabled(false);
            etPincode.setInputType(InputType.TYPE_NULL);
            etWebsite.setInputType(InputType.TYPE_NULL);
            spinnerIndustryType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{Utils.getNonNullString(leadModel.getTypeOfIndustry())}));
            // Forces the enabled state so the update button works on the next switch to edit mode,
            // without waiting for the text watcher.
            toggleAbility(btnCreate, true);
            tvcallVisitCard.setOnClickListener(this);
            ivAddVisitingCard.setOnClickListener(this);
        }
    }

    /**
     * Only company name and address get text watchers, since those two fields decide whether the
     * create button is active.
     */
    @Override
    public void initListener() {
        ivMenu.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
        etCompanyName.addTextChangedListener(new GenericTextWatcher(etCompanyName));
        etAddress.addTextChangedListener(new GenericTextWatcher(etAddress));
        tvState.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvBranches.setOnClickListener(this);
        tvcallVisitCard.setOnClickListener(this);
        ivAddVisitingCard.setOnClickListener(this);
        tvTermCondition.setOnClickListener(this);
    }

    /**
     * Needs initUI to have run first, since it uses the progress dialog and the views.
     */
    @Override
    public void setData() {
        // The "latlngcreate" preference turns on location capture: a one-shot fix, the visible geo
        // label, and coordinates in the submitted lead.
        if (PreferenceUtils.getBoolean(this, "latlngcreate")){
            requestLocation();
            llGeo.setVisibility(View.VISIBLE);
            tvGeo.setOnClickListener(this);
        }
        // Labels of required fields get a red asterisk through HTML markup.
        tvCompanyName.setText(Html.fromHtml("Company Name:<font color='#FF0000'>*</font>"));
        tvAddress.setText(Html.fromHtml("Address:<font color='#FF0000'>*</font>"));
        tvContactPerson.setText(Html.fromHtml("Contact Person:<font color='#FF0000'>*</font>"));
        tvPhone.setText(Html.fromHtml("Phone No:<font color='#FF0000'>*</font>"));
        tvDesignation.setText(Html.fromHtml("Designation:<font color='#FF0000'>*</font>"));
        tv_type.setText(Html.fromHtml("Type:<font color='#FF0000'>*</font>"));
        tv_type.setText(Html.fromHtml("Type:<font color='#FF0000'>*</font>"));
        tvLabelCity.setText(Html.fromHtml("City:<font color='#FF0000'>*</font>"));
        tvLabelState.setText(Html.fromHtml("State:<font color='#FF0000'>*</font>"));
        leadsDatabase = new LeadsDatabase(this);
        // States are fetched on every open; the same list is used to re-match names after
        // geocoding.
        getStates();
        if (sIntentCallType == 13) {
            findViewById(2131296779).setVisibility(View.VISIBLE);
            ivEdit.setImageResource(R.drawable.edit);
            // gotoViewMode runs first so that leadModel is non-null before its terms are read
            // below.
            gotoViewMode();
            toggleFieldEditable(false);
            // Stored terms that are empty or the literal "null" fall back to the configured
            // default terms.
            if (leadModel.getTermCondition().equals("")||leadModel.getTermCondition().equals("null")){
                termCondition= ConfigurationModel.getTermsConditon();
            } else
                termCondition=leadModel.getTermCondition();
        }else {
            termCondition=ConfigurationModel.getTermsConditon();
        }
    }

    /**
     * Hides the keyboard on any tap, then acts on the view id.
     */
    @Override
    public void onClick(View view) {
        Utils.hideSoftKeyboard(this);
        if (view.getId() == R.id.iv_menu) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_edit) {
            // Button visibility stands for edit mode. When it is visible, leaving edit mode
            // reloads the stored lead through gotoViewMode, which discards unsaved edits.
            if (btnCreate.getVisibility()==View.VISIBLE){
                toggleFieldEditable(false);
                gotoViewMode();
            }
            else
                toggleFieldEditable(true);
        } else if (view.getId() == R.id.btn_create) {
            // Validation runs before the network check, so an offline user still sees field errors
            // first.
            if (isValid()) {
                if (Utils.isNetworkAvailable(this))
                    createLeadByMultiParams();
                else
                    Toast.makeText(getApplicationContext(), "Please Turn on your data", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.tv_city) {
            // A city needs a state first, because the city list is fetched for one state.
            if (tvState.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please select a state", Toast.LENGTH_SHORT).show();
            } else {
                showCityDialog();
            }
        } else if (view.getId() == R.id.tv_state) {
            showStateDialog();

        } else if (view.getId() == R.id.branches) {
            Intent intent = new Intent(this, BranchesActivity.class);
            // The branches screen gets the current branches and the lead id; the new count comes
            // back through onActivityResult.
            intent.putParcelableArrayListExtra("branches", leadModel.getBranchModels());
            intent.putExtra("id", leadModel.getId());
            startActivityForResult(intent, BRANCH_COUNT);
        } else if (view.getId() == R.id.tv_geo) {
            // Opens the map at the current fix, or at 0.0,0.0 when no fix has arrived.
            LatLng latLng = new LatLng(lat, lng);
            startActivityForResult(new Intent(this, MyMapActivity.class).putExtra("location", latLng), LOCATION_REQUEST_CODE);
        } else if (view.getId() == R.id.tv_call_visiting_card || view.getId() == R.id.iv_add_card) {
            // In edit mode the card is picked only when both camera and storage permissions are
            // already held; in view mode the stored card is shown instead.
            if (!isView) {
                Utils.hideSoftKeyboard(AddNewLeadActivity.this);
                if (Utils.checkCameraPermission(this) && Utils.checkStoragePermission(this)) {
                    selectImageFromCameraOrGallery();
                }
            } else {
                // A literal "null" URL means no card is on file.
                if (leadModel.getVisitingCardUrl().equals("null"))
                    Toast.makeText(getApplicationContext(), "Visiting card not available", Toast.LENGTH_SHORT).show();
                else
                    startActivity(new Intent(AddNewLeadActivity.this, VisitingCardActivity.class).putExtra("visitingcard", leadModel.getVisitingCardUrl()).putExtra("title", "Visiting card"));
            }
        } else if (view.getId() == R.id.tv_terms_condition) {
            DialogFragTermsAndCond dialogFragTermsAndCond = new DialogFragTermsAndCond(this);
            Bundle bundle = new Bundle();
            // The terms can be edited only outside view mode; edited text comes back through
            // result(String).
            if (isView)
                bundle.putBoolean(DialogFragTermsAndCond.ARG_EXTRA_EDITABLE, false);
            else
                bundle.putBoolean(DialogFragTermsAndCond.ARG_EXTRA_EDITABLE, true );
            bundle.putString(DialogFragTermsAndCond.ARG_EXTRA_TERMS_CONDITION, termCondition);
            bundle.putBoolean(DialogFragTermsAndCond.ARG_EXTRA__FTL,false);
            dialogFragTermsAndCond.setArguments(bundle);
            dialogFragTermsAndCond.show(getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Offers take-photo, gallery and cancel.
     */
    private void selectImageFromCameraOrGallery() {
        selectImageOptionsWithoutRemoveOption = new CharSequence[]{getString(R.string.takePhoto), getString(R.string.chooseFromGalary), getString(R.string.cancelOnSelectingImage)};
        selectImage(selectImageOptionsWithoutRemoveOption);
    }

    private void selectImage(final CharSequence[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add photo");
        // The choice is matched by its label text against the same string resources used to build
        // the items.
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals(getString(R.string.takePhoto))) {

                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    openCamera(CAMERA_REQ);
                } else {
                    openCameraForN();
                }
            } else if (items[item].equals(getString(R.string.chooseFromGalary))) {
                // The gallery returns a content Uri, which onActivityResult turns into a file
                // path.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY_REQ);

            } else if (items[item].equals(getString(R.string.remove))) {
            } else if (items[item].equals(getString(R.string.cancelOnSelectingImage)))
                dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Camera output goes to a file in the external storage root, named by the current millisecond
     * count plus "_sc.jpg". The Uri is kept in a field for onActivityResult.
     */
    private void openCamera(int requestCode) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        String fileName = System.currentTimeMillis() + "_sc.jpg";
        mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
        intent.putExtra("output", mImageCaptureUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Creates a file in the DCIM Camera folder and hands its content Uri to the camera through the
     * provider authority. It returns without launching when the file cannot be created.
     */
    private void openCameraForN() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        try {
            file = createImageFile();
            if (file == null) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        try {
            Uri imageUri = FileProvider.getUriForFile(this, "com.galvatro.sales.provider", createImageFile());
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(imageCaptureIntent, CAMERA_REQ);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Warns about disabled location only when new leads record coordinates; view mode (13) skips
     * the check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PreferenceUtils.getBoolean(AddNewLeadActivity.this, "latlngcreate") && sIntentCallType!=13) {
            checkLocation();
        }
    }

    /**
     * File.createTempFile puts random digits between prefix and suffix, so names look like
     * "<millis>_sc<digits>.jpg". The path is stored with a "file:" prefix, which onActivityResult
     * strips through Uri.parse(...).getPath().
     */
    private File createImageFile() throws IOException {
        String imageFileName = System.currentTimeMillis() + "";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(imageFileName + "_sc", ".jpg", storageDir);
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Offers the location settings screen only when both the GPS and network providers are off;
     * one enabled provider is enough. Errors from the location service are caught, so a failed
     * check does not block the form.
     */
    private void checkLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            boolean gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gps_enabled && !network_enabled) {
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.gps_network_not_enabled));
                builder.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
                builder.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * To show state list dialog
     */
    private void showStateDialog() {
        // The dialog reports the picked state back through stateSelected.
        StateDialogFragment stateDialog = new StateDialogFragment();
        stateDialog.setData(AddNewLeadActivity.this, stateModels, "Select city or state");
        stateDialog.show(getSupportFragmentManager(), "select city");
    }

    /**
     * To show city list dialog
     */
    private void showCityDialog() {
        // The dialog reports back through citySelected and lists whatever getCities loaded last.
        CitiesDialogFragement citiesDialogFragement = new CitiesDialogFragement();
        citiesDialogFragement.setData(AddNewLeadActivity.this, cityModels, "Select city or state");
        citiesDialogFragement.show(getSupportFragmentManager(), "select city");
    }

    /**
     * Get state api call
     */
    private void getStates() {
        // Shows progress while the state list loads; the listener dismisses it.
        progressDialog.show();
        new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
            // Replaces the list, then re-matches any state text already on screen, since geocoding
            // may have filled it. A state matches when its lowercased name contains the lowercased
            // text, and the first match wins; for example, the text "Pradesh" picks the first
            // listed state whose name contains it. Only a match triggers getCities. With no match,
            // the field keeps its text and currentStateModel is not changed.
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                stateModels.clear();
                stateModels.addAll(ParsingUtils.parseStates(jsonFromNet));
                if (!tvState.getText().toString().isEmpty()) {
                    boolean isSelected = false;
                    for (StateModel stateModel : stateModels) {
                        if (stateModel.getName().toLowerCase().contains(tvState.getText().toString().toLowerCase())) {
                            currentStateModel = stateModel;
                            isSelected = true;
                            break;
                        }
                    }
                    if (isSelected) {
                        getCities();
                    }
                }
                Log.d(TAG, "onRemoteCallComplete: ");
                progressDialog.dismiss();
            }
        }).execute("http://tms.example/v1/sales/stateList");

    }

    /**
     * Requires currentStateModel to be set, because its id is the last path segment of the
     * request.
     */
    private void getCities() {
        progressDialog.show();
        new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
            // Re-matches existing city text in the same way as states. Text with no match is
            // cleared, so a geocoded city outside the list must be picked again, and an empty city
            // field then fails isValid.
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                cityModels.clear();
                cityModels.addAll(ParsingUtils.parseCities(jsonFromNet));
                if (!tvCity.getText().toString().isEmpty()) {
                    boolean isSelected = false;
                    for (CityModel stateModel : cityModels) {
                        if (stateModel.getName().toLowerCase().contains(tvCity.getText().toString().toLowerCase())) {
                            currentCityModel = stateModel;
                            isSelected = true;
                            break;
                        }
                    }
                    if (!isSelected) {
                        tvCity.setText("");
                    }
                }
                Log.d(TAG, "onRemoteCallComplete: " + jsonFromNet);
                progressDialog.dismiss();
            }
        }).execute("http://tms.example/v1/sales/cityList/" + currentStateModel.getId());
    }

    /**
     * Stores the client in the local leads database. A returned id containing "-1" counts as a
     * failed insert and leaves the screen open. Otherwise, start-trip mode builds a local lead
     * with an empty server id and its parsed number and asks for the trip reason, and other modes
     * finish.
     */
    private void saveLeadLocally() {
        String clientId = leadsDatabase.addClient(etCompanyName.getText().toString(), etPersonName.getText().toString(), etPhoneNo.getText().toString(), etAddress.getText().toString(), etDesignation.getText().toString(), (String) spinnerIndustryType.getSelectedItem(), etCity.getText().toString(), etState.getText().toString(), etPincode.getText().toString(), etWebsite.getText().toString(), System.currentTimeMillis() + "", "client");
        if (!clientId.contains("-1")) {
            if (sIntentCallType == ADD_CLIENT_START_TRIP) {
                responseLeadModel = new LeadModel();
                responseLeadModel.setId("");
                responseLeadModel.setAutoId(returnId(clientId));
                showNewTripReasonInfo(AddNewLeadActivity.this, etPersonName.getText().toString(), etDesignation.getText().toString(), etPhoneNo.getText().toString());
            } else
                finish();
        }
    }

    /**
     * Reads the number from a "C"-prefixed local id: "C42" gives 42, which
     * createTripInLocalDatabase later prefixes with "C" again. A non-numeric remainder makes
     * parseInt throw.
     */
    int returnId(String id) {
        if (id.contains("C")) {
            return Integer.parseInt(id.substring(id.indexOf('C') + 1));
        } else {
            return Integer.parseInt(id.substring(id.indexOf('V')));

        }
    }

    /**
     * To toggle button ability for touch and background
     *
     * @param view     the button to toggle
     * @param isEnable whether the button gets enabled
     */
    private void toggleAbility(View view, boolean isEnable) {
        // Acts only on the create button. Enabling sets white text, full opacity and the enabled
        // state, and runs the background transition forward over 300 ms; disabling reverses all
        // four.
        if (view.getId() == R.id.btn_create) {
            TransitionDrawable buttonTransition;
            buttonTransition = (TransitionDrawable) btnCreate.getBackground();
            if (isEnable) {
                btnCreate.setTextColor(getResources().getColor(R.color.white));
                btnCreate.setAlpha(1.0f);
                btnCreate.setEnabled(true);
                buttonTransition.startTransition(300);
            } else {
                btnCreate.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnCreate.setAlpha(0.5f);
                btnCreate.setEnabled(false);
                buttonTransition.reverseTransition(300);

            }
        }
    }

    /**
     * Builds the form fields and uploads them, with the optional card image, as a multipart
     * request to the vendor-details service. For updates (13) the lead id is included, and
     * address, city, state, their ids, GST and PAN come from the stored lead because those inputs
     * are hidden. New leads take these values from the form and the selected models. Hashtable
     * rejects null values, so a null value here throws, and the outer catch ends the call without
     * sending a request.
     */
    private void createLeadByMultiParams() {
        params = new Hashtable<>();
        try {
            if (sIntentCallType == 13) {
                params.put("id", leadModel.getId());
            }
            // The user id comes from the signed-in user model.
            params.put("userId", UserModel.getInstance(this).getId() + "");
            params.put("name", etCompanyName.getText().toString());
            params.put("contactPerson", etPersonName.getText().toString());
            params.put("contactNo", etPhoneNo.getText().toString());
            params.put("designation", etDesignation.getText().toString());
            params.put("typeOfIndustry", (String) spinnerIndustryType.getSelectedItem());
            params.put("pinCode", etPincode.getText().toString());
            if (sIntentCallType != 13) {
                params.put("city", tvCity.getText().toString());
                params.put("address", etAddress.getText().toString());
                params.put("state", tvState.getText().toString());
                // Relies on isValid having made sure both models are non-null.
                params.put("cityId", currentCityModel.getId() + "");
                params.put("stateId", currentStateModel.getId() + "");
                params.put("panCardNumber", etPan.getText().toString());
                params.put("gstNumber", etGSTNo.getText().toString());
                params.put("stateId", currentStateModel.getId() + "");
                // Coordinates are added only when location capture is on and there is a real fix,
                // meaning both values are non-zero.
                if (PreferenceUtils.getBoolean(this, "latlngcreate")) {
                    if (lat!=0.0&&lng!=0.0) {
                        params.put("latitude", lat + "");
                        params.put("longitude", lng+"");
                    }
                }
            } else {
                params.put("city", leadModel.getCity());
                params.put("address", leadModel.getAddress());
                params.put("state", leadModel.getState());
                params.put("cityId", Utils.getNonNullString(leadModel.getCityId()));
                params.put("stateId", Utils.getNonNullString(leadModel.getStateId()));
                // GST and PAN that are blank or the literal "null" are sent as empty strings.
                params.put("gstNumber", (!TextUtils.isEmpty(leadModel.getGstNumber()) && !leadModel.getGstNumber().equals("null")) ? leadModel.getGstNumber() : "");
                params.put("panCardNumber", (!TextUtils.isEmpty(leadModel.getPanCardNumber()) && !leadModel.getPanCardNumber().equals("null")) ? leadModel.getPanCardNumber() : "");
            }
            params.put("website", etWebsite.getText().toString());
            params.put("remark", etRemark.getText().toString());
            params.put("term_condition", termCondition);
            params.put("emailId", etEmail.getText().toString());
            String imagepath = "";
            // An empty path means no card image goes with the request.
            if (fileModel != null)
                imagepath = fileModel.getFilePath();
            new UploadFileTask(this, Constants.getServiceUrl("v2/sales/saveVendorDetails"), imagepath, params, "file", "image", new UploadFileTask.FileUploadListener() {
                // An empty result counts as a connection failure. Otherwise, response code 200
                // continues by mode: start-trip parses the saved lead and asks for the trip
                // reason, add-communication opens the communication screen, and the other modes
                // show a toast and finish. Any other code shows the server's description.
                @Override
                public void onComplete(String result) {
                    try {
                        DialogUtils.hideProgressDialog(progressDialog);
                        if (Utils.getNonNullString(result).equals("")) {
                            DialogUtils.showAlert(AddNewLeadActivity.this, "Unable to connect to server. Please try again.", null);
                        } else {
                            BaseModel baseModel = ParsingUtils.parseBaseModel(result);
                            if (baseModel.getResponseCode() == 200) {
                                Utils.setLastUsedTime(AddNewLeadActivity.this);
                                if (sIntentCallType == ADD_CLIENT_START_TRIP) {
                                    // Start-trip needs the server's copy of the lead so the trip
                                    // can reference its id.
                                    responseLeadModel = ParsingUtils.parseLeadModel(result);
                                    showNewTripReasonInfo(AddNewLeadActivity.this, responseLeadModel.getContactPerson(), responseLeadModel.getDesignation(), responseLeadModel.getContactNo());
                                } else if (sIntentCallType == ADD_CLIENT_ADD_COMMUNICATION) {
                                    // The new client's id, name and address parts are read from
                                    // the reply's "data" object.
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject jsonDataObject = jsonObject.optJSONObject("data");
                                    String id = jsonDataObject.optString("id");
                                    String name = jsonDataObject.optString("name");
                                    String address = jsonDataObject.optString("address");
                                    String city = jsonDataObject.optString("city");
                                    String state = jsonDataObject.optString("state");

                                    BranchModel branchModel = new BranchModel();
                                    // Only the first entry of "clientBranch" is used; its
                                    // coordinates and id become the branch passed to the
                                    // communication screen.
                                    JSONArray jsonArray = jsonDataObject.optJSONArray("clientBranch");
                                    JSONObject jsonObjectBranch = jsonArray.optJSONObject(0);
                                    branchModel.setLat(jsonObjectBranch.optString("latitude"));
                                    branchModel.setLon(jsonObjectBranch.optString("longitude"));
                                    branchModel.setId(jsonObjectBranch.optString("id"));

                                    Intent intent = AddNewCommunicationActivity.getIntent(AddNewLeadActivity.this);
                                    intent.putExtra("client_id", id + "");
                                    intent.putExtra("name", name + "");
                                    intent.putExtra("office_address", Utils.getNonNullString(address) + " " + Utils.getNonNullString(city) + " " + Utils.getNonNullString(state));
                                    intent.putExtra("contactperson", etPersonName.getText().toString());
                                    intent.putExtra("contactnumber", etPhoneNo.getText().toString());
                                    intent.putExtra("type", "client");
                                    intent.putExtra("isBranch", true);
                                    intent.putExtra("branch", branchModel);
                                    intent.putExtra("isComm", true);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (sIntentCallType == 13) {
                                        Toast.makeText(getApplicationContext(), "Client Updated", Toast.LENGTH_SHORT).show();
                                        // Result code 68 carries the saved email back to the
                                        // caller.
                                        setResult(68,new Intent().putExtra("email",etEmail.getText().toString()));
                                    } else
                                        Toast.makeText(getApplicationContext(), "Client Created", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                DialogUtils.showAlert(AddNewLeadActivity.this, baseModel.getResponseDesc(), null);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same lead as a JSON body for saveVendorApiCall. Unlike the multipart version, it
     * leaves out PAN and GST when they are empty and includes neither terms nor email. It adds
     * coordinates whenever location capture is on, so a missing fix is sent as "0.0".
     */
    private String createPostParams() {
        JSONObject jsonObjectParam = new JSONObject();
        try {
            if (sIntentCallType == 13) {
                jsonObjectParam.put("id", leadModel.getId());
            }
            jsonObjectParam.put("userId", UserModel.getInstance(this).getId() + "");
            jsonObjectParam.put("name", etCompanyName.getText().toString());
            jsonObjectParam.put("contactPerson", etPersonName.getText().toString());
            jsonObjectParam.put("contactNo", etPhoneNo.getText().toString());
            jsonObjectParam.put("designation", etDesignation.getText().toString());
            jsonObjectParam.put("typeOfIndustry", (String) spinnerIndustryType.getSelectedItem());
            jsonObjectParam.put("pinCode", etPincode.getText().toString());
            if (sIntentCallType != 13) {
                jsonObjectParam.put("city", tvCity.getText().toString());
                jsonObjectParam.put("address", etAddress.getText().toString());
                jsonObjectParam.put("state", tvState.getText().toString());
                jsonObjectParam.put("cityId", currentCityModel.getId());
                jsonObjectParam.put("stateId", currentStateModel.getId());
                if (!etPan.getText().toString().isEmpty())
                    jsonObjectParam.put("panCardNumber", etPan.getText().toString());
                if (!etGSTNo.getText().toString().isEmpty())
                    jsonObjectParam.put("gstNumber", etGSTNo.getText().toString());
                jsonObjectParam.put("stateId", currentStateModel.getId());
                if (PreferenceUtils.getBoolean(this, "latlngcreate")) {
                    jsonObjectParam.put("latitude", lat + "");
                    jsonObjectParam.put("longitude", lng + "");
                }
            } else {
                jsonObjectParam.put("city", leadModel.getCity());
                jsonObjectParam.put("address", leadModel.getAddress());
                jsonObjectParam.put("state", leadModel.getState());
                jsonObjectParam.put("cityId", leadModel.getCityId());
                jsonObjectParam.put("stateId", leadModel.getStateId());
                jsonObjectParam.put("gstNumber", leadModel.getGstNumber());
                jsonObjectParam.put("panCardNumber", leadModel.getPanCardNumber());

            }

            jsonObjectParam.put("website", etWebsite.getText().toString());
            jsonObjectParam.put("remark", etRemark.getText().toString());
            jsonObjectParam.put("pinCode", etPincode.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObjectParam.toString();
    }

    /**
     * Posts the JSON body with this activity as the listener, so the reply reaches
     * onRemoteCalComplete; offline, it shows an alert instead.
     */
    private void saveVendorApiCall() {
        if (Utils.isNetworkAvailable(this)) {
            progressDialog.show();
            new NetworkPostConnection(this, this, createPostParams()).execute(Constants.getServiceUrl("v2/sales/saveVendorDetails"));
        } else {
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
        }
    }

    /**
     * Handles the JSON post reply like the upload handler, except that add-communication passes no
     * branch to the next screen and an update sets no result.
     */
    @Override
    public void onRemoteCalComplete(String jsonFromNet) {
        try {
            DialogUtils.hideProgressDialog(progressDialog);
            if (Utils.getNonNullString(jsonFromNet).equals("")) {
                DialogUtils.showAlert(this, "Unable to connect to server. Please try again.", null);
            } else {
                BaseModel baseModel = ParsingUtils.parseBaseModel(jsonFromNet);
                if (baseModel.getResponseCode() == 200) {
                    Utils.setLastUsedTime(this);
                    if (sIntentCallType == ADD_CLIENT_START_TRIP) {
                        responseLeadModel = ParsingUtils.parseLeadModel(jsonFromNet);
                        showNewTripReasonInfo(AddNewLeadActivity.this, responseLeadModel.getContactPerson(), responseLeadModel.getDesignation(), responseLeadModel.getContactNo());
                    } else if (sIntentCallType == ADD_CLIENT_ADD_COMMUNICATION) {
                        JSONObject jsonObject = new JSONObject(jsonFromNet);
                        JSONObject jsonDataObject = jsonObject.optJSONObject("data");
                        String id = jsonDataObject.optString("id");
                        String name = jsonDataObject.optString("name");
                        String address = jsonDataObject.optString("address");
                        String city = jsonDataObject.optString("city");
                        String state = jsonDataObject.optString("state");

                        Intent intent = AddNewCommunicationActivity.getIntent(AddNewLeadActivity.this);
                        intent.putExtra("client_id", id + "");
                        intent.putExtra("name", name + "");
                        intent.putExtra("office_address", Utils.getNonNullString(address) + " " + Utils.getNonNullString(city) + " " + Utils.getNonNullString(state));
                        intent.putExtra("contactperson", etPersonName.getText().toString());
                        intent.putExtra("contactnumber", etPhoneNo.getText().toString());
                        intent.putExtra("type", "client");
                        startActivity(intent);
                        finish();
                    } else {
                        if (sIntentCallType == 13) {
                            Toast.makeText(getApplicationContext(), "Client Updated", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getApplicationContext(), "Client Created", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else
                    DialogUtils.showAlert(this, baseModel.getResponseDesc(), null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the trip-start body: the user and client as nested objects holding ids, the contact
     * details from the reason dialog, and the start point. startLatLong joins the fix as
     * "lat,lng", so 12.5 and 77.25 give "12.5,77.25", and no fix gives "0.0,0.0". The start time
     * is the current epoch milliseconds as text.
     */
    private String getStartTripParams(String visitReason, String contactPerson, String travelMode, String designation, String designationContact) {
        JSONObject jsonObjectParam = new JSONObject();
        try {
            JSONObject userObject = new JSONObject();
            userObject.put("id", UserModel.getInstance(this).getId() + "");
            jsonObjectParam.put("users", userObject);

            JSONObject clientObject = new JSONObject();
            // Requires responseLeadModel, which is set once the lead is saved; a lead saved only
            // locally has an empty id here.
            clientObject.put("id", responseLeadModel.getId());
            jsonObjectParam.put("client", clientObject);
            jsonObjectParam.put("contactPersonDesignation", designation);
            jsonObjectParam.put("contactPerson", contactPerson);
            jsonObjectParam.put("visitReason", visitReason);
            jsonObjectParam.put("startAddress", currentAddress);
            jsonObjectParam.put("startLatLong", lat + "," + lng);
            jsonObjectParam.put("travelMode", travelMode);
            jsonObjectParam.put("conclusion", "");
            jsonObjectParam.put("deviceType", "Android");
            // The device's Firebase instance token is sent with the trip.
            jsonObjectParam.put("token", FirebaseInstanceId.getInstance().getToken());
            jsonObjectParam.put("tripStartTime", System.currentTimeMillis() + "");
            jsonObjectParam.put("isEnableTrackerApi", PreferenceUtils.getTrackerApiStatus(this) + "");
            jsonObjectParam.put("type", 1);
            jsonObjectParam.put("phone", designationContact);
            jsonObjectParam.put("relationshipType", "New Client");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjectParam.toString();
    }

    /**
     * Records the trip in the local table, marks a trip as ongoing and closes the screen. The trip
     * number is a counter kept in preferences: an empty value gives "1", and "4" becomes "5". The
     * client reference is "C" plus the lead's auto id, the same form that returnId parses.
     */
    private void createTripInLocalDatabase(String visitReason, String contactPerson, String travelMode, String designation, String designationContact) {
        String tripNo = "";
        if (PreferenceUtils.getString(this, "tripno").equals("")) {
            tripNo = "1";
            PreferenceUtils.setString(this, "tripno", tripNo + "");
        } else {
            // parseInt throws if the stored counter is not numeric.
            tripNo = Integer.parseInt(PreferenceUtils.getString(this, "tripno")) + 1 + "";
            PreferenceUtils.setString(this, "tripno", tripNo);
        }
        // The counter is read back from preferences, so the row gets the number just written.
        boolean isInserted = trips.insertData(PreferenceUtils.getString(this, "tripno"), null, "start", "0", contactPerson, visitReason, etCompanyName.getText().toString(), designation, lat + "", lng + "", currentAddress, travelMode, "", "Android", FirebaseInstanceId.getInstance().getToken(), System.currentTimeMillis() + "", "0", "1", designationContact, "New Client", responseLeadModel.getId(), "C" + responseLeadModel.getAutoId());
        PreferenceUtils.setBoolean(AddNewLeadActivity.this, "is_trip_ongoing", true);
        Log.d("Is inserted from client", isInserted + "");
        finish();
    }

    /**
     * Starts a trip on the server when online, or queues it when offline. Online, code 200 stores
     * the trip locally and starts the location-check service, 409 reports a trip already running,
     * and other codes show the server message. Offline, only one trip can wait at a time: if one
     * is already queued, the user is told to sync first; otherwise the JSON body is saved under
     * "new_trip_sync_pending" and the trip is recorded locally.
     */
    private void startTripApiCall(String visitReason, String contactPerson, String travelMode, String designation, String designationContact) {
        String paramsStartTrip = getStartTripParams(visitReason, contactPerson, travelMode, designation, designationContact);
        if (Utils.isNetworkAvailable(this)) {
            progressDialog.show();
            new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
                @Override
                public void onRemoteCalComplete(String jsonFromNet) {
                    DialogUtils.hideProgressDialog(progressDialog);
                    BaseModel baseModel = ParsingUtils.parseBaseModel(jsonFromNet);
                    if (Utils.getNonNullString(jsonFromNet).equals("")) {
                        DialogUtils.showAlert(AddNewLeadActivity.this, "Unable to connect to server. Please try again.", null);
                    } else {
                        if (baseModel.getResponseCode() == 200) {
                            createTripInLocalDatabase(visitReason, contactPerson, travelMode, designation, designationContact);
                            Utils.setLastUsedTime(AddNewLeadActivity.this);
                            Utils.startLocationCheackService(AddNewLeadActivity.this);
                            Toast.makeText(AddNewLeadActivity.this, getString(R.string.trip_ready), Toast.LENGTH_SHORT).show();
                            Constants.DataChanges.isNewTripStarted = true;
                            finish();
                        } else if (baseModel.getResponseCode() == 409) {
                            DialogUtils.showAlert(AddNewLeadActivity.this, getString(R.string.trip_running), null);

                        } else {
                            DialogUtils.showAlert(AddNewLeadActivity.this, baseModel.getResponseDesc(), null);
                        }
                    }
                }
            }, paramsStartTrip).execute(Constants.getServiceUrl("outwork/create_od"));
        } else {
            if (PreferenceUtils.getBoolean(this, "is_new_trip_sync_pending")) {
                DialogUtils.showAlert(this, getString(R.string.sync_pending), null);
            } else {
                DialogUtils.showAlert(this, getString(R.string.sync_message), null);
                PreferenceUtils.setString(this, "new_trip_sync_pending", paramsStartTrip);
                PreferenceUtils.setBoolean(this, "is_new_trip_sync_pending", true);
                Toast.makeText(this, getString(R.string.trip_ready), Toast.LENGTH_SHORT).show();
                createTripInLocalDatabase(visitReason, contactPerson, travelMode, designation, designationContact);
                finish();
            }
        }
    }

    /**
     * Checks the trimmed text, so spaces alone do not count as filled.
     */
    private boolean isEditTextFilled(EditText editText) {
        return !editText.getText().toString().trim().isEmpty();
    }

    // Google API client callbacks and location

    @Override
    public void onConnected(Bundle bundle) {
        Log.d("ApiClientConnection", "onConnected");
        // Prepares a balanced-power request with one-second intervals. getLocation uses it when no
        // last location is cached; nothing is requested here.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    /**
     * Uses the cached last location when there is one and geocodes it at once; otherwise it asks
     * for updates, which arrive in onLocationChanged until onStop removes them.
     */
    private void getLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                lat = mLastLocation.getLatitude();
                lng = mLastLocation.getLongitude();
                getAddress(lat, lng);
                Log.d("Location", "Lat->" + lat + " ,lng->" + lng);
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                Log.d("CurrentTrip", "Request LocationChanged");
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * A new state clears the city text and model, since cities belong to a single state, and then
     * loads that state's cities.
     */
    @Override
    public void stateSelected(StateModel stateModel) {
        currentStateModel = stateModel;
        tvState.setText(stateModel.getName());
        tvCity.setText("");
        currentCityModel = null;
        getCities();
    }

    /**
     * Stores the picked city, which isValid and the submit use.
     */
    @Override
    public void citySelected(CityModel cityModel) {
        Log.d(TAG, "citySelected: " + cityModel.getName());
        tvCity.setText(cityModel.getName());
        currentCityModel = cityModel;
    }

    /**
     * Keeps the edited terms so the next submit sends them.
     */
    @Override
    public void result(String condition) {
        Log.d(TAG, "result: " + condition);
        termCondition = condition;
    }

    @Override
    public void result(String condition, boolean isAccepted) {

    }

    /**
     * Runtime permissions apply from Android M on; below it, the install-time grant is enough.
     * When either location permission is missing, both are requested together under code 11.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0) {
                    int deviceIdPermission = grantResults[0];

                }
                break;
            }
            // Only the first result, fine location, is checked. After the client is built,
            // checkPermission runs again and asks once more if coarse location is still missing.
            case 11: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!checkGooglePlayServices()) {
                        Log.d("MyLocation", "Finishing test case since Google Play Services are not available");
                        Toast.makeText(this, "Google Play Services are not available", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("MyLocation", "Google Play Services available.");
                        buildGoogleApiClient();
                    }
                    checkPermission();
                }
                return;
            }
        }
    }

    /**
     * Checks fields in order and stops at the first failure, showing a toast. The phone must have
     * at least 10 characters, and the input filter allows at most 10, so "98765" is rejected.
     * Email, GST and PAN are optional but must be valid when given. Updates (13) skip GST, PAN,
     * address, state and city, because those values come from the stored lead.
     */
    private boolean isValid() {
        if (etCompanyName.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter company name", Toast.LENGTH_LONG).show();
            return false;
        }
        if (etPersonName.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter contact person name", Toast.LENGTH_LONG).show();
            return false;
        }
        if (etPhoneNo.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter contact no", Toast.LENGTH_LONG).show();
            return false;
        }
        if (etPhoneNo.getText().toString().length() < 10) {
            Toast.makeText(getApplicationContext(), "Contact no must contain 10 digits only", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Utils.isValidEmail(etEmail.getText().toString())&&!etEmail.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter valid Email Address", Toast.LENGTH_LONG).show();
            return false;
        }
        // Shows its own toast naming the blocked domain.
        if (!isValidDomain()) {
            return false;
        }
        if (etDesignation.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter designation", Toast.LENGTH_LONG).show();
            return false;
        }
        if (sIntentCallType != 13) {
            if (!Utils.isValidGST(etGSTNo.getText().toString())&&!etGSTNo.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Invalid gst format", Toast.LENGTH_LONG).show();
                return false;
            }
            if (!Utils.isValidPan(etPan.getText().toString())&&!etPan.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Inavalid pan no format", Toast.LENGTH_LONG).show();
                return false;
            }
            if (etAddress.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please enter address", Toast.LENGTH_LONG).show();
                return false;
            }
            // Both the model and the text are needed: text filled by geocoding with no list match
            // leaves the model null.
            if (currentStateModel == null || tvState.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please select State", Toast.LENGTH_LONG).show();
                return false;
            }
            if (currentCityModel == null || tvCity.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please select city", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Receives updates from the play-services client; each fix updates the coordinates, the geo
     * label and, through getAddress, the address fields.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            tvGeo.setText(lat + "," + lng);
            Log.d("Location", "Lat-> " + lat + " ,Lang-> " + lng);
            getAddress(lat, lng);
        }
    }

    /**
     * To get current address on the basis of lat and lng
     *
     * @param lat latitude
     * @param lng longitude
     */
    private void getAddress(double lat, double lng) {
        // Reverse-geocodes a single result and writes its first address line, locality and admin
        // area into the address, city and state fields. It then fetches states again so the new
        // names are matched to list entries. An empty result list makes get(0) throw; the catch
        // absorbs it and the fields stay as they were. The geocoder call blocks the calling
        // thread.
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            currentAddress = address;
            tvCity.setText(city);
            tvState.setText(state);
            etAddress.setText(address);
            getStates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Removes updates requested through the GoogleApiClient. The fused client in
            // requestLocation stops itself after one result, or in onDestroy.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            Log.d("onLocationChanged", "Removing Location Updates");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putString("photo_path", mCurrentPhotoPath);
        outState.putParcelable("photo_uri", mImageCaptureUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the one-shot fused callback in case it has not delivered a result yet.
        if (locationCallback != null) mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Checks every request code in turn, so a single result can pass through several checks; each
     * branch acts only on its own code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1234 adds the city returned under "data" to the list.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            CityModel newCity = data.getParcelableExtra("data");
            cityModels.add(newCity);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            buildGoogleApiClient();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == LOCATION_REQUEST_CODE) {
                // The map screen returns latitude as "Lat" and longitude as "lang". getAddress
                // runs synchronously, so currentAddress is updated before the label is set; if
                // geocoding fails, the old address stays.
                lat = data.getDoubleExtra("Lat", 0.0);
                lng = data.getDoubleExtra("lang", 0.0);
                getAddress(lat, lng);
                tvGeo.setText(currentAddress);
            }
            if (requestCode == BRANCH_COUNT) {
                // A missing count reads as 0 and shows "0 Branches".
                int count = data.getIntExtra("branchcount", 0);
                if (count == 1) {
                    tvBranches.setText(count + " Branch");
                }else {
                    tvBranches.setText(count + " Branches");
                }
            }
        }
        if (requestCode == CAMERA_REQ && resultCode == RESULT_OK) {
            // Below N, the camera wrote to the file Uri from openCamera, which is resolved back to
            // a path. From N on, the stored "file:" path becomes a plain path, so
            // "file:/storage/x.jpg" gives "/storage/x.jpg".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imagePath = Utils.getImagePath(mImageCaptureUri, this).trim();//return the full path of the image based on the Uri
                tvcallVisitCard.setText(imagePath);
                setImageUriToImageView(imagePath);
                System.out.println("Alex Camera Image URI : " + mImageCaptureUri);
            } else {
                imagePath = Uri.parse(mCurrentPhotoPath).getPath();
                tvcallVisitCard.setText(imagePath);
                setImageUriToImageView(imagePath);

            }
        } else if (requestCode == GALLERY_REQ && resultCode == RESULT_OK) {
            // The picked content Uri is resolved to a file path before use.
            mImageCaptureUri = data.getData();
            imagePath = Utils.getImagePath(mImageCaptureUri, this).trim();//return the full path of the image based on the Uri
            tvcallVisitCard.setText(imagePath);
            setImageUriToImageView(imagePath);
            System.out.println("Gallery Image URI : " + mImageCaptureUri);
        }
    }

    /**
     * Turns a chosen image path into the FileModel that the next submit uploads, and shows a
     * preview. Size is counted in whole kilobytes by integer division: 102,399 bytes gives 99 and
     * the file is kept as is, while 102,400 gives 100 and the file is compressed, moving imagePath
     * to the compressed copy. The preview decodes the original file. Any failure is printed and
     * the earlier card stays in place.
     */
    private void setImageUriToImageView(String imagePath) {
        try {
            File file = new File(imagePath);
            LogUtils.println("ImagePath :", imagePath);
            Uri uri = Uri.fromFile(file);
            long lengthOfImage = file.length() / 1024;
            String fileName;
            // images of 100 KB and more are compressed before upload
            if (lengthOfImage < 100) {
                fileName = file.getName();
            } else {
                File fileReal = Compressor.getDefault(this).compressToFile(file);
                this.imagePath = fileReal.getPath();
                fileName = fileReal.getName();
            }
            FileModel cardFileModel = new FileModel();
            cardFileModel.setFileName(fileName);
            LogUtils.println("filename :", fileName);
            cardFileModel.setFilePath(this.imagePath);
            cardFileModel.setFile(new File(this.imagePath));
            cardFileModel.setFileType("image");
            this.fileModel = cardFileModel;
            Bitmap imageBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            ivAddVisitingCard.setImageBitmap(imageBitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * To show reason dialog for starting a new trip
     */
    public void showNewTripReasonInfo(Context context, String ContactPerson, String Designation, String phoneNo) {
        // Asks for the visit purpose, contact and travel mode before starting a trip, prefilled
        // from the saved lead. The dialog cannot be cancelled by back or outside taps, and its
        // close icon finishes the screen without starting a trip. Submit needs a purpose, a person
        // and a phone number of at least 10 characters after trimming.
        try {
            if (context != null) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reason_new_trip);
                if (dialog.getWindow() != null) {
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
                final EditText etVisitPurpose = (EditText) dialog.findViewById(R.id.et_visit_purpose);
                final EditText eMeetPerson = (EditText) dialog.findViewById(R.id.et_meeting_person);
                Spinner spinnerTravelMode = dialog.findViewById(R.id.spinnerTravelMode);
                TextView etMeetDesignation = dialog.findViewById(R.id.et_designation);
                final EditText etContactNo = dialog.findViewById(R.id.et_contact_no);
                eMeetPerson.setText(ContactPerson);
                etMeetDesignation.setText(Designation);
                etContactNo.setText(phoneNo);

                // The selected label is sent as the travel mode.
                ArrayAdapter<String> modalSpinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, new String[]{"Bike", "Car", "Train"});
                spinnerTravelMode.setAdapter(modalSpinnerAdapter);

                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (etVisitPurpose.getText().toString().trim().isEmpty()) {
                            Toast.makeText(context, "Please enter purpose of visit", Toast.LENGTH_SHORT).show();
                        } else if (eMeetPerson.getText().toString().trim().isEmpty()) {
                            Toast.makeText(context, "Please enter contact person to meet", Toast.LENGTH_SHORT).show();
                        } else if (etContactNo.getText().toString().trim().length() < 10) {
                            Toast.makeText(context, "Please enter valid contact no", Toast.LENGTH_SHORT).show();
                        } else {
                            // Both branches start the trip. Without a fix, the trip starts from
                            // 0.0,0.0 and the user is told that no location was found.
                            if (lat != 0.0 && lng != 0.0) {
                                String travelMode = (String) spinnerTravelMode.getSelectedItem();
                                startTripApiCall(etVisitPurpose.getText().toString().trim(), eMeetPerson.getText().toString().trim(), travelMode, etMeetDesignation.getText().toString().trim(), etContactNo.getText().toString().trim());
                                dialog.dismiss();
                            } else {
                                String travelMode = (String) spinnerTravelMode.getSelectedItem();
                                startTripApiCall(etVisitPurpose.getText().toString().trim(), eMeetPerson.getText().toString().trim(), travelMode, etMeetDesignation.getText().toString().trim(), etContactNo.getText().toString().trim());
                                dialog.dismiss();
                                Toast.makeText(AddNewLeadActivity.this, "Location Not Found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        finish();
                    }
                });
                // Back and outside taps are ignored, so the dialog closes only through submit or
                // the close icon.
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fused client and callback for the one-shot fix; onDestroy removes the callback if it is
     * still registered.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    /**
     * Gets a one-shot high-accuracy fix through the fused provider when location capture is on.
     * The progress dialog stays up until the first result; the callback then geocodes it, shows
     * the address on the geo label and removes itself. Without either location permission, nothing
     * happens.
     */
    void requestLocation() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "requestLocation: ");
            progressDialog.show();
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(6000);
            locationRequest.setFastestInterval(1000);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    android.location.Location location = locationResult.getLastLocation();
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    getAddress(lat, lng);
                    // getAddress has just set currentAddress synchronously, so the label shows the
                    // new address.
                    tvGeo.setText(currentAddress);
                    Log.i(TAG, "onLocationResult: " + location);
                    mFusedLocationClient.removeLocationUpdates(locationCallback);
                    progressDialog.dismiss();
                }
            };
            // A null looper means results are delivered on the calling thread's looper.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    /**
     * Watches company name and address, and keeps the create button enabled only while both hold
     * non-blank text.
     */
    private class GenericTextWatcher implements TextWatcher {

        private EditText editText;

        public GenericTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEditTextFilled(etCompanyName) && isEditTextFilled(etAddress)) {
                // Switches only when the state changes, so the background transition runs once per
                // switch.
                if (!btnCreate.isEnabled()) {
                    toggleAbility(btnCreate, true);
                }
            } else {
                if (btnCreate.isEnabled()) {
                    toggleAbility(btnCreate, false);
                }
            }
        }
    }

    private boolean isValidDomain() {
        boolean isValid=true;
        for (String domain: ConfigurationModel.getBlockedDomains()) {
            if (etEmail.getText().toString().toLowerCase().contains(domain)){
                isValid=false;
                Toast.makeText(getApplicationContext(),domain+" is Restricted",Toast.LENGTH_SHORT).show();
                break;
            }
        }
        return isValid;
    }
}

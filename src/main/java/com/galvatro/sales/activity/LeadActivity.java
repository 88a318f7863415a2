/*
 * Shows the user's leads in a searchable, pull-to-refresh list and acts on a tapped lead according
 * to the mode stored by getIntent. Depending on the mode it returns the lead as a result, opens
 * the communication or branches screen, opens history, opens the editor, or starts a trip. Leads
 * come from the server when a network is available and from the local database otherwise; each
 * server load also overwrites that database. tempVendorList holds the full loaded set and
 * vendorList, which the adapter shows, holds the filtered view that searches rebuild from it. A
 * Google API location client keeps lat, lng and currentAddress current, so a trip request can
 * carry the start position, whether it is posted now or queued in preferences while offline.
 */
package com.galvatro.sales.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.iid.FirebaseInstanceId;
import com.galvatro.sales.R;
import com.galvatro.sales.adapter.LeadsRecyclerAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.database.LeadsDatabase;
import com.galvatro.sales.database.Trips;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.LeadModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadActivity extends BaseActivity implements View.OnClickListener, NetworkGetConnection.GetJSONListener, LeadsRecyclerAdapter.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, NetworkPostConnection.OnPostResponseListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, Constants.IntentCallType {
    private static final String TAG = LeadActivity.class.getName();

    private RecyclerView leadsRecyclerView;
    private LeadsRecyclerAdapter mAdapter;
    private ImageView ivMenu, ivAdd;
    private TextView tvToolbarTitle;
    /**
     * vendorList is the adapter's own list object, so it is only cleared and refilled, never
     * reassigned. tempVendorList keeps the full unfiltered set that searchLeadList filters from
     * and resetSearch restores.
     */
    private ArrayList<LeadModel> vendorList, tempVendorList;
    /**
     * The user's id as text, appended to the lead-list URL in getLeadListApiCall.
     */
    private String userId;

    /**
     * Shown before each network call and hidden in the matching response callback.
     */
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView ivSearch;
    private EditText etSearchInput;
    /**
     * Its visibility, GONE or VISIBLE, is the search-mode flag read by onBackPressed, onRefresh
     * and toggleSearchBarVisibility.
     */
    private View searchBar;


    //trips
    private static int sIntentCallType = -1;
    /**
     * The lead of the last tap. onActivityResult for result 68 reads it later, when onRestart has
     * already cleared a search and reloaded the lists.
     */
    private LeadModel selectedLead;

    //location
    private GoogleApiClient mGoogleApiClient;
    /**
     * Stays null until onConnected creates it; getLocation must not run before that because the
     * update requests pass it.
     */
    private LocationRequest mLocationRequest;
    /**
     * Stays empty until a reverse geocode succeeds. It is sent as the trip's start address and
     * stored with the local trip row.
     */
    private String currentAddress = "";
    /**
     * Stays 0.0 until the first location fix, and is sent unchanged if no fix ever arrives.
     */
    private Double lat = 0.0;
    private Double lng = 0.0;
    /**
     * Local trips table helper; createTripInLocalDatabase writes each started trip through it.
     */
    private Trips trips;

    /**
     * The mode goes into a static field, not an Intent extra. Every instance shares it, the latest
     * call wins, and the value remains after this activity finishes.
     */
    public static Intent getIntent(Context context, int intentCallType) {
        sIntentCallType = intentCallType;
        return new Intent(context, LeadActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Permissions are checked first. The location client is built here only if a location
        // permission is already granted; otherwise onRequestPermissionsResult builds it after the
        // grant.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leads);
        trips = new Trips(this);
        checkPermission();
        // Without Play Services no client is built, so lat and lng stay 0.0 and currentAddress
        // stays empty for any trip started here.
        if (checkGooglePlayServices()) {
            Log.d("MyLocation", "Google Play Services available.");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
            }
        } else {
            Log.d("MyLocation", "Finishing test case since Google Play Services are not available");
            Toast.makeText(this, "Google Play Services are not available", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Connecting leads to onConnected, which starts the location requests. This can run from
     * onCreate, onRequestPermissionsResult and onActivityResult, and each call replaces the field
     * with a new client.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Returns true only for SUCCESS. For an error the user can resolve, the platform's error
     * dialog is shown first, with request code 0, and false is still returned.
     */
    private boolean checkGooglePlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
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
        leadsRecyclerView = (RecyclerView) findViewById(R.id.leads_recycler_view);
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        tvToolbarTitle = (TextView) findViewById(R.id.tv_title);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // The search icon is made visible here; its tap is handled by iv_search_icon in onClick.
        findViewById(R.id.iv_search).setVisibility(View.VISIBLE);
        searchBar = findViewById(R.id.search_bar);
        etSearchInput = (EditText) findViewById(R.id.et_search_input);
        ivSearch = (ImageView) findViewById(R.id.iv_search_icon);
    }

    @Override
    public void initListener() {
        // Both lists are created here, so this must run before setData, whose setRecyclerAdapter
        // hands vendorList to the adapter.
        tempVendorList = new ArrayList<>();
        vendorList = new ArrayList<>();
        ivAdd.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        findViewById(R.id.iv_clear_search).setOnClickListener(this);

        // The progress dialog is created here because getLeadListApiCall shows it on every load.
        progressDialog = DialogUtils.getProgressDialog(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters again from the full list. When the field is emptied, whether
                // by typing or by setText("") in toggleSearchBarVisibility or clearSearch,
                // resetSearch restores every lead.
                if (s.length() > 0) {
                    searchLeadList(etSearchInput.getText().toString());
                } else {
                    resetSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus also opens the soft keyboard, so a tap on the field, or
                // requestFocus from toggleSearchBarVisibility, lets typing start at once.
                if (hasFocus) {
                    etSearchInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etSearchInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }


    /**
     * A case-insensitive substring match on the lead name that keeps the full list's order. For
     * example, "mot" keeps "Example Motors" and drops "Example Retail". An empty string never
     * reaches here; onTextChanged sends that case to resetSearch.
     */
    private void searchLeadList(String searchString) {
        ArrayList<LeadModel> tempList = new ArrayList<>();
        for (int i = 0; i < tempVendorList.size(); i++) {
            if (tempVendorList.get(i).getName().toLowerCase().contains(searchString.toLowerCase()))
                tempList.add(tempVendorList.get(i));
        }
        // The list is refilled in place because the adapter holds this same list object and would
        // not see a new one.
        vendorList.clear();
        vendorList.addAll(tempList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows every loaded lead again by copying tempVendorList back into the displayed list.
     */
    private void resetSearch() {
        vendorList.clear();
        vendorList.addAll(tempVendorList);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onRestart() {
        // The list reloads on each return to this screen, for example after adding a lead. Loading
        // is asynchronous, so clearSearch, which hides the search bar and empties its text, runs
        // before the new data arrives.
        if (Utils.isNetworkAvailable(this)) {
            getLeadListApiCall();
        } else {
            getDataFromLocalDB();
        }
        super.onRestart();
        clearSearch();
    }

    /**
     * Created in setData. getDataFromLocalDB reads from it and onRemoteCallComplete writes to it.
     */
    private LeadsDatabase leadsDatabase;

    @Override
    public void setData() {
        userId = UserModel.getInstance(this).getId() + "";
        leadsDatabase = new LeadsDatabase(this);
        // Modes 20 and 1 set their own titles and show the same view, looked up by a fixed numeric
        // id. Every other mode gets the select-lead title and leaves that view as the layout
        // defines it.
        if (sIntentCallType == 20) {
            tvToolbarTitle.setText(R.string.text_leads);
            findViewById(2131296776).setVisibility(View.VISIBLE);
        } else if (sIntentCallType == 1) {
            tvToolbarTitle.setText(R.string.str_select_client);
            findViewById(2131296776).setVisibility(View.VISIBLE);
        } else {
            tvToolbarTitle.setText(R.string.label_select_lead);
        }
        // The adapter must exist before loading starts, because both load paths call
        // notifyDataSetChanged on it.
        setRecyclerAdapter();
        if (Utils.isNetworkAvailable(LeadActivity.this)) {
            getLeadListApiCall();
        } else {
            getDataFromLocalDB();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads leads on a worker thread, then fills both lists with the same contents and refreshes
     * the adapter on the UI thread.
     */
    private void getDataFromLocalDB() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The database is read on a worker thread. The list changes are posted back
                // because the adapter's list may only change on the UI thread. Unlike the server
                // path, no sort is applied.
                List<LeadModel> leads = leadsDatabase.getAllLeads();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vendorList.clear();
                        vendorList.addAll(leads);
                        tempVendorList.clear();
                        tempVendorList.addAll(vendorList);
                        mAdapter.notifyDataSetChanged();
                        Log.d(TAG, "length of local database:" + vendorList.size());
                    }
                });
            }
        });
        thread.start();

    }

    /**
     * Adds two fixed sample leads to the displayed list only. tempVendorList does not get them, so
     * any search or resetSearch drops them again.
     */
    private void setDefaultData() {
        ArrayList<LeadModel> vendorList = new ArrayList<>();

        LeadModel leadModel1 = new LeadModel();
        leadModel1.setId("1");
        leadModel1.setName("Example Motors");
        leadModel1.setAddress("Example Street 1, Example City");
        leadModel1.setContactPerson("Mr. Sample Person");
        leadModel1.setContactNo("+91-0000000001");
        leadModel1.setDesignation("(Manager)");

        vendorList.add(leadModel1);

        LeadModel leadModel2 = new LeadModel();
        leadModel2.setId("2");
        leadModel2.setName("Example Retail");
        leadModel2.setAddress("Example Street 2, Example City, Example State");
        leadModel2.setContactPerson("Mr. Demo Person");
        leadModel2.setContactNo("+91-0000000002");
        leadModel2.setDesignation("(Manager)");

        vendorList.add(leadModel2);
        this.vendorList.addAll(vendorList);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any tap is handled.
        Utils.hideSoftKeyboard(this);
        switch (v.getId()) {
            case R.id.iv_menu: {
                onBackPressed();
                break;
            }
            case R.id.iv_add: {
                // The add screen opens in mode 10 without awaiting a result; the list reloads
                // through onRestart when the user comes back.
                Intent intent = AddNewLeadActivity.getIntent(this, 10);
                startActivity(intent);
                break;
            }
            case R.id.iv_clear_search: {
                // The full list is restored before the bar closes, so reopening the search starts
                // from every lead.
                resetSearch();
                toggleSearchBarVisibility();
                break;
            }
            case R.id.iv_search_icon: {
                toggleSearchBarVisibility();
                break;
            }
        }
    }

    /**
     * Opening the bar focuses the field, which shows the keyboard through the focus listener.
     * Closing it hides the keyboard and empties the text, which also restores the full list
     * through the text watcher.
     */
    private void toggleSearchBarVisibility() {
        if (searchBar.getVisibility() == View.GONE) {
            searchBar.setVisibility(View.VISIBLE);
            etSearchInput.requestFocus();
        } else {
            Utils.hideSoftKeyboard(this);
            etSearchInput.clearFocus();
            etSearchInput.setText("");
            searchBar.setVisibility(View.GONE);
        }
    }


    private void setRecyclerAdapter() {
        leadsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This activity is both the adapter's click listener and its host, which routes taps to
        // onViewSelected and onCallInitiated.
        mAdapter = new LeadsRecyclerAdapter(this, vendorList, this);
        leadsRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // With the search bar open, the first back press only closes the search and restores the
        // list; the next one leaves the screen. The toolbar menu icon takes the same path.
        if (searchBar.getVisibility() == View.VISIBLE) {
            resetSearch();
            toggleSearchBarVisibility();
        } else
            super.onBackPressed();
    }


    /**
     * The response reaches onRemoteCallComplete because this activity is the listener. The swipe
     * spinner is turned off at once, not when the response arrives, and the progress dialog covers
     * the wait.
     */
    private void getLeadListApiCall() {
        if (Utils.isNetworkAvailable(this)) {
            progressDialog.show();
            new NetworkGetConnection(this, this).execute(Constants.getServiceUrl("v1/watsoo/fetchVendorList/" + userId));
            Log.i("urls is 394", Constants.getServiceUrl("v1/watsoo/fetchVendorList/" + userId));

        } else {
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A null or empty result is treated as a failed connection, and any other status than 200
     * shows the server's description. On success, both lists hold the leads sorted by name. The
     * sorted list is saved to the local database for offline use. Any exception is only printed.
     */
    @Override
    public void onRemoteCallComplete(String result) {
        BaseModel baseModel;
        try {
            swipeRefreshLayout.setRefreshing(false);
            DialogUtils.hideProgressDialog(progressDialog);
            if (Utils.getNonNullString(result).equals("")) {
                DialogUtils.showAlert(this, "Unable to connect to server. Please try again.", null);
                return;
            }
            baseModel = ParsingUtils.parseBaseModel(result);
            if (baseModel.getResponseCode() != 200) {
                DialogUtils.showAlert(this, baseModel.getResponseDesc(), null);
            } else {
                List<LeadModel> leadList = ParsingUtils.parseLeadArray(result);
                vendorList.clear();
                tempVendorList.clear();
                vendorList.addAll(leadList);
                // Sorting comes before tempVendorList is copied, so later search results keep the
                // sorted order.
                Collections.sort(vendorList);
                tempVendorList.addAll(vendorList);
                mAdapter.notifyDataSetChanged();
                Log.d(TAG, "onRemoteCallComplete: " + leadList.size());
                leadsDatabase.addClients(vendorList);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * selectedLead is stored before branching so a later result code 68 can act on it. The
     * position indexes vendorList, the filtered view, so a tap during a search still maps to the
     * lead that row shows.
     */
    @Override
    public void onViewSelected(int position) {
        selectedLead = vendorList.get(position);
        // Trip mode opens the reason dialog, filled in with the lead's contact person, designation
        // and number.
        if (sIntentCallType == SELECT_CLIENT_START_TRIP) {
            showNewTripReasonInfo(this, position, vendorList.get(position).getContactPerson(), vendorList.get(position).getDesignation(), vendorList.get(position).getContactNo());
        } else if (sIntentCallType == SELECT_CLIENT_ADD_COMMUNICATION) {
            // A lead with exactly one branch goes straight to the communication screen with that
            // branch. Zero or several branches open BranchesActivity with the whole branch list.
            // Both paths then finish this screen.
            if (vendorList.get(position).getBranchModels().size() == 1) {
                Intent intent = AddNewCommunicationActivity.getIntent(this);
                intent.putExtra("client_id", "" + vendorList.get(position).getId());
                intent.putExtra("branch", vendorList.get(position).getBranchModels().get(0));
                intent.putExtra("name", vendorList.get(position).getName());
                intent.putExtra("isBranch", true);
                intent.putExtra("contactperson", vendorList.get(position).getContactPerson());
                intent.putExtra("contactnumber", vendorList.get(position).getContactNo());
                intent.putExtra("type", "client");
                intent.putExtra("isComm", true);
                startActivity(intent);

            } else {
                Intent intent = new Intent(this, BranchesActivity.class);
                intent.putParcelableArrayListExtra("branches", vendorList.get(position).getBranchModels());
                intent.putExtra("isComm", true);
                intent.putExtra("clientName", vendorList.get(position).getName());
                intent.putExtra("id", vendorList.get(position).getId());
                intent.putExtra("contactperson", vendorList.get(position).getContactPerson());
                intent.putExtra("contactnumber", vendorList.get(position).getContactNo());
                startActivity(intent);

            }
            finish();
        } else if (sIntentCallType == 1) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("client", vendorList.get(position));
            Log.d("Selected for bid", returnIntent.toString());
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else if (sIntentCallType == SELECT_CLIENT) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("client", vendorList.get(position));
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else if (sIntentCallType == 69) {
            startActivity(HistoryActivity.getInstance(LeadActivity.this, vendorList.get(position).getId()));
        } else
            startActivityForResult(AddNewLeadActivity.getIntent(this, 13, vendorList.get(position)), 68);
    }


    /**
     * Same steps as the closing branch of toggleSearchBarVisibility, but without checking
     * visibility first. If the field held text, emptying it restores the list through the text
     * watcher.
     */
    private void clearSearch() {
        Utils.hideSoftKeyboard(this);
        etSearchInput.clearFocus();
        etSearchInput.setText("");
        searchBar.setVisibility(View.GONE);
    }

    @Override
    public void onCallInitiated(int position, String contactNumber) {
        if (sIntentCallType == SELECT_CLIENT_START_TRIP) {
            showNewTripReasonInfo(this, position, vendorList.get(position).getContactPerson(), vendorList.get(position).getDesignation(), vendorList.get(position).getContactNo());
        } else if (sIntentCallType == SELECT_CLIENT_ADD_COMMUNICATION) {
            Intent intent = AddNewCommunicationActivity.getIntent(this);
            intent.putExtra("client_id", "" + vendorList.get(position).getId());
            intent.putExtra("type", "client");
            startActivity(intent);
            finish();
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 21);
        } else {
            // ACTION_CALL places the call directly, which is why CALL_PHONE is checked first.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:".concat(contactNumber)));
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        if (searchBar.getVisibility() == View.VISIBLE) {
            resetSearch();
        }
        getLeadListApiCall();
    }

    /**
     * The request JSON is built before the network check so the same text can be queued offline.
     * Online, an anonymous listener handles the post: 409 means a trip is already running, and 200
     * records the trip locally and closes the screen. Offline, only one trip can wait: if one is
     * already queued, only an alert is shown; otherwise the JSON and a flag go into preferences
     * and the trip is recorded locally.
     */
    private void createODTripApiCall(int selectedVendor, String POV, String contactPerson, String travelmode, String designation, String phone) {
        String requestJson = getRequestJson(selectedVendor, POV, contactPerson, travelmode, designation, phone);
        if (Utils.isNetworkAvailable(this)) {
            progressDialog.show();
            new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
                @Override
                public void onRemoteCalComplete(String result) {
                    DialogUtils.hideProgressDialog(progressDialog);
                    if (Utils.getNonNullString(result).equals("")) {
                        DialogUtils.showAlert(LeadActivity.this, getString(R.string.server_conn_failed), null);
                        return;
                    }
                    BaseModel baseModel = ParsingUtils.parseBaseModel(result);
                    if (baseModel.getResponseCode() != 200) {
                        if (baseModel.getResponseCode() == 409)
                            DialogUtils.showAlert(LeadActivity.this, getString(R.string.trip_running), null);
                        else
                            DialogUtils.showAlert(LeadActivity.this, baseModel.getResponseDesc(), null);
                    } else {
                        // createTripInLocalDatabase already calls finish, so the finish below runs
                        // a second time on the same activity.
                        createTripInLocalDatabase(selectedVendor, POV, contactPerson, travelmode, designation, phone);
                        // Only a successful post starts the location-check service and sets the
                        // new-trip flag; the offline path does neither.
                        Utils.startLocationCheackService(LeadActivity.this);
                        Utils.setLastUsedTime(LeadActivity.this);
                        Toast.makeText(LeadActivity.this, getString(R.string.trip_ready), Toast.LENGTH_SHORT).show();
                        Constants.DataChanges.isNewTripStarted = true;
                        finish();
                    }
                }
            }, requestJson).execute(Constants.getServiceUrl("outwork/create_od"));
        } else if (PreferenceUtils.getBoolean(this, "is_new_trip_sync_pending"))
            DialogUtils.showAlert(this, getString(R.string.sync_pending), null);
        else {
            DialogUtils.showAlert(this, getString(R.string.sync_message), null);
            // The queued JSON keeps the coordinates, address and start time from this moment, not
            // from when it is later sent.
            PreferenceUtils.setString(this, "new_trip_sync_pending", requestJson);
            PreferenceUtils.setBoolean(this, "is_new_trip_sync_pending", true);
            Toast.makeText(this, getString(R.string.trip_ready), Toast.LENGTH_SHORT).show();
            createTripInLocalDatabase(selectedVendor, POV, contactPerson, travelmode, designation, phone);
            finish();
        }
    }


    /**
     * selectedItem indexes vendorList. The user and client ids are nested objects. startLatLong
     * joins the coordinates with a comma, for example lat 12.5 and lng 77.25 give "12.5,77.25",
     * and "0.0,0.0" before any fix. A JSONException is only printed, and whatever was added so far
     * is returned.
     */
    private String getRequestJson(int selectedItem, String POV, String contactPerson, String travelmode, String designation, String phone) {
        LeadModel vendor = vendorList.get(selectedItem);
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject users = new JSONObject();
            users.put("id", UserModel.getInstance(LeadActivity.this).getId() + "");
            jsonObject.put("users", users);

            JSONObject client = new JSONObject();
            client.put("id", vendor.getId());
            jsonObject.put("client", client);

            jsonObject.put("contactPerson", contactPerson);
            jsonObject.put("visitReason", POV);
            jsonObject.put("vendorName", vendor.getName());
            jsonObject.put("contactPersonDesignation", designation);
            jsonObject.put("startAddress", currentAddress);
            jsonObject.put("startLatLong", lat +"," + lng);
            jsonObject.put("travelMode", travelmode);
            jsonObject.put("conclusion", "");

            /*FOR NOTIFICATION*/
            jsonObject.put("deviceType", "Android");
            // If getToken returns null, JSONObject.put removes the "token" key instead of storing
            // a null.
            jsonObject.put("token", FirebaseInstanceId.getInstance().getToken());

            // The start time is sent as epoch milliseconds in a string. "type" is the only value
            // here sent as a JSON number.
            jsonObject.put("tripStartTime", "" + System.currentTimeMillis());
            jsonObject.put("isEnableTrackerApi", "" + PreferenceUtils.getTrackerApiStatus(LeadActivity.this));
            jsonObject.put("type", 1);
            jsonObject.put("phone", phone);
            jsonObject.put("relationshipType", "Existing Client");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onRemoteCalComplete(String result) {
        BaseModel baseModel;
        Log.d("CreateTrip", "Response=> " + result);
        DialogUtils.hideProgressDialog(progressDialog);
        if (Utils.getNonNullString(result).equals("")) {
            DialogUtils.showAlert(this, "Unable to connect to server. Please try again.", null);
            return;
        }
        baseModel = ParsingUtils.parseBaseModel(result);
        if (baseModel.getResponseCode() != 200) {
            if (baseModel.getResponseCode() == 409)
                DialogUtils.showAlert(this, "You have already running an trip!", null);
            else
                DialogUtils.showAlert(this, baseModel.getResponseDesc(), null);
        } else {
            Toast.makeText(this, getString(R.string.trip_started), Toast.LENGTH_SHORT).show();
            if (sIntentCallType == SELECT_CLIENT_START_TRIP)
                Constants.DataChanges.isNewTripStarted = true;
            finish();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d("ApiClientConnection", "onConnected");
        // Requests an update every 1000 ms at balanced accuracy. This request must exist before
        // getLocation passes it to requestLocationUpdates.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000); // Update location every second
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        getLocation();
    }

    private void getLocation() {
        // The fused location calls need a location permission, so nothing happens if neither is
        // held at this point.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location currentLocation = LocationServices.FusedLocationApi.
                    getLastLocation(mGoogleApiClient);
            // A cached last fix fills lat, lng and the address at once. Updates are requested with
            // or without one, and later fixes arrive in onLocationChanged.
            if (currentLocation != null) {
                lat = currentLocation.getLatitude();
                lng = currentLocation.getLongitude();
                // Reverse geocoding runs synchronously on this thread.
                getAddress(lat, lng);
                Log.d("Location", "Lat->" + lat + " ,lng->" + lng);
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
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
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("LeadTrip", "ConnectionFailed " + connectionResult);
    }


    private void checkPermission() {
        // On API 23 and above, if either location permission is missing, both are requested with
        // code 11; both branches make the same request. Below API 23 nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Permission is not granted
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            // Only the first result, fine location, is checked. For example, fine granted and
            // coarse denied still builds the client.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (checkGooglePlayServices()) {
                    Log.d("MyLocation", "Google Play Services available.");
                    buildGoogleApiClient();
                } else {
                    Log.d("MyLocation", "Finishing test case since Google Play Services are not available");
                    Toast.makeText(this, "Google Play Services are not available", Toast.LENGTH_SHORT).show();
                }
                // Asks again if either permission is still missing; when both are granted this
                // does nothing.
                checkPermission();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            Log.d("Location", "Lat-> " + lat + " ,Lang-> " + lng);
            getAddress(lat, lng);
        }
    }

    /**
     * The first address line of the first geocoder result becomes currentAddress. An empty result
     * list makes get(0) throw, and any exception is caught and printed, so currentAddress keeps
     * its previous value.
     */
    private void getAddress(double lat, double lng) {
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addressList = geocoder.getFromLocation(lat, lng, 1);
            String address = addressList.get(0).getAddressLine(0);

            String city = addressList.get(0).getLocality();
            String state = addressList.get(0).getAdminArea();
            String country = addressList.get(0).getCountryName();
            String postalCode = addressList.get(0).getPostalCode();
            String knownName = addressList.get(0).getFeatureName();
            currentAddress = address;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates are removed only when a client exists and is connected. It does not exist when
        // Play Services is missing or no location permission was ever granted.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            Log.d("onLocationChanged", "Removing Location Updates");
        }
    }


    /**
     * Request 11 builds the location client after an OK result, and 10 reloads the list. Result
     * 68 (an updated lead) copies the returned "email" onto the tapped lead and hands that lead
     * back as the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                buildGoogleApiClient();
            }
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                onRefresh();
            }
        } else if (resultCode == 68) {
            Log.d(TAG, "onActivityResult: ");
            Intent intent = new Intent();
            // This needs the returned data and a selectedLead set by onViewSelected. A missing
            // "email" extra sets the email to null.
            selectedLead.setEmail(data.getStringExtra("email"));
            intent.putExtra("client", selectedLead);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The dialog can't be cancelled by back or outside taps. Its close icon dismisses it and also
     * finishes the activity. Submitting requires a non-blank purpose and contact person, while
     * designation and contact number may be left blank. If building the dialog throws, the
     * exception is only printed and no dialog appears.
     */
    public void showNewTripReasonInfo(Context mContext, int position, String contactPerson, String designation, String contactNo) {
        if (mContext == null)
            return;
        try {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_reason_new_trip);
            if (dialog.getWindow() != null) {
                Window window = dialog.getWindow();
                // A transparent background and full width let the layout's own shape show edge to
                // edge.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            Button button = (Button) dialog.findViewById(R.id.btn_submit);
            final EditText etPovInfo = (EditText) dialog.findViewById(R.id.et_visit_purpose);
            final EditText etContactPerson = (EditText) dialog.findViewById(R.id.et_meeting_person);
            final EditText etContact = (EditText) dialog.findViewById(R.id.et_contact_no);
            final Spinner spinnerTravelMode = (Spinner) dialog.findViewById(R.id.spinnerTravelMode);
            final EditText etDesignation = (EditText) dialog.findViewById(R.id.et_designation);
            etContactPerson.setText(Utils.getNonNullString(contactPerson));
            etContact.setText(Utils.getNonNullString(contactNo));
            etDesignation.setText(Utils.getNonNullString(designation));
            // The spinner starts at its first option, so a travel mode is always selected when
            // Submit is tapped.
            String[] strings = new String[]{"Bike", "Car","Train"};
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, strings);
            spinnerTravelMode.setAdapter(arrayAdapter);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (etPovInfo.getText().toString().trim().isEmpty()) {
                        Toast.makeText(mContext, "Please enter purpose of visit", Toast.LENGTH_SHORT).show();
                    } else if (etContactPerson.getText().toString().trim().isEmpty()) {
                        Toast.makeText(mContext, "Please enter contact person to meet", Toast.LENGTH_SHORT).show();
                    } else {
                        String travelMode = (String) spinnerTravelMode.getSelectedItem();
                        if (lat != 0.0
                                && lng != 0.0) {
                            createODTripApiCall(position, etPovInfo.getText().toString().trim(), etContactPerson.getText().toString().trim(), travelMode, etDesignation.getText().toString().trim(), etContact.getText().toString().trim());
                        } else {
                            createODTripApiCall(position, etPovInfo.getText().toString().trim(), etContactPerson.getText().toString().trim(), travelMode, etDesignation.getText().toString().trim(), etContact.getText().toString().trim());
                        }
                        // The dialog closes right after the call starts; an offline or failed post
                        // shows its alert over the list.
                        dialog.dismiss();
                    }


                }
            });
            dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The trip number lives in preferences as "tripno". An empty value starts it at "1"; otherwise
     * it goes up by one, so "4" becomes "5". A non-numeric stored value would make parseInt throw
     * NumberFormatException.
     */
    private void createTripInLocalDatabase(int selectedVendor, String POV, String contactPerson, String travelmode, String designation, String contactNo) {
        LeadModel vendor = vendorList.get(selectedVendor);
        if (PreferenceUtils.getString(this, "tripno").equals("")) {
            PreferenceUtils.setString(this, "tripno", "1");
        } else {
            PreferenceUtils.setString(this, "tripno", "" + (Integer.parseInt(PreferenceUtils.getString(this, "tripno")) + 1));
        }
        // The row stores status "start", the coordinates and address as strings, the visit
        // details, the push token, the start time in milliseconds, and "C" followed by the lead's
        // auto id. The insert result is only logged.
        boolean insertData = trips.insertData(PreferenceUtils.getString(this, "tripno"), null, "start", "0", contactPerson, POV, vendor.getName(), designation, lat + "", lng + "", currentAddress, travelmode, "", "Android", FirebaseInstanceId.getInstance().getToken(), System.currentTimeMillis() + "", "0", "1", contactNo, "Existing Client", vendor.getId(), "C" + vendor.getAutoId());
        // Marks a trip as running in preferences, then closes the screen.
        PreferenceUtils.setBoolean(this, "is_trip_ongoing", true);
        Utils.setLastUsedTime(this);
        Log.d("Is inserted from client", insertData + "");
        finish();
    }
}

/*
 * A form that collects a client, vehicle, vendor, from and to cities, expenses, dockets and terms,
 * then posts them as one JSON body to v1/adhoc/saveAdhocTrip. setData picks the mode: view mode
 * fills the fields from the passed trip and disables them; otherwise it starts a fresh
 * AdhocTripModel and fires GET requests whose callbacks fill the pick lists and the name
 * suggestions. Pickers, dialogs and activity results write choices into adhocTripModel and into
 * clientId, fromId and toId, which isValid checks before saveTrip reads them together with the
 * text fields. setData needs the views found in initUI, and a picker opened before its load
 * returns shows an empty list.
 */
package com.galvatro.sales.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.fragment.AddImageDialog;
import com.galvatro.sales.fragment.CitiesDialogFragement;
import com.galvatro.sales.fragment.DialogFragTermsAndCond;
import com.galvatro.sales.models.AdhocExpenseModel;
import com.galvatro.sales.models.AdhocTripModel;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.CityModel;
import com.galvatro.sales.models.ClientModel;
import com.galvatro.sales.models.ConfigurationModel;
import com.galvatro.sales.models.DocketModel;
import com.galvatro.sales.models.ExpenseCategoryModel;
import com.galvatro.sales.models.VehicleModel;
import com.galvatro.sales.models.VendorModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The adhoc trip form: creates a trip, or (isView) shows one read-only, where its THC image can be
 * uploaded. The chosen values are kept in adhocTripModel.
 */
public class AddAdhocTripActivity extends BaseActivity implements View.OnClickListener, CitiesDialogFragement.Cities,
        DialogFragTermsAndCond.TermConditionResult, AddImageDialog.AddImage {

    /**
     * Extra keys written by getIntent and read back in setData.
     */
    private static final String EXTRA_IS_VIEW = "isView";
    private static final String EXTRA_TRIP = "trip";
    private static final String EXTRA_TITLE = "title";
    /**
     * Request code for AddDocketActivity, matched in onActivityResult. The other request code
     * handled there is a bare literal.
     */
    private static final int ADD_DOCKET = 11;

    private Toolbar toolbar;
    /**
     * True when the screen shows an existing trip. It turns off loading and editing and makes the
     * terms dialog read-only.
     */
    private boolean isView;
    /**
     * In create mode this is replaced by a new model in setData, so whatever trip came in the
     * extra is discarded.
     */
    private AdhocTripModel adhocTripModel;
    private TextView tvClient, tvVehicle, tvVendor, tvFrom, tvTo, tvExpenses, tvDockets, tvThc;
    private AutoCompleteTextView etBroker, etDriver;
    private EditText etBrokerNo, etDriverNo, etVendorFare, etOwnerFare, etAdvance, etRemarks;
    private ProgressDialog progressDialog;
    /**
     * These lists start empty and are replaced wholesale by load callbacks. Pickers build their
     * arrays from the current contents at click time.
     */
    private ArrayList<ClientModel> clientModels = new ArrayList<>();
    private ArrayList<VehicleModel> vehicleModels = new ArrayList<>();
    private ArrayList<VendorModel> vendorModels = new ArrayList<>();
    private ArrayList<CityModel> cityModels = new ArrayList<>();
    private ArrayList<ExpenseCategoryModel> expenseCategoryModels = new ArrayList<>();
    /**
     * An empty string means "not chosen", and isValid tests with isEmpty. The vehicle and vendor
     * ids are kept in adhocTripModel instead and tested against null.
     */
    private String clientId = "", fromId = "", toId = "";
    /**
     * isFrom is set before the city dialog opens so that citySelected knows which end was picked.
     * termsAccepted changes only in result(condition, accepted).
     */
    private boolean isFrom, termsAccepted;

    /**
     * The trip travels as an extra and comes back through getSerializableExtra in setData. The
     * title goes straight to the action bar.
     */
    public static Intent getIntent(Context context, boolean isView, AdhocTripModel tripModel, String title) {
        Intent intent = new Intent(context, AddAdhocTripActivity.class);
        intent.putExtra(EXTRA_IS_VIEW, isView);
        intent.putExtra(EXTRA_TRIP, tripModel);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here. The view lookups and listeners are done in initUI and
        // initListener.
        setContentView(R.layout.activity_add_adhoc_trip);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A static flag shared through Constants. It is cleared before the reload so the vehicle
        // list is fetched once per setting, for example on return from the "+ Add Vehicle" entry.
        if (Constants.isNewVehicleAdded) {
            Constants.isNewVehicleAdded = false;
            loadVehicles();
        }
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvClient = findViewById(R.id.tv_client);
        tvVehicle = findViewById(R.id.tv_vehicle);
        tvVendor = findViewById(R.id.tv_vendor);
        tvFrom = findViewById(R.id.tv_from);
        tvTo = findViewById(R.id.tv_to);
        tvExpenses = findViewById(R.id.tv_expenses);
        tvDockets = findViewById(R.id.tv_dockets);
        tvThc = findViewById(R.id.tv_thc);
        etBroker = findViewById(R.id.et_broker);
        etBrokerNo = findViewById(R.id.et_broker_no);
        etDriver = findViewById(R.id.et_driver);
        etDriverNo = findViewById(R.id.et_driver_no);
        etVendorFare = findViewById(R.id.et_vendor_fare);
        etOwnerFare = findViewById(R.id.et_owner_fare);
        etAdvance = findViewById(R.id.et_advance);
        etRemarks = findViewById(R.id.et_remarks);
        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // One listener serves these ten views, and onClick dispatches on the view id. In view mode
        // the hidden ones still carry it but cannot be tapped.
        for (int id : new int[]{R.id.tv_client, R.id.tv_vehicle, R.id.tv_vendor, R.id.tv_from, R.id.tv_to, R.id.tv_add_expense,
                R.id.tv_add_docket, R.id.tv_terms, R.id.tv_thc, R.id.btn_submit}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void setData() {
        isView = getIntent().getBooleanExtra(EXTRA_IS_VIEW, false);
        adhocTripModel = (AdhocTripModel) getIntent().getSerializableExtra(EXTRA_TRIP);
        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // View mode returns before any request, so the pick lists stay empty there.
        if (isView) {
            showTrip();
            return;
        }
        adhocTripModel = new AdhocTripModel();
        adhocTripModel.setExpenseList(new ArrayList<>());
        adhocTripModel.setDocketList(new ArrayList<>());
        // New trips start with the configured terms text; the terms dialog may later replace it.
        adhocTripModel.setTermCondition(ConfigurationModel.getTermsConditon());
        // Each load replaces one list and runs only on a 200 response. The four requests do not
        // depend on each other.
        load("v1/adhoc/fetchClientList", json -> clientModels = ParsingUtils.parseAllClients(json));
        load("v1/adhoc/fetchVendorList", json -> vendorModels = ParsingUtils.parseVendorData(json));
        loadVehicles();
        // The stored user's ltlId is appended to the path. One response supplies the cities, the
        // broker and driver suggestions, and the expense categories.
        load("v1/adhoc/fetchTripFormDetails/" + PreferenceUtils.getUserModel(this).getLtlId(), json -> {
            cityModels = ParsingUtils.parseAllCitiesInSingleApi(json);
            setSuggestions(etBroker, etBrokerNo, ParsingUtils.parseVendorSuggetions(json));
            setSuggestions(etDriver, etDriverNo, ParsingUtils.parseDriverSuggetion(json));
            try {
                // Categories are read from data.expenseCategories. On a JSONException the previous
                // list, empty at first, is kept.
                expenseCategoryModels = ParsingUtils.parseExpenseCategoryList(new JSONObject(json).getJSONObject("data").getJSONArray("expenseCategories"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    private void showTrip() {
        tvClient.setText(adhocTripModel.getRequestedBy());
        // Uses the same "name (type)" format that the vehicle picker shows.
        tvVehicle.setText(adhocTripModel.getDeviceName() + " (" + adhocTripModel.getDeviceType() + ")");
        tvVendor.setText(adhocTripModel.getVendorName());
        etBroker.setText(adhocTripModel.getVendorBrokerName());
        etBrokerNo.setText(adhocTripModel.getVendorBrokerPhone());
        etDriver.setText(adhocTripModel.getDriverName());
        etDriverNo.setText(adhocTripModel.getDriverNo());
        tvFrom.setText(adhocTripModel.getTripFrom());
        tvTo.setText(adhocTripModel.getTripTo());
        etVendorFare.setText(adhocTripModel.getVendorTripFare());
        etOwnerFare.setText(adhocTripModel.getVehicleOwnerTripFare());
        etAdvance.setText(adhocTripModel.getAdvanceOwnerFare());
        etRemarks.setText(adhocTripModel.getRemarks());
        showLists();
        ViewGroup form = findViewById(R.id.ll_form);
        // setEnabled on a ViewGroup does not reach its children, so only the direct children of
        // ll_form are disabled.
        for (int i = 0; i < form.getChildCount(); i++) {
            form.getChildAt(i).setEnabled(false);
        }
        // Re-enabled after the loop so the terms can still be read and a THC image added, even if
        // these views are children of the form.
        findViewById(R.id.tv_terms).setEnabled(true);
        tvThc.setEnabled(true);
        tvThc.setVisibility(View.VISIBLE);
        // An empty card URL means no image yet, which sets the label to invite an upload.
        tvThc.setText(adhocTripModel.getCardUrl().isEmpty() ? "Add THC image" : "THC image added");
        // Hidden so that nothing can be added or submitted in view mode.
        for (int id : new int[]{R.id.tv_add_expense, R.id.tv_add_docket, R.id.btn_submit}) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    /**
     * Wraps a GET. A response whose parsed code is not 200 is dropped without a message, leaving
     * the target list unchanged.
     */
    private void load(String path, NetworkGetConnection.GetJSONListener listener) {
        new NetworkGetConnection(this, json -> {
            if (ParsingUtils.parseBaseModel(json).getResponseCode() == 200) {
                listener.onRemoteCallComplete(json);
            }
        }).execute(Constants.getServiceUrl(path));
    }

    /**
     * A separate method because onResume reloads only this list.
     */
    private void loadVehicles() {
        load("v1/adhoc/fetchVehicleList", json -> vehicleModels = ParsingUtils.parseAllVehicles(json));
    }

    /**
     * Suggestions read "name(phone)"; picking one fills both fields.
     */
    private void setSuggestions(AutoCompleteTextView name, EditText phone, String[] suggestions) {
        // Each suggestion reads "name(phone)". For "Driver(12345)", lastIndexOf('(') is 6, so the
        // name becomes "Driver" and the phone becomes substring(7, 12), "12345". Using the last
        // '(' keeps any parenthesis inside the name. Passing false to setText stops the text from
        // refiltering the dropdown.
        name.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, suggestions));
        name.setOnItemClickListener((parent, view, position, id) -> {
            String picked = (String) name.getAdapter().getItem(position);
            name.setText(picked.substring(0, picked.lastIndexOf('(')), false);
            phone.setText(picked.substring(picked.lastIndexOf('(') + 1, picked.length() - 1));
        });
    }

    /**
     * The listener receives which, the index into names, which every caller maps back to the same
     * position in its source list.
     */
    private void pick(String title, String[] names, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setItems(names, listener).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_client:
                String[] clients = new String[clientModels.size()];
                for (int i = 0; i < clients.length; i++) {
                    clients[i] = clientModels.get(i).getName();
                }
                pick("Client", clients, (dialog, which) -> {
                    // Only the name goes into the model; the id is kept in clientId and sent
                    // separately in saveTrip.
                    clientId = clientModels.get(which).getId();
                    adhocTripModel.setRequestedBy(clients[which]);
                    tvClient.setText(clients[which]);
                });
                break;
            case R.id.tv_vehicle:
                // One extra slot holds the add entry. With 3 vehicles the array has 4 items, and
                // which == 3 opens AddVehicleActivity instead of choosing a vehicle.
                String[] vehicles = new String[vehicleModels.size() + 1];
                for (int i = 0; i < vehicleModels.size(); i++) {
                    vehicles[i] = vehicleModels.get(i).getName() + " (" + vehicleModels.get(i).getCategory() + ")";
                }
                vehicles[vehicleModels.size()] = "+ Add Vehicle";
                pick("Vehicle", vehicles, (dialog, which) -> {
                    if (which == vehicleModels.size()) {
                        startActivity(new Intent(this, AddVehicleActivity.class));
                    } else {
                        adhocTripModel.setDeviceId(vehicleModels.get(which).getId());
                        tvVehicle.setText(vehicles[which]);
                    }
                });
                break;
            case R.id.tv_vendor:
                String[] vendors = new String[vendorModels.size()];
                for (int i = 0; i < vendors.length; i++) {
                    vendors[i] = vendorModels.get(i).getName();
                }
                pick("Vendor", vendors, (dialog, which) -> {
                    adhocTripModel.setVendorId(vendorModels.get(which).getId());
                    tvVendor.setText(vendors[which]);
                });
                break;
            case R.id.tv_from:
            case R.id.tv_to:
                // Both city views share this branch. isFrom records which one was tapped, and the
                // dialog reports back through citySelected.
                isFrom = view.getId() == R.id.tv_from;
                CitiesDialogFragement citiesDialogFragement = new CitiesDialogFragement();
                citiesDialogFragement.setData(this, cityModels, isFrom ? "From city" : "To city");
                citiesDialogFragement.show(getSupportFragmentManager(), "select city");
                break;
            case R.id.tv_add_expense:
                String[] categories = new String[expenseCategoryModels.size()];
                for (int i = 0; i < categories.length; i++) {
                    categories[i] = expenseCategoryModels.get(i).getName();
                }
                pick("Expense", categories, (dialog, which) -> addExpense(expenseCategoryModels.get(which)));
                break;
            case R.id.tv_add_docket:
                // Passes the currently chosen cities, whose ids are still empty if they have not
                // been picked.
                startActivityForResult(AddDocketActivity.getInstance(this, cityModels, fromId, adhocTripModel.getTripFrom(), toId,
                        adhocTripModel.getTripTo()), ADD_DOCKET);
                break;
            case R.id.tv_terms:
                DialogFragTermsAndCond dialogFragTermsAndCond = new DialogFragTermsAndCond(this);
                Bundle bundle = new Bundle();
                // Both the editable flag and the FTL flag are the opposite of isView, so the
                // dialog can be edited only while creating.
                bundle.putBoolean(DialogFragTermsAndCond.ARG_EXTRA_EDITABLE, !isView);
                bundle.putString(DialogFragTermsAndCond.ARG_EXTRA_TERMS_CONDITION, adhocTripModel.getTermCondition());
                bundle.putBoolean(DialogFragTermsAndCond.ARG_EXTRA__FTL, !isView);
                dialogFragTermsAndCond.setArguments(bundle);
                dialogFragTermsAndCond.show(getSupportFragmentManager(), "terms");
                break;
            case R.id.tv_thc:
                // The dialog receives the trip model and reports success through ok.
                new AddImageDialog(this, adhocTripModel).show(getSupportFragmentManager(), AddImageDialog.TAG);
                break;
            case R.id.btn_submit:
                if (isValid()) {
                    saveTrip();
                }
                break;
        }
    }

    private void addExpense(ExpenseCategoryModel category) {
        EditText etAmount = new EditText(this);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setHint("Amount");
        // The amount is kept as the raw text. An empty entry is still added, and adding the same
        // category twice makes two entries.
        new AlertDialog.Builder(this).setTitle(category.getName()).setView(etAmount).setPositiveButton("Add", (dialog, which) -> {
            AdhocExpenseModel expense = new AdhocExpenseModel();
            expense.setExpensesCategoryId(category.getId());
            expense.setExpenseCategoryName(category.getName());
            expense.setAmount(etAmount.getText().toString());
            adhocTripModel.getExpenseList().add(expense);
            showLists();
        }).setNegativeButton("Cancel", null).show();
    }

    /**
     * Both summaries are rebuilt from the lists each time. trim drops the final newline, and
     * setLength(0) reuses the builder for the second list.
     */
    private void showLists() {
        StringBuilder text = new StringBuilder();
        for (AdhocExpenseModel expense : adhocTripModel.getExpenseList()) {
            text.append(expense.getExpenseCategoryName()).append(": ").append(expense.getAmount()).append("\n");
        }
        tvExpenses.setText(text.toString().trim());
        text.setLength(0);
        for (DocketModel docket : adhocTripModel.getDocketList()) {
            text.append(docket.getDocketNo()).append(" (").append(docket.getFrom()).append(" to ").append(docket.getTo()).append(")\n");
        }
        tvDockets.setText(text.toString().trim());
    }

    private boolean isValid() {
        // The first failing check in this order sets the message. For example, with neither client
        // nor vehicle chosen, only "Please Select Client" is shown. Advance, remarks and phone
        // numbers are not required.
        String message = clientId.isEmpty() ? "Please Select Client"
                : adhocTripModel.getDeviceId() == null ? "Please Select Vehicle"
                : adhocTripModel.getVendorId() == null ? "Please Select Vendor"
                : etDriver.getText().toString().trim().isEmpty() ? "Please Enter Driver Name"
                : fromId.isEmpty() || toId.isEmpty() ? "Please Select From and To City"
                : etVendorFare.getText().toString().isEmpty() || etOwnerFare.getText().toString().isEmpty() ? "Please Enter Vendor and Owner Fare"
                : !termsAccepted ? "Please Accept Terms & Conditions" : null;
        if (message != null) {
            DialogUtils.showAlert(this, message, null);
        }
        return message == null;
    }

    private void saveTrip() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PreferenceUtils.getUserModel(this).getLtlId());
            jsonObject.put("clientId", clientId);
            jsonObject.put("deviceId", adhocTripModel.getDeviceId());
            jsonObject.put("vendorId", adhocTripModel.getVendorId());
            // keys[i] is paired with fields[i], so both arrays must keep the same order and
            // length.
            String[] keys = {"vendorBrokerName", "vendorBrokerNo", "driverName", "driverNo", "vendorTripFare", "vehicleOwnerTripFare",
                    "advanceOwnerFare", "remarks"};
            EditText[] fields = {etBroker, etBrokerNo, etDriver, etDriverNo, etVendorFare, etOwnerFare, etAdvance, etRemarks};
            for (int i = 0; i < keys.length; i++) {
                jsonObject.put(keys[i], fields[i].getText().toString().trim());
            }
            jsonObject.put("tripFrom", adhocTripModel.getTripFrom());
            jsonObject.put("tripTo", adhocTripModel.getTripTo());
            // The trip date is the moment of submission, not any value entered on the form.
            jsonObject.put("tripDate", DateTimeUtils.getDateFromMilliSec(System.currentTimeMillis()));
            jsonObject.put("term_condition", adhocTripModel.getTermCondition());
            JSONArray expenses = new JSONArray();
            for (AdhocExpenseModel expense : adhocTripModel.getExpenseList()) {
                expenses.put(new JSONObject().put("expensesCategoryId", expense.getExpensesCategoryId()).put("amount", expense.getAmount()));
            }
            jsonObject.put("adhocExpenseDTOs", expenses);
            JSONArray dockets = new JSONArray();
            for (DocketModel docket : adhocTripModel.getDocketList()) {
                // Docket cities are sent as nested objects that carry only an id.
                dockets.put(new JSONObject().put("docketNo", docket.getDocketNo())
                        .put("fromCity", new JSONObject().put("id", docket.getFromId()))
                        .put("toCity", new JSONObject().put("id", docket.getToId())));
            }
            jsonObject.put("docket", dockets);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
            @Override
            public void onRemoteCalComplete(String jsonFromNet) {
                DialogUtils.hideProgressDialog(progressDialog);
                BaseModel baseModel = ParsingUtils.parseBaseModel(jsonFromNet);
                if (baseModel.getResponseCode() == 200) {
                    // The shared flag in Constants.DataChanges is raised before finishing. The
                    // toast shows the trip id parsed from the same response.
                    Constants.DataChanges.isNewTripStarted = true;
                    Toast.makeText(getApplicationContext(), "Trip " + ParsingUtils.parseAdhocTrip(jsonFromNet).getTripId() + " Created",
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // On failure the screen stays open with its data, so the user can correct the
                    // form and submit again.
                    DialogUtils.showAlert(AddAdhocTripActivity.this, baseModel.getResponseDesc(), null);
                }
            }
        }, jsonObject.toString()).execute(Constants.getServiceUrl("v1/adhoc/saveAdhocTrip"));
    }

    @Override
    public void citySelected(CityModel cityModel) {
        // The id is stored as a string in fromId or toId for validation and for AddDocketActivity,
        // and the name goes to the model and the view.
        if (isFrom) {
            fromId = "" + cityModel.getId();
            adhocTripModel.setTripFrom(cityModel.getName());
            tvFrom.setText(cityModel.getName());
        } else {
            toId = "" + cityModel.getId();
            adhocTripModel.setTripTo(cityModel.getName());
            tvTo.setText(cityModel.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned docket is appended and the summary redrawn. A cancelled result adds nothing.
        if (resultCode == RESULT_OK && requestCode == ADD_DOCKET) {
            adhocTripModel.getDocketList().add((DocketModel) data.getSerializableExtra("Docket"));
            showLists();
        } else if (resultCode == RESULT_OK && requestCode == 1234) {
            // A city returned under the literal code is added to cityModels, so later city dialogs
            // and docket screens include it.
            cityModels.add(data.getParcelableExtra("data"));
        }
    }

    /**
     * Nothing happens in this single-argument callback; only the two-argument form records
     * acceptance.
     */
    @Override
    public void result(String condition) {
    }

    @Override
    public void result(String condition, boolean accepted) {
        // Stores the returned text, which may have been edited, and whether it was accepted.
        // isValid requires acceptance.
        adhocTripModel.setTermCondition(condition);
        termsAccepted = accepted;
    }

    @Override
    public void ok() {
        Toast.makeText(this, "THC image uploaded", Toast.LENGTH_SHORT).show();
        tvThc.setText("THC image added");
    }

    @Override
    public void cancel() {
    }
}

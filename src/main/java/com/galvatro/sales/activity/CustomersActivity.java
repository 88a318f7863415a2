/*
 * Lists the customers linked to the signed-in user, lets the user filter them locally, and adds
 * new ones by customer code. getAllCustomer loads the server list into customerModels and copies
 * it into tempCustomerModels, the list given to the adapter. Search rebuilds tempCustomerModels
 * from customerModels, and an empty query restores the full copy. Adding a customer sends the code
 * to the server and reloads the whole list on success, and pull-to-refresh reloads it the same
 * way.
 */
package com.galvatro.sales.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.CustomerAdapter;
import com.galvatro.sales.models.CustomerModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomersActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = CustomersActivity.class.getName();

    private ImageView ivMenu, ivAdd, ivSearch;
    private TextView tvToolbarTitle;
    private View searchBar;
    private EditText etSearchInput;
    private RecyclerView customerRecycler;
    private CustomerAdapter customerAdapter;
    /**
     * Holds the full list from the last successful load; search reads from it but never changes
     * it.
     */
    private ArrayList<CustomerModel> customerModels = new ArrayList<>();
    /**
     * The list passed to CustomerAdapter; the code always updates it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<CustomerModel> tempCustomerModels = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers);
    }

    @Override
    public void initUI() {
        searchBar = findViewById(R.id.rl_search);
        ivMenu = (ImageView) findViewById(R.id.ivMenuIcon);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        findViewById(2131296779).setVisibility(View.VISIBLE);
        searchBar = findViewById(R.id.rl_search);
        etSearchInput = findViewById(R.id.et_search_input);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        customerRecycler = findViewById(R.id.leads_recycler_view);
        ivAdd.setVisibility(View.VISIBLE);
        findViewById(2131296776).setVisibility(View.VISIBLE);
        tvToolbarTitle.setText("Select Customer");
        etSearchInput = findViewById(R.id.et_search_input);
        // The adapter starts on the empty filtered list and shows data once getAllCustomer fills
        // it.
        customerAdapter = new CustomerAdapter(tempCustomerModels, this);
        customerRecycler.setLayoutManager(new LinearLayoutManager(this));
        customerRecycler.setAdapter(customerAdapter);


    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        ivAdd.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        findViewById(R.id.ivCross).setOnClickListener(this);
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A non-empty query filters the list, and clearing the text brings back every
                // loaded customer.
                if (charSequence.length() > 0) {
                    searchCustomer(etSearchInput.getText().toString());
                } else {
                    resetSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etSearchInput.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etSearchInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }


    /**
     * Reuses the payment-update dialog layout, relabeled as a customer code prompt. Add closes the
     * dialog only after a non-blank code has been sent on, and Cancel simply closes it.
     */
    public void addCustomer(Context context) {
        if (context != null) {
            try {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_update_payment);
                if (dialog.getWindow() != null) {
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                final EditText etCustomerCode = dialog.findViewById(R.id.et_location);
                TextView tvTitle = dialog.findViewById(R.id.tv_title);
                tvTitle.setText("Add Customer");
                etCustomerCode.setHint("Enter Customer Code");
                ((Button) dialog.findViewById(R.id.update_btn)).setText("Add");
                ((Button) dialog.findViewById(R.id.cancel_btn)).setText("Cancel");
                etCustomerCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
                dialog.findViewById(R.id.update_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The code is trimmed before both the check and the send, so an input of
                        // only spaces shows the toast and leaves the dialog open.
                        if (etCustomerCode.getText().toString().trim().isEmpty()) {
                            Toast.makeText(context, "Please enter Customer code", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        addCustomer(etCustomerCode.getText().toString().trim());
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the refresh spinner while the request runs. On responseCode 200 the list is reloaded
     * through getAllCustomer, which turns the spinner back on. Any other code, including 0 from
     * optInt when the field is missing, shows the server's responseDescription.
     */
    void addCustomer(String code) {
        swipeRefreshLayout.setRefreshing(true);
        NetworkGetConnection networkGetConnection = new NetworkGetConnection(CustomersActivity.this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                swipeRefreshLayout.setRefreshing(false);
                Log.d(TAG, "onRemoteCallComplete: " + jsonFromNet);
                try {
                    JSONObject jsonObject = new JSONObject(jsonFromNet);
                    if (jsonObject.optInt("responseCode") == 200) {
                        getAllCustomer();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        DialogUtils.showAlert(CustomersActivity.this, jsonObject.optString("responseDescription"), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The user id and the URL-encoded code are appended as path segments; for example, a code
        // of AB 12 is sent as AB%2012.
        networkGetConnection.execute("https://api.company.example/ptl-api//v1_web/set/client/user/" + PreferenceUtils.getUserModel(this).getId() + "/" + Uri.encode(code));
    }

    /**
     * Case-insensitive substring match on name, phone, address or client code, where any one field
     * is enough. For example, the query ra matches a customer named Ravi. Every call rebuilds the
     * filtered list from the full list.
     */
    private void searchCustomer(String query) {
        tempCustomerModels.clear();
        for (CustomerModel customerModel : customerModels) {
            if (customerModel.getName().toLowerCase().contains(query.toLowerCase()) || customerModel.getPhone().toLowerCase().contains(query.toLowerCase()) || customerModel.getAddress().toLowerCase().contains(query.toLowerCase()) || customerModel.getClientCode().toLowerCase().contains(query.toLowerCase())) {
                tempCustomerModels.add(customerModel);
            }
        }
        customerAdapter.notifyDataSetChanged();
    }

    private void resetSearch() {
        tempCustomerModels.clear();
        tempCustomerModels.addAll(customerModels);
        customerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setData() {
        getAllCustomer();
    }

    /**
     * Replaces both lists with the parsed response, so the adapter shows every customer after each
     * load, even if search text is still present. On a non-200 code, the lists keep their previous
     * contents and an alert is shown.
     */
    private void getAllCustomer() {
        swipeRefreshLayout.setRefreshing(true);
        NetworkGetConnection networkGetConnection = new NetworkGetConnection(CustomersActivity.this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                // The spinner is stopped before parsing, so a body that is not valid JSON still
                // ends the refresh.
                swipeRefreshLayout.setRefreshing(false);
                Log.d(TAG, "onRemoteCallComplete: " + jsonFromNet);
                try {
                    JSONObject jsonObject = new JSONObject(jsonFromNet);
                    if (jsonObject.optInt("responseCode") == 200) {
                        customerModels.clear();
                        customerModels.addAll(ParsingUtils.parseCustomers(jsonObject));
                        tempCustomerModels.clear();
                        tempCustomerModels.addAll(customerModels);
                        customerAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showAlert(CustomersActivity.this, jsonObject.optString("responseDescription"), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        networkGetConnection.execute("https://api.company.example/ptl-api//v1_web/get/client/user/" + PreferenceUtils.getUserModel(this).getId());
    }

    @Override
    public void onClick(View v) {
        Utils.hideSoftKeyboard(this);
        switch (v.getId()) {
            case R.id.ivMenuIcon:
                onBackPressed();
                break;
            case R.id.ivAdd:
                addCustomer(this);
                break;
            case R.id.ivSearch:
                toggleSearchBarVisibility();
                break;
            // Closing the search bar clears the text, and the text watcher then restores the full
            // list.
            case R.id.ivCross:
                toggleSearchBarVisibility();
                break;
        }
    }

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

    /**
     * A swipe-to-refresh gesture reloads the full list from the server.
     */
    @Override
    public void onRefresh() {
        getAllCustomer();
    }
}

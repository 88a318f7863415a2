/*
 * Shows the PUD list fetched from the server and lets the user filter it by name and return one
 * selection to the caller. The list is loaded again on every resume and on each swipe refresh. Two
 * lists are kept: pudModels holds the last successful response, and tempPudModels is the filtered
 * view that the adapter renders. Search edits tempPudModels in place from pudModels. The assign
 * button sends the adapter's selected PUD back as "RESULT_EXTRA" with RESULT_OK.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.PudsAdapter;
import com.galvatro.sales.interfaces.AppTextWatcher;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.PudModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

public class PudsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Owns the selection that the assign button reads through getSelectedPud.
     */
    private PudsAdapter adapter;
    /**
     * The full, unfiltered list from the last 200 response, and the only source that search and
     * reset copy from.
     */
    private ArrayList<PudModel> pudModels;

    //UI components
    private RecyclerView rvPuds;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText etSearchInput;
    private ImageView ivSearch;
    private View searchBar;
    /**
     * The same instance is handed to the adapter, so it is always cleared and refilled in place,
     * never reassigned, or the adapter would keep showing a stale list.
     */
    private ArrayList<PudModel> tempPudModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puds);
    }

    @Override
    public void initUI() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Select Pud");

        rvPuds = findViewById(R.id.pud_recyler);

        //search
        searchBar = findViewById(R.id.layout_search_bar);
        etSearchInput = findViewById(R.id.et_search);

        findViewById(R.id.iv_action2).setVisibility(View.VISIBLE);
        ivSearch = findViewById(R.id.iv_action2);

        pudModels = new ArrayList<>();
        // Both lists are empty here; they are filled only when the first response arrives.
        tempPudModels = new ArrayList<>(pudModels);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        rvPuds.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PudsAdapter(this, tempPudModels);
        rvPuds.setAdapter(adapter);


        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void setData() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // ivSearch is assigned in initUI, so initUI has to run before this method.
        ivSearch.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        etSearchInput.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both the query and each name are lowercased, so matching ignores case: "nor"
                // matches "NORTH". Clearing the field restores the full list.
                if (s.length() > 0) {
                    searchPudList(etSearchInput.getText().toString().toLowerCase());
                } else {
                    resetSearch();
                }
            }
        });
        findViewById(R.id.btn_assign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while reading the selection or building the result lands in the
                // catch, which shows the alert instead of returning a result.
                try {
                    Intent intent = new Intent();
                    intent.putExtra("RESULT_EXTRA", adapter.getSelectedPud());
                    // setResult has to come before onBackPressed so the caller receives RESULT_OK
                    // together with the extra.
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showAlert(PudsActivity.this, "Please select PUD to assign.", null);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        getPudListApiCall();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_action2:
                toggleSearchBarVisibility();
                break;
            case R.id.tv_cancel:
                resetSearch();
                // The hide branch of toggleSearchBarVisibility clears the text, which fires the
                // watcher with an empty string and resets the list a second time.
                toggleSearchBarVisibility();
                break;
        }
    }

    /**
     * Scans pudModels in order and keeps each entry whose lowercased name contains text, so the
     * original order is preserved. An empty result shows an empty list.
     */
    private void searchPudList(String text) {
        ArrayList<PudModel> filtered = new ArrayList<>();
        for (int i = 0; i < pudModels.size(); i++) {
            PudModel searchModel = pudModels.get(i);
            if (searchModel.getName().toLowerCase().contains(text)) {
                filtered.add(searchModel);
            }
        }
        tempPudModels.clear();
        tempPudModels.addAll(filtered);
        adapter.notifyDataSetChanged();
    }

    private void resetSearch() {
        tempPudModels.clear();
        tempPudModels.addAll(pudModels);
        adapter.notifyDataSetChanged();
    }

    private void toggleSearchBarVisibility() {
        // Any state other than GONE counts as shown. Hiding also clears focus and the keyboard and
        // empties the query.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, including the first start.
        getPudListApiCall();
    }

    private void getPudListApiCall() {
        // When offline, no request is made; the refresh spinner is stopped and an alert is shown.
        if (Utils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(progressDialog);

            NetworkGetConnection networkGetConnection = new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
                @Override
                public void onRemoteCallComplete(String response) {
                    try {
                        DialogUtils.hideProgressDialog(progressDialog);

                        // The spinner and the progress dialog are stopped before parsing, so they
                        // end even when parsing throws.
                        swipeRefreshLayout.setRefreshing(false);

                        BaseModel model = ParsingUtils.parseBaseModel(response);
                        ArrayList<PudModel> pudModelArrayList = ParsingUtils.parsePuds(response);
                        // On a non-200 code both lists keep their previous contents and only the
                        // server's description is shown.
                        if (model.getResponseCode() != 200) {
                            DialogUtils.showAlert(PudsActivity.this, model.getResponseDesc(), null);
                        } else {
                            // On success both lists are replaced with the same response, so the
                            // display shows the full set.
                            pudModels.clear();
                            tempPudModels.clear();
                            pudModels.addAll(pudModelArrayList);
                            tempPudModels.addAll(pudModelArrayList);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // The path ends with the LtlId of the stored user.
            String url = "https://api.company.example/ptl-api///mobile/v1/basebranch_specific/pud/" + PreferenceUtils.getUserModel(this).getLtlId();
            networkGetConnection.execute(url);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
        }
    }
}

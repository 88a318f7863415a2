/*
 * Loads the scheduled history entries for one customer code from the server and shows them in a
 * paged list with pull-to-refresh, search and date filters. Every load passes through
 * getDataFromApi, which remembers the dates and search it sent. The scroll flag decides whether a
 * successful reply replaces the list and rebuilds the adapter, or appends a further page. Tapping
 * assign on an entry opens a screen to pick a pickup person, then posts the assignment and reloads
 * on success.
 */
package com.galvatro.sales.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.PudsActivity;
import com.galvatro.sales.adapter.ScheduledAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.databinding.FragmentScheduledBinding;
import com.galvatro.sales.interfaces.EndlessRecyclerOnScrollListener;
import com.galvatro.sales.interfaces.OnAssignPudClickListener;
import com.galvatro.sales.interfaces.OnShareClickListener;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.HistoryModel;
import com.galvatro.sales.models.PudModel;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.repository.HistoryRepository;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ImageUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduledFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = ScheduledFragment.class.getCanonicalName();
    private FragmentScheduledBinding binding;
    private String customerCode;
    private ScheduledAdapter adapter;
    private ArrayList<HistoryModel> historyList;
    private LinearLayoutManager layoutManager;
    private String filter = "";
    /**
     * The dates and search of the loaded first page, which load-more asks for again.
     */
    private String fromDate = "", toDate = "", search = "";
    /**
     * False means the next successful reply replaces the list; true means it is appended. Each
     * successful reply resets it to false.
     */
    public boolean scroll = false;
    /**
     * Item count after the last successful reply, kept as a string because it is sent as the
     * offset when more is loaded.
     */
    private String lastPageSize = "0";
    private static final int REQUEST_ASSIGN_PUD = 2748;
    /**
     * The entry whose assign button was tapped last; its id goes into the assignment request.
     */
    private HistoryModel historyModelSelected;

    public static ScheduledFragment getInstance(String customer) {
        ScheduledFragment fragment = new ScheduledFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customer_code", customer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list, the customer code and the first load are all set up here, so each new view
        // starts from an empty list and page zero.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scheduled, container, false);
        binding.setLifecycleOwner(this);
        historyList = new ArrayList<>();
        getDataFromBundle();
        setObserver();
        hitServer("");
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        return binding.getRoot();
    }

    private void getDataFromBundle() {
        // Requires the arguments bundle built by getInstance.
        customerCode = getArguments().getString("customer_code");
    }

    public void hitServer(String filter) {
        // The stored filter is handed to HistoryRepository on this request and on every later one,
        // including load-more.
        this.filter = filter;
        scroll = false;
        getDataFromApi(customerCode, "scheduled", "0", "", "", "");
        Log.i(String.valueOf(this),"heloo");
    }

    private void setObserver() {
    }


    private void setAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        // Called on each fresh load, so a new adapter and layout manager are created every time
        // and the list is bound to them again.
        adapter = new ScheduledAdapter(getActivity(), Constants.HistoryType.SCHEDULED.getType(), historyList);
        adapter.setOnAssignPudClickListener(new OnAssignPudClickListener() {
            @Override
            public void onAssignPudClicked(HistoryModel historyModel) {
                historyModelSelected = historyModel;
                startActivityForResult(new Intent(getActivity(), PudsActivity.class), REQUEST_ASSIGN_PUD);
            }
        });
        adapter.setOnShareClickListener(new OnShareClickListener() {
            @Override
            public void onShareClicked(View view) {
                DialogUtils.showProgressDialog();
                // The row view is drawn to a bitmap at its current size, saved to a file, and that
                // file is shared. The progress dialog covers only the capture and save.
                File bitFile = ImageUtils.saveBitmap(ImageUtils.getBitmapFromView(view, view.getHeight(), view.getWidth()));
                DialogUtils.hideProgressDialog();
                ImageUtils.share(getActivity(), bitFile);
            }
        });
        binding.rvHistory.setLayoutManager(layoutManager);
        binding.rvHistory.setAdapter(adapter);
        Utils.addFabOffset(getContext(), binding.rvHistory);

        // The previous list's listener goes with it, so one scroll asks for one page.
        binding.rvHistory.clearOnScrollListeners();
        binding.rvHistory.addOnScrollListener(endLessListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A shared static flag; when it is set, the first page is reloaded and the flag is cleared
        // so that the reload happens only once.
        if (Constants.isPickUpCreated) {
            scroll = false;
            getDataFromApi(customerCode, "scheduled", "0", "", "", "");
            Constants.isPickUpCreated = false;
        }
    }

    private EndlessRecyclerOnScrollListener endLessListener() {
        return new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    Log.d("onLoadMore", "load" + historyList.size());
                    // Set before the call so that the reply is appended instead of replacing the
                    // list.
                    scroll = true;
                    // the number of loaded items is sent as the page offset
                    getDataFromApi(customerCode, "scheduled", lastPageSize, fromDate, toDate, search);

                } else
                    DialogUtils.showAlert(getActivity(), getString(R.string.alert_no_network), null);
            }
        };
    }

    private void getDataFromApi(String usercode, String type, String pageno, String from_date, String to_date, String search) {
        if (!Utils.isNetworkAvailable(getActivity())) {
            DialogUtils.showAlert(getActivity(), getString(R.string.alert_no_network), null);
            binding.swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // These are saved before the reply arrives, so a later load-more repeats this request's
        // dates and search even if the request fails.
        fromDate = from_date;
        toDate = to_date;
        this.search = search;
        try {
            DialogUtils.showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        new HistoryRepository(filter, usercode, type, pageno, from_date, to_date, search, response ->
        {
            // Both the progress dialog and the refresh spinner are stopped first, whatever the
            // reply holds.
            DialogUtils.hideProgressDialog();
            binding.swipeRefreshLayout.setRefreshing(false);
            try {
                if (response.optBoolean("success")) {
                    // A fresh load clears the list before the adapter is rebuilt, so the new
                    // adapter starts empty and is filled below.
                    if (!scroll) {
                        historyList.clear();
                        setAdapter();
                    }
                    scroll = false;
                    ArrayList<HistoryModel> historyModels = ParsingUtils.parseHistoryJson(response);
                    historyList.addAll(historyModels);
                    // Example: a first page of 10 entries gives "10"; load-more then sends offset
                    // 10, and 10 more entries make it "20".
                    lastPageSize = "" + historyList.size();

                    if (historyList.size() > 0) {
                        binding.tvNoData.setVisibility(View.GONE);
                    } else binding.tvNoData.setVisibility(View.VISIBLE);
                } else if (response.has("errorCode") && response.optString("errorCode").equals("402")) {
                    Toast.makeText(getActivity(), "" + response.optString("message"), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).hitApi();
    }


    public void setSearch(String query) {
        scroll = false;
        // Empty text reloads the unfiltered first page. Text of one to three characters loads
        // nothing, and only four or more characters are searched: "abc" is ignored, while "abcd"
        // is sent as the search.
        if (TextUtils.isEmpty(query))
            getDataFromApi(customerCode, "scheduled", "0", "", "", "");
        else {
            Log.d("Scheduled", "Search " + query);
            if (query.length() > 3)
                getDataFromApi(customerCode, "scheduled", "0", "", "", query);
        }
    }

    public void setSearchDateWise(String from_date, String to_date) {
        scroll = false;
        // Dates replace any search, because the search field is sent empty.
        getDataFromApi(customerCode, "scheduled", "0", from_date, to_date, "");
    }

    @Override
    public void onRefresh() {
        hitServer("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the pickup screen goes on; the chosen PudModel is read from
        // the RESULT_EXTRA extra.
        if (requestCode == REQUEST_ASSIGN_PUD && resultCode == Activity.RESULT_OK) {
            PudModel pudModel = data.getParcelableExtra("RESULT_EXTRA");
            assignPud(pudModel);
        }
    }

    private void assignPud(PudModel pudModel) {
        Log.i(TAG, "assignPud: " + pudModel.toString());

        assignPudApiCall(pudModel);

    }

    private void assignPudApiCall(PudModel pudModel) {
        // Without a network, only an alert is shown and nothing is sent.
        if (Utils.isNetworkAvailable(getContext())) {
            DialogUtils.showProgressDialog();
            new NetworkPostConnection(getContext(), new NetworkPostConnection.OnPostResponseListener() {
                @Override
                public void onRemoteCalComplete(String result) {
                    try {
                        DialogUtils.hideProgressDialog();
                        BaseModel baseModel = ParsingUtils.parseBaseModel(result);
                        // The server's description is shown whatever the code. Only responseCode
                        // 200 triggers a reload from page zero through onRefresh, which also
                        // resets the filter to empty.
                        DialogUtils.showAlert(getContext(), baseModel.getResponseDesc(), null);
                        if (baseModel.getResponseCode() == 200) {
                            onRefresh();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, getRequestJson(pudModel)).execute("https://api.company.example/ptl-api///mobile/v1/assign_order/pud");
        } else {
            DialogUtils.showAlert(getContext(), getString(R.string.network_not_available), null);
        }
    }

    private String getRequestJson(PudModel pudModel) {
        // Builds {userId, id, pickupAssignedToId: {id}} from the logged-in user, the selected
        // history entry and the chosen pickup person. If a put throws, the fields added so far are
        // still returned.
        JSONObject object = new JSONObject();
        try {
            PreferenceUtils.getUserModel(getContext());
            object.put("userId", PreferenceUtils.getUserModel(getContext()).getId());
            object.put("id",historyModelSelected.getId());
            JSONObject pickUpAssignedToId = new JSONObject();
            pickUpAssignedToId.put("id", pudModel.getId());
            object.put("pickupAssignedToId", pickUpAssignedToId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}

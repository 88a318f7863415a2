/*
 * Shows a paged list of in-transit shipment history for one customer, whose code comes from the
 * fragment arguments. Every load goes through getDataFromApi, which checks the network, remembers
 * the dates and search, and sends a HistoryRepository request. The response either replaces the
 * list and rebuilds the adapter, or appends a page when isScroll marks a scroll-triggered load.
 * lastPageSize carries the count already held as the offset for the next page. Refresh, search and
 * the date filter all clear isScroll and start again from offset "0".
 */
package com.galvatro.sales.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.TrackShipmentActivity;
import com.galvatro.sales.adapter.ScheduledAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.databinding.FragmentIntransitBinding;
import com.galvatro.sales.interfaces.EndlessRecyclerOnScrollListener;
import com.galvatro.sales.interfaces.OnDocketSelectionListener;
import com.galvatro.sales.interfaces.OnShareClickListener;
import com.galvatro.sales.interfaces.OnTrackClickListener;
import com.galvatro.sales.models.HistoryModel;
import com.galvatro.sales.repository.HistoryRepository;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ImageUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class InTransitFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = InTransitFragment.class.getName();
    private FragmentIntransitBinding binding;
    private LinearLayoutManager layoutManager;
    private ArrayList<HistoryModel> historyList;
    private ScheduledAdapter adapter;
    private String customerCode;
    /**
     * Sent with every request; only hitServer changes it.
     */
    private String filter = "";
    /**
     * True only from onLoadMore until its response is handled. It makes the response append
     * instead of clearing and rebuilding.
     */
    public boolean isScroll = false;
    // The dates and search of the loaded first page, which load-more asks for again.
    private String fromDate = "", toDate = "", search = "";
    /**
     * Item count held so far, as a string, sent as the next page's offset. For example, after two
     * pages of 10 it is "20".
     */
    private String lastPageSize = "0";

    /**
     * Stores the customer code under "customer_code", the key getDataFromBundle reads back.
     */
    public static InTransitFragment getInstance(String customerCode) {
        InTransitFragment fragment = new InTransitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customer_code", customerCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intransit, container, false);
        binding.setLifecycleOwner(this);
        historyList = new ArrayList<>();

        getDataFromBundle();
        isScroll = false;
        // The first load uses an empty filter and offset "0".
        hitServer("");

        binding.swipeRefreshLayout.setOnRefreshListener(this);
        return binding.getRoot();
    }

    public void hitServer(String filter) {
        binding.swipeRefreshLayout.setRefreshing(true);
        DialogUtils.showProgressDialog();
        this.filter = filter;
        isScroll = false;
        // A refresh always sends empty dates and search, so any earlier date range or search term
        // is dropped.
        getDataFromApi(customerCode, "intransit", "0", "", "", "");
    }

    private void getDataFromBundle() {
        customerCode = getArguments().getString("customer_code");
    }

    /**
     * Runs for each first-page response. historyList is the same object throughout (cleared just
     * before), and a new layout manager and adapter are built over it.
     */
    private void setAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new ScheduledAdapter(getActivity(), Constants.HistoryType.INTRANSIT.getType(), historyList);
        adapter.setOnTrackClickListener(new OnTrackClickListener() {

            @Override
            public void onTrackClicked(HistoryModel model) {
                // Opens a docket picker with the row's dockets. OK with nothing chosen shows a
                // toast and leaves the picker open. OK with a docket closes the picker and opens
                // tracking for that docket number with "istrack" set.
                DocketListfragement docketListfragement = new DocketListfragement();
                docketListfragement.setData(model.getDocketList(), new OnDocketSelectionListener() {
                    @Override
                    public void onOkClicked(String docketNumber) {
                        if(TextUtils.isEmpty(docketNumber)) {
                            Toast.makeText(getActivity(), "Please select a docket number!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        docketListfragement.dismiss();
                        Intent intent = new Intent(getActivity(), TrackShipmentActivity.class);
                        intent.putExtra(TrackShipmentActivity.INTENT_EXTRA_AWB_NUMBER, docketNumber);
                        intent.putExtra("istrack", true);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClicked() {
                        docketListfragement.dismissAllowingStateLoss();
                    }

                });
                docketListfragement.show(getChildFragmentManager(), TAG);
            }
        });

        adapter.setOnShareClickListener(new OnShareClickListener() {
            @Override
            public void onShareClicked(View view) {
                // Renders the row view to a bitmap, saves it to a file, and hands the file to
                // ImageUtils.share.
                DialogUtils.showProgressDialog();
                Bitmap bitmap = ImageUtils.getBitmapFromView(view, view.getHeight(), view.getWidth());
                File file = ImageUtils.saveBitmap(bitmap);
                DialogUtils.hideProgressDialog();
                ImageUtils.share(getActivity(), file);
            }
        });

        binding.rvHistory.setLayoutManager(layoutManager);
        binding.rvHistory.setAdapter(adapter);

        Utils.addFabOffset(getContext(), binding.rvHistory);
        // The previous list's listener goes with it, so one scroll asks for one page.
        binding.rvHistory.clearOnScrollListeners();
        binding.rvHistory.addOnScrollListener(endLessListener());
    }

    /**
     * The listener is tied to one layout manager. Because setAdapter creates a new manager each
     * time, the listener is created again as well. Load-more repeats the stored dates and search,
     * starting at lastPageSize.
     */
    private EndlessRecyclerOnScrollListener endLessListener() {
        return new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    Log.d("onLoadMore", "load" + historyList.size());
                    isScroll = true;
                    getDataFromApi(customerCode, "intransit", lastPageSize, fromDate, toDate, search);
                } else
                    DialogUtils.showAlert(getActivity(), getString(R.string.alert_no_network), null);
            }
        };
    }

    private void getDataFromApi(String customerCode, String type, String last, String fromDate, String toDate, String search) {
        // With no network, shows an alert, stops both progress indicators and returns before the
        // stored dates and search are overwritten.
        if (!Utils.isNetworkAvailable(getContext())) {
            DialogUtils.showAlert(getActivity(), getString(R.string.alert_no_network), null);
            DialogUtils.hideProgressDialog();
            binding.swipeRefreshLayout.setRefreshing(false);
            return;
        }
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.search = search;

        try {
            // Any exception from showing the progress dialog is caught and printed, so the request
            // still goes out.
            DialogUtils.showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback stops both progress indicators first. Only a response with "success" true
        // changes the list; otherwise the list and adapter stay as they were.
        HistoryRepository repository = new HistoryRepository(filter, customerCode, type, last, fromDate, toDate, search, response -> {
            DialogUtils.hideProgressDialog();
            binding.swipeRefreshLayout.setRefreshing(false);
            try {
                if (response.optBoolean("success")) {
                    // A fresh query replaces the list and its adapter. A scroll load keeps both
                    // and only adds rows.
                    if (!isScroll) {
                        historyList.clear();
                        setAdapter();
                    }
                    isScroll = false;
                    ArrayList<HistoryModel> list = ParsingUtils.parseHistoryJson(response);
                    historyList.addAll(list);
                    // Offset for the next page, such as 10 existing items plus 10 parsed giving
                    // "20".
                    lastPageSize = "" + historyList.size();
                    // Shows the no-data text only when the combined list is empty.
                    if (historyList.size() > 0)
                        binding.tvNoData.setVisibility(View.GONE);

                          else
                              binding.tvNoData.setVisibility(View.VISIBLE);

                }

            } catch (Exception e) {
                // A parsing or view error is printed, and the list may be left partly updated.
                e.printStackTrace();
            }

        });
        repository.hitApi();
    }


    /**
     * Empty text reloads the unfiltered first page. Text of four or more characters searches from
     * offset "0". One to three characters send nothing, so "abc" is ignored while "abcd" searches.
     */
    public void setSearch(String search) {
        // for search text
        isScroll = false;
        if (TextUtils.isEmpty(search)) {
            Log.d("InTransit", "Search " + search);
            getDataFromApi(customerCode, "intransit", String.valueOf(0), "", "", "");
        }else if (search.length() > 3) {
            getDataFromApi(customerCode, "intransit", String.valueOf(0), "", "", search);
        }

    }

    /**
     * A date-range query clears the search text and starts at offset "0".
     */
    public void setSearchDateWise(String startdate, String endDate) {
        isScroll = false;
        getDataFromApi(customerCode, "intransit", String.valueOf(0), startdate, endDate, "");
    }

    @Override
    public void onRefresh() {
        // A pull to refresh behaves like hitServer with an empty filter.
        hitServer("");
    }
}

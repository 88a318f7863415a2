/*
 * Shows delivered shipments for the customer code given to getInstance, fetched a page at a time
 * through HistoryRepository. A first-page request (refresh, text search or date search) clears
 * historyList and rebuilds the adapter and scroll listener. A load-more request sets isScroll, so
 * its response is added to the list instead. The offset for the next page is lastPageSize, which
 * is the row count after the last success. Load-more repeats the dates and search of the first
 * page. A row can be shared as an image of its view, or tracked after one of its dockets is
 * chosen.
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
import com.galvatro.sales.databinding.FragmentDeliveredBinding;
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

/**
 * Paged list of delivered shipments for one customer code, with pull-to-refresh, text search,
 * date-range search, load-more on scroll, sharing and tracking of a row's dockets.
 */
public class DeliveredFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Also used as the tag of the docket picker dialog.
     */
    private static final String TAG = DeliveredFragment.class.getName();
    private FragmentDeliveredBinding binding;
    private LinearLayoutManager layoutManager;
    /**
     * Owned here and handed to the adapter. Responses clear or extend it in place, and the adapter
     * picks up the change after notifyDataSetChanged.
     */
    private ArrayList<HistoryModel> historyList;
    private ScheduledAdapter adapter;
    private String customerCode;
    /**
     * Sent with every request, and changed only by hitServer.
     */
    private String filter = "";
    /**
     * Marks a load-more request, so that its successful response adds rows instead of replacing
     * them.
     */
    private boolean isScroll = false;
    // The dates and search of the loaded first page, which load-more asks for again.
    private String fromDate = "", toDate = "", search = "";
    /**
     * Offset sent by load-more: the row count after the last successful response, as a string.
     * After a first page of 20 rows and a second of 20, the next request asks from "40".
     */
    private String lastPageSize = "0";

    /**
     * The code travels in the arguments bundle, and onCreateView reads it back from there.
     */
    public static DeliveredFragment getInstance(String customerCode) {
        DeliveredFragment fragment = new DeliveredFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customer_code", customerCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_delivered, container, false);
        binding.setLifecycleOwner(this);
        historyList = new ArrayList<>();

        customerCode = getArguments().getString("customer_code");
        isScroll = false;
        // The first load starts as soon as the view exists. setAdapter runs only when the response
        // arrives, so the list stays empty until then.
        hitServer("");

        binding.swipeRefreshLayout.setOnRefreshListener(this);
        return binding.getRoot();
    }

    /**
     * Public reload, also used for refresh. It shows the spinner, stores the filter and asks for
     * page "0" with no dates and no search.
     */
    public void hitServer(String filter) {
        binding.swipeRefreshLayout.setRefreshing(true);
        this.filter = filter;
        isScroll = false;
        getDataFromApi(customerCode, "0", "", "", "");
    }

    /**
     * Runs on every first-page response, so a new layout manager, adapter and scroll listener
     * replace the old ones each time.
     */
    private void setAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new ScheduledAdapter(getActivity(), Constants.HistoryType.DELIVERED.getType(), historyList);
        // Tracking needs a single docket. The row's docket list opens in a picker, and
        // TrackShipmentActivity opens only once a docket has been chosen.
        adapter.setOnTrackClickListener(new OnTrackClickListener() {
            @Override
            public void onTrackClicked(HistoryModel model) {
                DocketListfragement docketListfragement = new DocketListfragement();
                docketListfragement.setData(model.getDocketList(), new OnDocketSelectionListener() {
                    @Override
                    public void onOkClicked(String docketNumber) {
                        // An empty choice shows a toast and leaves the picker open, so the user
                        // can choose again.
                        if (TextUtils.isEmpty(docketNumber)) {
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
        // The tapped row view is drawn to a bitmap, saved to a file, and the file is shared. The
        // progress dialog covers the draw and save steps, which run on the calling thread.
        adapter.setOnShareClickListener(new OnShareClickListener() {
            @Override
            public void onShareClicked(View view) {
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
     * Load-more sends the stored dates and search with offset lastPageSize, so the next page
     * continues the same query.
     */
    private EndlessRecyclerOnScrollListener endLessListener() {
        return new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    Log.d("onLoadMore", "load" + historyList.size());
                    // Set before the request so that its success adds to historyList instead of
                    // clearing it.
                    isScroll = true;
                    getDataFromApi(customerCode, lastPageSize, fromDate, toDate, search);
                } else
                    DialogUtils.showAlert(getActivity(), getString(R.string.alert_no_network), null);
            }
        };
    }

    /**
     * Every request goes through here. When offline, it stops the refresh spinner and returns
     * without touching the stored query. Otherwise it stores the dates and search for load-more
     * and sends the request.
     */
    private void getDataFromApi(String customerCode, String last, String fromDate, String toDate, String search) {
        if (!Utils.isNetworkAvailable(getContext())) {
            DialogUtils.showAlert(getActivity(), getString(R.string.alert_no_network), null);
            binding.swipeRefreshLayout.setRefreshing(false);
            return;
        }
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.search = search;
        // Searches arrive from the host's timer thread, where the dialog cannot be shown; the
        // fetch still runs.
        try {
            DialogUtils.showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        new HistoryRepository(filter, customerCode, "delivered", last, fromDate, toDate, search, response -> {
            DialogUtils.hideProgressDialog();
            binding.swipeRefreshLayout.setRefreshing(false);
            // A failed response leaves the list and lastPageSize as they were; only the spinners
            // stop.
            if (response.optBoolean("success")) {
                // A first-page response clears the list and rebuilds the adapter before adding
                // rows. Load-more keeps both.
                if (!isScroll) {
                    historyList.clear();
                    setAdapter();
                }
                // Reset here so that a later first-page response is not treated as load-more.
                isScroll = false;
                historyList.addAll(ParsingUtils.parseHistoryJson(response));
                adapter.notifyDataSetChanged();
                lastPageSize = "" + historyList.size();
                // The no-data text shows only when the list ends up empty.
                if (historyList.size() > 0)
                    binding.tvNoData.setVisibility(View.GONE);
                else
                    binding.tvNoData.setVisibility(View.VISIBLE);
            }
        }).hitApi();
    }

    /**
     * Empty text reloads the unfiltered first page, and text of four or more characters starts a
     * search. One to three characters send nothing, so the list keeps its last results: "abc" is
     * ignored, while "abcd" searches.
     */
    public void setSearch(String search) {
        isScroll = false;
        if (TextUtils.isEmpty(search)) {
            getDataFromApi(customerCode, "0", "", "", "");
        } else if (search.length() > 3) {
            getDataFromApi(customerCode, "0", "", "", search);
        }
    }

    /**
     * A date search drops any text search, which is sent empty.
     */
    public void setSearchDateWise(String startDate, String endDate) {
        isScroll = false;
        getDataFromApi(customerCode, "0", startDate, endDate, "");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh clears the filter as well as the dates and search.
        hitServer("");
    }
}

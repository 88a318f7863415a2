/*
 * Shows a list of active requirements in a RecyclerView and lets the user cancel one of them.
 * getFragmentInstance puts the list into the arguments under "active list" and keeps the callback
 * in a static field. When BaseFragment's onViewCreated calls initUI, the list is read back and
 * bound to the adapter. A cancel reported by the adapter is confirmed with a yes/no dialog and
 * then sent as a GET request carrying the requirement id. A responseCode of 200 is passed to the
 * host through the callback, and notifyList redraws the list after it changes.
 */
package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.ActiveBidAdapter;
import com.galvatro.sales.models.RequirementModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DialogUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveBiddingFragement extends BaseFragment implements ActiveBidAdapter.ActiveBidListener {
    private static final String TAG = "ActiveBiddingFragement";
    private RecyclerView recyclerView;
    private ArrayList<RequirementModel> requirementModels;
    private ActiveBidAdapter activeBidAdapter;
    /**
     * Static, so it is shared by every instance and holds whichever listener the latest
     * getFragmentInstance call passed in.
     */
    private static ActiveBidInterface activeBidInterface;
    private TextView tvNodata;

    @Override
    public void initListener() {

    }

    @Override
    public void setData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_active_bid, container, false);
    }

    @Override
    public void initUI(View view) {
        tvNodata = (TextView) view.findViewById(R.id.tv_no_data);
        // The key must match the one getFragmentInstance writes; without those arguments
        // getArguments() is null and this line throws.
        requirementModels = (ArrayList<RequirementModel>) getArguments().get("active list");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_active);
        activeBidAdapter = new ActiveBidAdapter(getActivity(), requirementModels, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(activeBidAdapter);
        // Only the empty case is set here; notifyList switches back to the list once rows exist
        // again.
        if (requirementModels.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Use this to create the fragment, because it is the only shown place that sets the static
     * callback used by onCancelRequirement.
     */
    public static Fragment getFragmentInstance(ArrayList<RequirementModel> requirementModels, ActiveBidInterface listener) {
        activeBidInterface = listener;
        Fragment fragment = new ActiveBiddingFragement();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("active list", requirementModels);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after initUI, since it uses the adapter and views created there. It toggles the
     * views both ways, so an empty list shows the text and a refilled list shows the rows.
     */
    public void notifyList() {
        Log.d(TAG, "notifying list");
        activeBidAdapter.notifyDataSetChanged();
        if (requirementModels.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancelRequirement(final RequirementModel requirementModel) {
        // The first Runnable sends the cancel request; the second is empty, so the other choice
        // does nothing further here.
        DialogUtils.showAlertWithYesNo(getActivity(), "Are you sure want to cancel requirement", new Runnable() {
            @Override
            public void run() {
                new NetworkGetConnection(getActivity(), new NetworkGetConnection.GetJSONListener() {
                    @Override
                    public void onRemoteCallComplete(String jsonFromNet) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonFromNet);
                            // optInt returns 0 when the field is absent, so a reply without
                            // responseCode shows the alert with whatever responseDescription
                            // holds. A body that is not JSON only prints the stack trace and shows
                            // nothing.
                            if (jsonObject.optInt("responseCode") == 200) {
                                activeBidInterface.onRequirementCancel();
                            } else {
                                DialogUtils.showAlert(ActiveBiddingFragement.this.getContext(), jsonObject.optString("responseDescription"), null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }).execute("http://tms.fleet.example/bid/v1/cancel_requirement/" + requirementModel.getId());
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        }, "Ok", "Cancel");


    }

    public interface ActiveBidInterface {
        public void onRequirementCancel();
    }
}

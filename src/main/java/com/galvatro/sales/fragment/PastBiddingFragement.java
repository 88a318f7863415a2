/*
 * Shows a list of past bids passed in through the arguments. getFragmentInstance stores the list
 * under "past list", and initUI reads it back, binds PastBidAdapter, and shows the no-data text
 * when it is empty. notifyList refreshes the adapter and switches between the list and the no-data
 * text.
 */
package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.PastBidAdapter;
import com.galvatro.sales.models.RequirementModel;

import java.util.ArrayList;

public class PastBiddingFragement extends BaseFragment {
    private PastBidAdapter pastBidAdapter;
    private ArrayList<RequirementModel> requirementModels = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView tvNodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.past_bid, container, false);
    }

    @Override
    public void initUI(View view) {
    tvNodata = view.findViewById(R.id.tv_no_data);
        // The key must match the one getFragmentInstance uses. With no arguments, getArguments()
        // is null and this line throws.
        requirementModels = (ArrayList<RequirementModel>) getArguments().get("past list");
        recyclerView = view.findViewById(R.id.recycler_past);
        pastBidAdapter = new PastBidAdapter(getActivity(), requirementModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(pastBidAdapter);
// Only the empty case changes visibility here; otherwise the layout's own visibility stays.
if (requirementModels.size()==0)
{
    tvNodata.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
}
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData() {

    }

    public static Fragment getFragmentInstance(ArrayList<RequirementModel> pastList) {
        Fragment fragment = new PastBiddingFragement();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("past list", pastList);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Relies on pastBidAdapter, tvNodata and recyclerView from initUI, so it must only be called
     * after initUI. The size of requirementModels decides which view is shown.
     */
    public void notifyList(){

    pastBidAdapter.notifyDataSetChanged();


        if (requirementModels.size()==0)
        {
            tvNodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
        else
        {
            tvNodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }


    }

}

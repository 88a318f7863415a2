/*
 * Lists pending adhoc trips in a recycler view, filled from outside through notifyData, with a
 * label shown when the list is empty. The no-data label is found in onCreateView and the recycler
 * view in initUI; setData then creates the backing list and binds it to the adapter. Row taps open
 * the trip detail screen, and a row's terms link opens the terms dialog with editing switched off.
 */
package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.AddAdhocTripActivity;
import com.galvatro.sales.adapter.AdhocTripRecyclerAdapter;
import com.galvatro.sales.models.AdhocTripModel;

import java.util.ArrayList;

public class PendingPayFragement extends BaseFragment
        implements AdhocTripRecyclerAdapter.TCclikcListener, DialogFragTermsAndCond.TermConditionResult {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView tripRecyclerView;
    private ArrayList<AdhocTripModel> adhocTripModels;
    private AdhocTripRecyclerAdapter adapter;
    private ArrayList<AdhocTripModel> originalList;
    private TextView tvNoData;

    @Override
    public void initUI(View view) {

        // tvNoData is not looked up here because onCreateView already found it in the inflated
        // view.
        tripRecyclerView = view.findViewById(R.id.leads_recycler_view);
    }

    public static Fragment getFragmentInstance() {

        return new PendingPayFragement();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData() {
        // The adapter is given this instance, and notifyData later refills it in place, so it must
        // not be reassigned after this.
        adhocTripModels = new ArrayList<>();
        setRecyclerAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_pay, container, false);
        tvNoData=view.findViewById(R.id.tv_no_data);
        return view;
    }



    private void setRecyclerAdapter() {
        adapter = new AdhocTripRecyclerAdapter(getActivity(), true, adhocTripModels, new AdhocTripRecyclerAdapter.OnRecyclerItemSelectListener() {
            @Override
            public void onRecyclerItemSelected(int position) {
                // The position maps straight into the list the adapter shows.
                AdhocTripModel trip = adhocTripModels.get(position);

                startActivityForResult(AddAdhocTripActivity.getIntent(getActivity(), true, trip, "Trip Details"), 4506);
            }
        },this);
        tripRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tripRecyclerView.setAdapter(adapter);
    }

    /**
     * Requires setData to have run, since the list and adapter are both created there. The
     * elements are copied into the held list, so later changes to the caller's list do not show
     * here until notifyData is called again.
     */
    public void notifyData(ArrayList<AdhocTripModel> arrayList) {
        this.adhocTripModels.clear();
        this.adhocTripModels.addAll(arrayList);
        adapter.notifyDataSetChanged();
        if (this.adhocTripModels.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void result(String value) {

    }

    @Override
    public void onTCclick(AdhocTripModel model) {

        // The dialog receives the trip's terms text with editing off and reports back to this
        // fragment, whose result callbacks do nothing.
        DialogFragTermsAndCond dialogFragment = new DialogFragTermsAndCond(this);
        Bundle data = new Bundle();
        data.putBoolean(DialogFragTermsAndCond.ARG_EXTRA_EDITABLE, false);
        data.putString(DialogFragTermsAndCond.ARG_EXTRA_TERMS_CONDITION, model.getTermCondition());
        data.putBoolean(DialogFragTermsAndCond.ARG_EXTRA__FTL, false);
        dialogFragment.setArguments(data);
        dialogFragment.show(getChildFragmentManager(), "");
    }

    @Override
    public void result(String value, boolean accepted) {

    }
}

/*
 * Shows a list of adhoc trips that are handed in from outside through notifyData, with a label
 * shown when there are none. setData builds an empty backing list and binds it to the recycler
 * adapter once; notifyData later refills that same list in place. Tapping a row opens the trip
 * detail screen for that entry, and tapping a row's terms link opens the terms dialog with editing
 * switched off.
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
import com.galvatro.sales.activity.AddAdhocTripActivity;
import com.galvatro.sales.adapter.AdhocTripRecyclerAdapter;
import com.galvatro.sales.models.AdhocTripModel;

import java.util.ArrayList;

public class PayRealeaseFragement extends BaseFragment implements AdhocTripRecyclerAdapter.TCclikcListener, DialogFragTermsAndCond.TermConditionResult {
    private RecyclerView tripRecyclerView;
    private ArrayList<AdhocTripModel> arrayList;
    private ArrayList<AdhocTripModel> originalList;

    private AdhocTripRecyclerAdapter adapter;
    private TextView tvNoData;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_pay_release, container, false);

    }

    @Override
    public void initUI(View view) {

        tripRecyclerView = view.findViewById(R.id.leads_recycler_view);
        tvNoData=view.findViewById(R.id.tv_no_data);
    }

    public static Fragment getFragmentInstance() {

        return new PayRealeaseFragement();
    }

    @Override
    public void initListener() {


    }
    @Override
    public void setData() {
        // initUI must have run first, since the adapter setup below uses the recycler view found
        // there.
        arrayList = new ArrayList<>();
        setRecyclerAdapter();
    }
    private void setRecyclerAdapter() {
        adapter = new AdhocTripRecyclerAdapter(getActivity(), false, arrayList, new AdhocTripRecyclerAdapter.OnRecyclerItemSelectListener() {
            @Override
            public void onRecyclerItemSelected(int position) {
                // The position indexes the same list the adapter renders, so it always matches the
                // tapped row.
                AdhocTripModel trip = arrayList.get(position);
                startActivityForResult(AddAdhocTripActivity.getIntent(getActivity(), true, trip, "Trip Details"), 4506);

            }
        },this);
        tripRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tripRecyclerView.setAdapter(adapter);
    }

    /**
     * The list is emptied and refilled rather than replaced, because the adapter holds a reference
     * to this exact instance and would not see a new list. Example: passing three trips hides the
     * no-data label, and passing an empty list shows it.
     */
    public void notifyData(ArrayList<AdhocTripModel> arrayList) {
        this.arrayList.clear();
        this.arrayList.addAll(arrayList);
        adapter.notifyDataSetChanged();

        if (this.arrayList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else tvNoData.setVisibility(View.VISIBLE);

    }

    @Override
    public void result(String value) {

    }

    @Override
    public void onTCclick(AdhocTripModel model) {
        // Editing is switched off and the trip's own terms text is passed in. The dialog is shown
        // through the child fragment manager, so it belongs to this fragment, and both result
        // callbacks below leave the screen unchanged.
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

/*
 * Shows a branch-wise report in a RecyclerView and fetches it through Retrofit for a date range
 * and a type. initUI finds the list view and creates the API interface; initListener creates the
 * empty list and the progress dialog; setData binds the adapter to that list. The host then calls
 * dates or hitApi. Each successful reply clears and refills the same list and notifies the
 * adapter. The start date, end date and type are kept in fields, so hitApi reuses the last dates
 * and dates reuses the last type.
 */
package com.galvatro.sales.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.BranchwiseRecyclerAdapter;
import com.galvatro.sales.models.BranchwiseModel;
import com.galvatro.sales.network.ApiInterface;
import com.galvatro.sales.network.RetrofitClientInstance;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BranchwiseFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView branchwiseRecyclerView;

    private BranchwiseRecyclerAdapter mAdapter;
    private ArrayList<BranchwiseModel.Data>branchWiseList;
    private ApiInterface apiInterface;
    private String startdate = "";
    private String enddate = "";
    /**
     * Starts as "all" and is overwritten on every hitApi call, so a later dates call repeats the
     * last chosen type.
     */
    String type = "all";
    private ProgressDialog progressDialog;

    public BranchwiseFragment() {


    }

    public static BranchwiseFragment getInstance() {
        return new BranchwiseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_branchwise, container, false);

    }

    @Override
    public void initUI(View view) {

        branchwiseRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        apiInterface = RetrofitClientInstance.getLtlInstance().create(ApiInterface.class);
    }

    @Override
    public void initListener() {
        // The adapter keeps this exact list, so replies must change it in place with clear and
        // addAll rather than replace it.
        branchWiseList = new ArrayList<>();

        progressDialog = DialogUtils.getProgressDialog(getActivity());

    }

    @Override
    public void setData() {


        setRecyclerAdapter();


    }


    private void setRecyclerAdapter() {


        branchwiseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BranchwiseRecyclerAdapter(getActivity(), branchWiseList);
        branchwiseRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Call this only after the view is created, because hitApi needs the progress dialog and API
     * interface that the view setup creates.
     */
    public void dates(String startdate, String enddate){
        this.startdate= startdate;
        this.enddate=enddate;

        hitApi(type);
    }
    public void hitApi(String type) {
        this.type=type;
        // Without a network only a toast is shown; no request is made and the list keeps its rows.
        if (Utils.isNetworkAvailable(getActivity())) {
            String fromMillis = DateTimeUtils.date_to_milliseconds(startdate);
            String toMillis = DateTimeUtils.date_to_milliseconds(enddate);
            progressDialog.show();
            // Both dates are sent as millisecond strings produced by DateTimeUtils.
            String url ="http://tms.fleet.example/mobile_ftl/v1/get_piece_base_branch_wise_report?fromDate="+fromMillis+"&toDate="+toMillis+ "&type=" + this.type;
            apiInterface.getBranchWiseReport(url).enqueue(new Callback<BranchwiseModel>() {
                @Override
                public void onResponse(Call<BranchwiseModel> call, Response<BranchwiseModel> response) {
                    // Hidden before the body is checked, so the dialog closes whatever the
                    // outcome.
                    DialogUtils.hideProgressDialog(progressDialog);
                    // A null body, or a null data list on a 200 code, throws inside the try and
                    // ends in the "Internal Server Error" toast.
                    BranchwiseModel model = response.body();

                    try {
                        if (model.getResponseCode() == 200) {
                            // Cleared on every 200 reply, so an empty result removes the old rows
                            // as well as showing the toast.
                            branchWiseList.clear();
                            if (model.getData().size() != 0) {
                                branchWiseList.addAll(model.getData());
                            } else {
                                Toast.makeText(getActivity(), "No Branch Found", Toast.LENGTH_SHORT).show();

                            }
                            mAdapter.notifyDataSetChanged();

                        } else if (model.getResponseCode() == 401) {
                            // For a 401 the server's description is shown and the current rows
                            // stay.
                            Toast.makeText(getActivity(), model.getResponseDescription(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BranchwiseModel> call, Throwable t) {
                    // A transport failure is only logged and the dialog hidden; no toast is shown
                    // and the list is unchanged.
                    Log.e("error", "onFailure: ", t);
                    DialogUtils.hideProgressDialog(progressDialog);
                }
            });
        }else {

            Toast.makeText(getActivity(), "No Network Found", Toast.LENGTH_SHORT).show();

        }


    }
}

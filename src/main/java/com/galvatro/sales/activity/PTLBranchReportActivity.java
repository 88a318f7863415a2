/*
 * Shows the PTL dashboard figures per branch for the range passed in the "startdate" and "enddate"
 * extras. setData binds an empty list to PTLReportRecyclerAdapter, and hitApi fills it from a
 * Retrofit call on the LTL client instance, keyed by the user's LTL id. No dialog appears on
 * failure: an empty or non-200 body gives a short toast, and a transport failure is only logged.
 */
package com.galvatro.sales.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.PTLReportRecyclerAdapter;
import com.galvatro.sales.models.PTLBranchReportModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.ApiInterface;
import com.galvatro.sales.network.RetrofitClientInstance;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PTLBranchReportActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerBranchReport;
    /**
     * Rows are the model's nested Data entries; the adapter holds this list and sees additions
     * only through notifyDataSetChanged.
     */
    private ArrayList<PTLBranchReportModel.Data> reportList;
    private PTLReportRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptl_branch_report);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("PTL Branch Report");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerBranchReport = findViewById(R.id.recycler_branch_report);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setData() {
        reportList = new ArrayList<>();
        recyclerBranchReport.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PTLReportRecyclerAdapter(this, reportList);
        recyclerBranchReport.setAdapter(adapter);
        // Both extras are expected. They appear in the subtitle as given and go into the query
        // through Utils.formatConverter.
        hitApi(getIntent().getStringExtra("startdate"), getIntent().getStringExtra("enddate"));
    }

    /**
     * The PTL dashboard's call for the dashboard's range, per branch.
     */
    private void hitApi(String startdate, String enddate) {
        toolbar.setSubtitle(startdate + " - " + enddate);
        // The id parameter is the user's LTL id, not the app user id, and isBranchWise=true
        // selects the per-branch breakdown.
        String url = "http://api.sales-app.example/ptl-api//sp3_v1_web/v1/ptl/dashboard" + "?id=" + UserModel.getInstance(this).getLtlId() + "&fromDate=" + Utils.formatConverter(startdate) + "&toDate=" + Utils.formatConverter(enddate) + "&isBranchWise=true";
        RetrofitClientInstance.getLtlInstance().create(ApiInterface.class).getPTLBranchReport(url).enqueue(new Callback<PTLBranchReportModel>() {
            @Override
            public void onResponse(Call<PTLBranchReportModel> call, Response<PTLBranchReportModel> response) {
                PTLBranchReportModel model = response.body();
                // A null body (Retrofit gives one on a non-2xx status), a non-200 code or an empty
                // data list all lead to the toast.
                if (model != null && model.getResponseCode() == 200 && !model.getData().isEmpty()) {
                    reportList.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(PTLBranchReportActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PTLBranchReportModel> call, Throwable t) {
                // Failures are only logged, so the list stays empty and the user sees no message.
                Log.e("error", "onFailure: ", t);
            }
        });
    }
}

/*
 * Lists the signed-in user's daily reports. setData hands one empty list to DailyReportAdapter,
 * then fetches the report list for the stored user's id and appends the parsed rows into that same
 * list. A response code other than 200 shows the server's description in an alert instead.
 */
package com.galvatro.sales.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.DailyReportAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.DailyReportModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;

import java.util.ArrayList;

public class DailyReportActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerDailyReport;
    private ArrayList<DailyReportModel> dailyReportModels;
    private DailyReportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_report);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Daily Report");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerDailyReport = findViewById(R.id.recycler_daily_report);
    }

    @Override
    public void initListener() {
        // Uses the toolbar that initUI found, so initUI has to run before this.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setData() {
        // The adapter holds this very list, so rows added in the callback below appear after
        // notifyDataSetChanged without building a new adapter.
        dailyReportModels = new ArrayList<>();
        recyclerDailyReport.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DailyReportAdapter(this, dailyReportModels);
        recyclerDailyReport.setAdapter(adapter);
        // The path ends with the stored user's id, so user 42 requests
        // v1/sales/fetchDailyReportList/42.
        new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                BaseModel baseModel = ParsingUtils.parseBaseModel(jsonFromNet);
                if (baseModel.getResponseCode() == 200) {
                    // Rows are only appended here, and setData creates a fresh list before each
                    // fetch, so the list starts empty each time.
                    dailyReportModels.addAll(ParsingUtils.parseDailyReportList(jsonFromNet));
                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtils.showAlert(DailyReportActivity.this, baseModel.getResponseDesc(), null);
                }
            }
        }).execute(Constants.getServiceUrl("v1/sales/fetchDailyReportList/" + PreferenceUtils.getUserModel(this).getId()));
    }
}

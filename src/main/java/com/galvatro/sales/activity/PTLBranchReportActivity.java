package com.galvatro.sales.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.PTLReportRecyclerAdapter;
import com.galvatro.sales.models.PTLBranchReportModel;

import java.util.ArrayList;

public class PTLBranchReportActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerBranchReport;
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
    }
}

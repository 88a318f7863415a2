package com.galvatro.sales.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.OrdersDevicerecyclerviewadapter;
import com.galvatro.sales.models.AdhocPlanningVehicleModel;

import java.util.ArrayList;

public class AdhocPlanningActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerAdhocPlanning;
    private ArrayList<AdhocPlanningVehicleModel> vehicleModels;
    private OrdersDevicerecyclerviewadapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adhoc_planning);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Adhoc Planning");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerAdhocPlanning = findViewById(R.id.recycler_adhoc_planning);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setData() {
        vehicleModels = new ArrayList<>();
        recyclerAdhocPlanning.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrdersDevicerecyclerviewadapter(this, vehicleModels);
        recyclerAdhocPlanning.setAdapter(adapter);
    }
}

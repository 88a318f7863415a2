package com.galvatro.sales.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.galvatro.sales.R;

public class AssignDeliveryPudActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_delivery_pud);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Assign PUD");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setData() {

    }
}

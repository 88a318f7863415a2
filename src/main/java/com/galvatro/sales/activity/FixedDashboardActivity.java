package com.galvatro.sales.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvatro.sales.R;

public class FixedDashboardActivity extends BaseActivity {

    private Toolbar toolbar;
    @BindView(R.id.Yesterdaybutton)
    Button Yesterdaybutton;
    @BindView(R.id.pickupDone)
    TextView pickupDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_dashboard);
        ButterKnife.bind(this);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Fixed Dashboard");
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

    @OnClick(R.id.Yesterdaybutton)
    public void onClick() {

    }
}

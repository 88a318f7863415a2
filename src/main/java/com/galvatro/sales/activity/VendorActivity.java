package com.galvatro.sales.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.galvatro.sales.R;

public class VendorActivity extends BaseActivity {

    private static final String EXTRA_INTENT_CALL_TYPE = "intentCallType";

    private Toolbar toolbar;
    private int intentCallType;

    public static Intent getIntent(Context context, int intentCallType) {
        Intent intent = new Intent(context, VendorActivity.class);
        intent.putExtra(EXTRA_INTENT_CALL_TYPE, intentCallType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Vendors");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setData() {
        intentCallType = getIntent().getIntExtra(EXTRA_INTENT_CALL_TYPE, -1);
    }
}

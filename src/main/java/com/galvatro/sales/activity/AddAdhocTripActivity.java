package com.galvatro.sales.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.galvatro.sales.R;
import com.galvatro.sales.models.AdhocTripModel;

public class AddAdhocTripActivity extends BaseActivity {

    private static final String EXTRA_IS_VIEW = "isView";
    private static final String EXTRA_TRIP = "trip";
    private static final String EXTRA_TITLE = "title";

    private Toolbar toolbar;
    private boolean isView;
    private AdhocTripModel adhocTripModel;

    public static Intent getIntent(Context context, boolean isView, AdhocTripModel tripModel, String title) {
        Intent intent = new Intent(context, AddAdhocTripActivity.class);
        intent.putExtra(EXTRA_IS_VIEW, isView);
        intent.putExtra(EXTRA_TRIP, tripModel);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_adhoc_trip);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setData() {
        isView = getIntent().getBooleanExtra(EXTRA_IS_VIEW, false);
        adhocTripModel = (AdhocTripModel) getIntent().getSerializableExtra(EXTRA_TRIP);
        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }
}

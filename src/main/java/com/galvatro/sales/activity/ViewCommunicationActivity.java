package com.galvatro.sales.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.galvatro.sales.R;

public class ViewCommunicationActivity extends BaseActivity {

    private static final String EXTRA_CLIENT = "client";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_NAME = "name";

    private Toolbar toolbar;
    private boolean client;
    private String id;
    private String name;

    public static Intent getIntent(Context context, boolean client, String id, String name) {
        Intent intent = new Intent(context, ViewCommunicationActivity.class);
        intent.putExtra(EXTRA_CLIENT, client);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_communication);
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
        client = getIntent().getBooleanExtra(EXTRA_CLIENT, false);
        id = getIntent().getStringExtra(EXTRA_ID);
        name = getIntent().getStringExtra(EXTRA_NAME);
        getSupportActionBar().setTitle(name);
    }
}

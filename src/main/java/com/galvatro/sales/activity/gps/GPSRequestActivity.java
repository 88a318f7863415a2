/*
 * Lists GPS requests under a custom toolbar whose menu icon acts as the back button. initUI finds
 * the views and gives the list a vertical linear layout, initListener routes menu taps to onClick,
 * and setData writes the title and sets a GPSRequestAdapter built with this activity.
 */
package com.galvatro.sales.activity.gps;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.BaseActivity;
import com.galvatro.sales.adapter.gps.GPSRequestAdapter;

/**
 * GPS requests, one row each (GPSRequestAdapter).
 */
public class GPSRequestActivity extends BaseActivity implements View.OnClickListener, GPSRequestAdapter.OnItemClickListener {
    private ImageView ivMenu;
    private TextView tvToolbarTitle;
    private RecyclerView rvGpsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_request);
    }

    @Override
    public void initUI() {
        ivMenu = findViewById(R.id.iv_menu);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        rvGpsRequest = findViewById(R.id.rv_gps_request);
        // A RecyclerView lays out no rows without a layout manager, so one is set as soon as the
        // view is found.
        rvGpsRequest.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {
        ivMenu.setOnClickListener(this);
    }

    @Override
    public void setData() {
        tvToolbarTitle.setText("GPS Request");
        rvGpsRequest.setAdapter(new GPSRequestAdapter(this));
    }

    @Override
    public void onClick(View view) {
        // Checked by id because this listener is the one attached to the menu icon; taps on any
        // other view are ignored.
        if (view.getId() == R.id.iv_menu) {
            onBackPressed();
        }
    }

    @Override
    public void onInfoClickListener(int position) {
    }
}

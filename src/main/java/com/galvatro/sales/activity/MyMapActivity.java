package com.galvatro.sales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galvatro.sales.R;
import com.google.android.gms.maps.model.LatLng;

/**
 * Opens at the "location" extra and returns the position as the doubles "Lat" and "lang".
 */
public class MyMapActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView tvLocation;
    private Button btnSelectLocation;
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_map);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Location");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvLocation = findViewById(R.id.tv_location);
        btnSelectLocation = findViewById(R.id.btn_select_location);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        btnSelectLocation.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("Lat", latLng.latitude);
            intent.putExtra("lang", latLng.longitude);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void setData() {
        latLng = getIntent().getParcelableExtra("location");
        tvLocation.setText(latLng.latitude + ", " + latLng.longitude);
    }
}

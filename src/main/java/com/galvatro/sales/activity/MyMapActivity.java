/*
 * Lets the user pick a point on a map. setData reads the starting LatLng from the intent, shows it
 * as text and asks the map fragment for its map asynchronously. latLng is the one piece of shared
 * state: onMapReady puts a marker there, and each tap overwrites it, moves the marker and updates
 * the text. The select button returns whatever latLng holds at that moment.
 */
package com.galvatro.sales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galvatro.sales.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Opens at the "location" extra; a tap on the map moves the marker there. OK returns the marker's
 * position as the doubles "Lat" and "lang".
 */
public class MyMapActivity extends BaseActivity implements OnMapReadyCallback {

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
            // The extra names are exactly "Lat" and "lang"; a caller has to read them back under
            // those names.
            intent.putExtra("Lat", latLng.latitude);
            intent.putExtra("lang", latLng.longitude);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void setData() {
        // The caller must supply a Parcelable LatLng under "location"; both the text and the first
        // marker read it.
        latLng = getIntent().getParcelableExtra("location");
        tvLocation.setText(latLng.latitude + ", " + latLng.longitude);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        Marker marker = map.addMarker(new MarkerOptions().position(latLng));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        // The listener captures the single marker created above, so taps move that marker instead
        // of adding new ones.
        map.setOnMapClickListener(point -> {
            latLng = point;
            marker.setPosition(point);
            tvLocation.setText(point.latitude + ", " + point.longitude);
        });
    }
}

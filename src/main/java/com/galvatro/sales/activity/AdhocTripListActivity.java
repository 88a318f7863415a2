/*
 * Fetches the user's adhoc trips in one request and splits them between two tab fragments by their
 * released flag. The fragments are created once in initUI and kept in fields, so getTrips can hand
 * each its own list after every load. Loading happens after the first layout, and again on resume
 * whenever the isNewTripStarted flag is set. The flag is cleared before reloading, so each change
 * triggers one reload.
 */
package com.galvatro.sales.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galvatro.sales.R;
import com.galvatro.sales.adapter.TabFragmentPagerAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.fragment.PayRealeaseFragement;
import com.galvatro.sales.fragment.PendingPayFragement;
import com.galvatro.sales.models.AdhocTripModel;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * The user's adhoc trips: those whose advance is not yet released under "Pending Payment", the
 * others under "Payment Released". The add button (when the configuration allows creating FTL
 * trips) opens the trip form; a created trip reloads the list.
 */
public class AdhocTripListActivity extends BaseActivity {

    private Toolbar toolbar;
    private View fabAddTrip;
    private ViewPager viewPager;
    private PendingPayFragement pendingPayFragement;
    private PayRealeaseFragement payRealeaseFragement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adhoc_trip_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is a static field shared across screens; on the first start it is not needed,
        // because setData does the load.
        if (Constants.DataChanges.isNewTripStarted) {
            Constants.DataChanges.isNewTripStarted = false;
            getTrips();
        }
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("FTL Trips");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fabAddTrip = findViewById(R.id.fab_add_trip);
        // These exact instances are added to the pager, and getTrips calls notifyData on these
        // fields directly.
        pendingPayFragement = (PendingPayFragement) PendingPayFragement.getFragmentInstance();
        payRealeaseFragement = (PayRealeaseFragement) PayRealeaseFragement.getFragmentInstance();
        TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.addFragment(pendingPayFragement, "Pending Payment");
        pagerAdapter.addFragment(payRealeaseFragement, "Payment Released");
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        fabAddTrip.setOnClickListener(view -> startActivity(AddAdhocTripActivity.getIntent(this, false, null, "Create Trip")));
    }

    @Override
    public void setData() {
        // The add button shows only when the saved FTL_CREATE preference is true.
        fabAddTrip.setVisibility(PreferenceUtils.getBoolean(this, PreferenceUtils.FTL_CREATE) ? View.VISIBLE : View.GONE);
        // After the first layout, when the pager has made the tabs' views.
        viewPager.post(this::getTrips);
    }

    /**
     * No progress dialog is shown while this runs; a response code other than 200 shows the
     * description and leaves both tabs unchanged.
     */
    private void getTrips() {
        new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                BaseModel baseModel = ParsingUtils.parseBaseModel(jsonFromNet);
                if (baseModel.getResponseCode() == 200) {
                    ArrayList<AdhocTripModel> pending = new ArrayList<>();
                    ArrayList<AdhocTripModel> released = new ArrayList<>();
                    // Only the exact string "true" counts as released; "false", any other text or
                    // null goes to pending, since calling equals on the constant never throws on
                    // null.
                    for (AdhocTripModel trip : ParsingUtils.parseAdhocTripList(jsonFromNet)) {
                        ("true".equals(trip.getReleased()) ? released : pending).add(trip);
                    }
                    // Each tab is handed a freshly built list on every load.
                    pendingPayFragement.notifyData(pending);
                    payRealeaseFragement.notifyData(released);
                } else {
                    DialogUtils.showAlert(AdhocTripListActivity.this, baseModel.getResponseDesc(), null);
                }
            }
        }).execute(Constants.getServiceUrl("v1/adhoc/fetchAdhocTripList/" + PreferenceUtils.getUserModel(this).getLtlId()));
    }
}

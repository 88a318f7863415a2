/*
 * Shows per-employee fixed-vehicle rows for a date range. ButterKnife binds Yesterdaybutton and
 * pickupDone in onCreate, while the other views come from findViewById in initUI. setData calls
 * the no-argument onClick, which the Yesterday button is also bound to, so the screen first loads
 * with both dates set to yesterday. Go reloads with whatever dates are shown. hitApi fetches one
 * list, writes a row per entry into llClients and totals the basic differences into pickupDone.
 */
package com.galvatro.sales.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.FixedEmpWiseModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.Utils;


/**
 * Fixed-vehicle billing per employee and client for a range; opens on yesterday. pickupDone shows
 * the total basic difference.
 */
public class FixedDashboardActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView tvStartDate, tvEndDate;
    private LinearLayout llClients;
    @BindView(R.id.Yesterdaybutton)
    Button Yesterdaybutton;
    @BindView(R.id.pickupDone)
    TextView pickupDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_dashboard);
        // Binding needs the content view already set, so it has to follow setContentView.
        ButterKnife.bind(this);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Fixed Dashboard");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvStartDate = findViewById(R.id.tv_start_date);
        tvEndDate = findViewById(R.id.tv_end_date);
        llClients = findViewById(R.id.ll_clients);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        findViewById(R.id.tv_filte_go).setOnClickListener(this);
    }

    @Override
    public void setData() {
        // This is the no-argument overload, not the View one: it sets both dates to yesterday and
        // loads.
        onClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_filte_go) {
            hitApi();
        } else {
            // Any registered view other than Go is a date field, so the cast to TextView holds.
            DialogUtils.showPastDatePicker(this, (TextView) v);
        }
    }

    private void hitApi() {
        // Both displayed dates pass through Utils.formatConverter before they go into the query.
        String url = Constants.getServiceUrl("v1/fixed/dashboard/emp_wise?userId=" + UserModel.getInstance(this).getId() + "&fromDate=" + Utils.formatConverter(tvStartDate.getText().toString()) + "&toDate=" + Utils.formatConverter(tvEndDate.getText().toString()));
        new NetworkGetConnection(this, response -> {
            llClients.removeAllViews();
            // The total is kept as a double and truncated only for display. It can differ from the
            // sum of the truncated rows: rows of 120.6 and -20.9 show 120 and -20, but the total
            // is 99.7, shown as 99.
            double total = 0;
            for (FixedEmpWiseModel model : ParsingUtils.fixedparseEmpWiseReportData(response)) {
                total += model.getBasicDifference();
                TextView line = (TextView) getLayoutInflater().inflate(R.layout.row_dashboard_line, llClients, false);
                line.setText(model.getEmpId() + " - " + model.getClientName() + "\nBilling " + (int) model.getBilling() + ", payments " + (int) model.getPayments() + "\nSalary " + (int) model.getSalary() + ", conveyance " + (int) model.getConvence() + ", other " + (int) model.getOtherExpenses() + "\nBasic difference " + (int) model.getBasicDifference());
                if (model.getBasicDifference() < 0) {
                    line.setTextColor(Color.RED);
                }
                llClients.addView(line);
            }
            pickupDone.setText(String.valueOf((int) total));
            // The colour is set on both branches, so a total that climbs back above zero loses its
            // red.
            pickupDone.setTextColor(total < 0 ? Color.RED : getResources().getColor(R.color.textPrimary));
        }).execute(url);
    }

    @OnClick(R.id.Yesterdaybutton)
    public void onClick() {
        tvStartDate.setText(DateTimeUtils.getDateFromMilliSec(Utils.getYesterdayDate()));
        tvEndDate.setText(DateTimeUtils.getDateFromMilliSec(Utils.getYesterdayDate()));
        hitApi();
    }
}

/*
 * Drives the FTL dashboard screen. Both date fields start at today, and setData and the Go button
 * both call hitApi. hitApi reads the two fields, turns them into milliseconds, fires three
 * separate GET requests with the same query, and passes the dates to the branch-wise fragment.
 * Each callback clears its own LinearLayout before refilling it, so pressing Go again replaces
 * rows instead of piling them up. addReport and addLine build every row as a row_dashboard_line
 * TextView, coloured red when the row is flagged as a loss.
 */
package com.galvatro.sales.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.fragment.BranchwiseFragment;
import com.galvatro.sales.models.DashboardReportModel;
import com.galvatro.sales.models.EmpWiseModel;
import com.galvatro.sales.models.Performance;
import com.galvatro.sales.models.ProfitPerformance;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * FTL figures for a picked range: totals, performance against the previous range, site-wise and
 * employee-wise reports, and the branch-wise piece report fragment.
 */
public class FTLDashboardActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView tvStartDate, tvEndDate;
    /**
     * Each container belongs to one callback: llTotal and llPerformance to showDashboard, llSites
     * and llEmployees to the two lambdas in hitApi.
     */
    private LinearLayout llTotal, llPerformance, llSites, llEmployees;
    /**
     * Found in the layout, not created here; hitApi passes it the displayed date strings.
     */
    private BranchwiseFragment branchwiseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftl_dashboard);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("FTL Dashboard");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvStartDate = findViewById(R.id.tv_start_date);
        tvEndDate = findViewById(R.id.tv_end_date);
        llTotal = findViewById(R.id.ll_total);
        llPerformance = findViewById(R.id.ll_performance);
        llSites = findViewById(R.id.ll_sites);
        llEmployees = findViewById(R.id.ll_employees);
        branchwiseFragment = (BranchwiseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_branchwise);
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
        tvStartDate.setText(DateTimeUtils.getDateFromMilliSec(Utils.getCurrentDate()));
        tvEndDate.setText(DateTimeUtils.getDateFromMilliSec(Utils.getCurrentDate()));
        hitApi();
    }

    @Override
    public void onClick(View v) {
        // Only the Go view reloads. Every other view registered here is one of the two date
        // fields, so the cast to TextView holds and the picker writes the chosen date into that
        // field.
        if (v.getId() == R.id.tv_filte_go) {
            hitApi();
        } else {
            DialogUtils.showPastDatePicker(this, (TextView) v);
        }
    }

    private void hitApi() {
        String startdate = tvStartDate.getText().toString();
        String enddate = tvEndDate.getText().toString();
        // The query is built once and shared by all three endpoints, so they always report the
        // same user and the same range.
        String query = "?userId=" + UserModel.getInstance(this).getId() + "&fromDate=" + DateTimeUtils.date_to_milliseconds(startdate) + "&toDate=" + DateTimeUtils.date_to_milliseconds(enddate);
        // The three requests are not chained, and their callbacks may arrive in any order. Each
        // callback touches only its own container.
        new NetworkGetConnection(this, this::showDashboard).execute(Constants.getServiceUrl("v1/ftl/dashboard" + query));
        new NetworkGetConnection(this, response -> {
            llSites.removeAllViews();
            for (DashboardReportModel site : ParsingUtils.parseSiteDashboardData(response)) {
                addReport(llSites, site);
            }
        }).execute(Constants.getServiceUrl("v1/ftl/dashboard/site_wise" + query));
        new NetworkGetConnection(this, response -> {
            llEmployees.removeAllViews();
            for (EmpWiseModel emp : ParsingUtils.parseEmpWiseReportData(response)) {
                // The row turns red when the current P/L is below zero; the percentage is printed
                // exactly as parsed.
                addLine(llEmployees, emp.getEmpName() + "\nClient billing " + emp.getClientBillingCurrent() + " (last " + emp.getClientBillingLast() + ")\nVendor billing " + emp.getVendorBillingCurrent() + " (last " + emp.getVendorBillingLast() + ")\nP/L " + emp.getProfitLossCurrent() + " (last " + emp.getProfitLossLast() + ", " + emp.getProfitLossPercentage() + ")", emp.getProfitLossCurrent() < 0);
            }
        }).execute(Constants.getServiceUrl("v1/ftl/dashboard/emp_wise" + query));
        // The fragment receives the display-format strings, not the millisecond values used in the
        // query.
        branchwiseFragment.dates(startdate, enddate);
    }

    private void showDashboard(String response) {
        llTotal.removeAllViews();
        llPerformance.removeAllViews();
        DashboardReportModel total = ParsingUtils.parseDashboardData(response);
        // The totals reuse the site model and are relabelled, so addReport prints "All sites" as
        // their heading.
        total.setSiteName("All sites");
        addReport(llTotal, total);
        // Adds the client and vendor split of trip expenses under the combined figure that
        // addReport printed.
        addLine(llTotal, "Trip expenses: client " + total.getTripExpenseClient() + ", vendor " + total.getTripExpenseVendor(), false);
        try {
            // getJSONObject throws JSONException if "data" is absent, which skips the whole
            // performance section; the totals above have already been added by then.
            JSONObject data = new JSONObject(response).getJSONObject("data");
            Performance performance = ParsingUtils.parsePerformanceData(data.optJSONObject("performance"));
            addLine(llPerformance, performance.getType(), false);
            addLine(llPerformance, "Billing " + performance.getCurrentBilling() + " (last " + performance.getLastBilling() + ")", false);
            addLine(llPerformance, "Payment " + performance.getCurrentPayment() + " (last " + performance.getLastPayment() + ")", false);
            addLine(llPerformance, "Profit " + performance.getCurrentProfit() + " (last " + performance.getLastProfit() + ")", false);
            // Loss is flagged red when it is positive, while the other figures are flagged when
            // negative.
            addLine(llPerformance, "Loss " + performance.getCurrentLoss() + " (last " + performance.getLastLoss() + ")", performance.getCurrentLoss() > 0);
            ProfitPerformance profitPerformance = ParsingUtils.parseProfitPerformanceData(data.optJSONObject("profitPerformance"));
            addLine(llPerformance, profitPerformance.getType(), false);
            // xNames and yValue are paired by index, and the loop runs over xNames, so yValue must
            // have at least as many entries.
            for (int i = 0; i < profitPerformance.getxNames().size(); i++) {
                long value = profitPerformance.getyValue().get(i);
                addLine(llPerformance, profitPerformance.getxNames().get(i) + ": " + value, value < 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * P/L as the branch-wise report reckons it: the expenses arrive negative.
     */
    private void addReport(LinearLayout parent, DashboardReportModel report) {
        // Expenses arrive negative and payment is subtracted. For example, billing 1000, trip
        // -200, payment 300, site -50 and HO -25 give 1000 - 200 - 300 - 50 - 25 = 425.
        long pl = report.getBilling() + report.getTripExpense() - report.getPayment() + report.getSiteExpense() + report.getHoExpense();
        addLine(parent, report.getSiteName() + "\nBilling " + report.getBilling() + ", payment " + report.getPayment() + "\nTrip expenses " + report.getTripExpense() + ", site " + report.getSiteExpense() + ", HO " + report.getHoExpense() + "\nP/L " + pl, pl < 0);
    }

    private void addLine(LinearLayout parent, String text, boolean loss) {
        // Inflated against the parent with attachToRoot false, so it gets the parent's layout
        // params and is added explicitly below.
        TextView line = (TextView) getLayoutInflater().inflate(R.layout.row_dashboard_line, parent, false);
        line.setText(text);
        if (loss) {
            line.setTextColor(Color.RED);
        }
        parent.addView(line);
    }
}

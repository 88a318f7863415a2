/*
 * Shows PTL dashboard figures for a chosen date range. The range is held as two display-format
 * strings, startdate and enddate. The user sets them with the date pickers or with the today,
 * yesterday, week and month buttons, and hitApi fetches totals for that range from the server and
 * writes counts, weights, bills and profit or loss into the views. setData computes the preset
 * range bounds, defaults the range to today and makes the first request. It reads views found in
 * initUI and the progress dialog built in initListener, so both must have run before setData. The
 * graph icon passes the current range on to PTLBranchReportActivity.
 */
package com.galvatro.sales.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvatro.sales.R;
import com.galvatro.sales.models.ConfigurationModel;
import com.galvatro.sales.models.PTLDashboardModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.ApiInterface;
import com.galvatro.sales.network.RetrofitClientInstance;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PTLDashboardActivity extends BaseActivity implements View.OnClickListener {
    private ApiInterface apiInterface;
    /**
     * Targets for the figures hitApi fills in; text_pickup_done is recoloured together with
     * pickupDone whenever a response arrives.
     */
    private TextView totalVendorBill, totalUniqueClient, totalWeightBooked, totalClientBill, aproxProffitAndLoss, totalInTransit, totalDocket, totalDelivered, text_pickup_done;
    ConfigurationModel configurationModel;
    private ImageView ivMenu, iv_graph;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tv_filte_go;
    private ImageView ivProfitLoss;
    private TextView tvProfitLossTitle;
    private String StartDate1;
    private String Enddate1;

    /**
     * The range as display-format strings, empty until setData fills both with today. The preset
     * buttons, the date pickers and the Yesterday button all write them; hitApi converts them for
     * the query and the graph icon forwards them unchanged.
     */
    private String startdate = "", enddate = "";
    /**
     * setData sets this to the start of the month. The month button reads it.
     */
    private long startDateMilliSec = 0;
    /**
     * setData sets this to today. The today, week and month buttons all end their range here.
     */
    private long endDateMilliSec = 0;
    private long startSiteDateMilliSec = 0;
    /**
     * Start of the week from Utils.getWeekDate, set in setData and read only by the week button as
     * its start date.
     */
    private long startweekMilliSec = 0;
    /**
     * Set once in onCreate; the Yesterday button uses it for both ends of the range.
     */
    private long yesterdaydateMilliSec = 0;
    private Button todaybutton;
    private Button weekbutton;
    private Button monthbutton;
    /**
     * Bound by ButterKnife in onCreate, which also routes its clicks to the no-argument onClick
     * rather than to onClick(View).
     */
    @BindView(R.id.Yesterdaybutton)
    Button Yesterdaybutton;
    @BindView(R.id.pickupGenerated)
    TextView pickupGenerated;
    @BindView(R.id.pickupDone)
    TextView pickupDone;
    /**
     * Created in initListener and shown by hitApi while a request is in flight; both Retrofit
     * callbacks hide it.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptl_dashbord);
        yesterdaydateMilliSec = Utils.getYesterdayDate();
        // Binding runs after setContentView because it looks the views up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initUI() {
        LinearLayout ptlLayout = findViewById(R.id.ptlLayout);
        totalVendorBill = findViewById(R.id.totalVendorBill);
        totalUniqueClient = findViewById(R.id.totalUniqueClient);
        totalWeightBooked = findViewById(R.id.totalWeightBooked);
        totalClientBill = findViewById(R.id.totalClientBill);
        aproxProffitAndLoss = findViewById(R.id.aproxProffitAndLoss);
        totalDocket = findViewById(R.id.totalDocket);
        totalDelivered = findViewById(R.id.totalDelivered);
        text_pickup_done = findViewById(R.id.text_pickup_done);
        totalInTransit = findViewById(R.id.totalInTransit);
        tv_filte_go = findViewById(R.id.tv_filte_go);
        ivProfitLoss = findViewById(R.id.iv_month_profit_loss);
        tvProfitLossTitle = findViewById(R.id.tv_month_profit_loss_title);
        ivMenu = findViewById(R.id.iv_menu);
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        iv_graph = findViewById(R.id.iv_graph);
        tvToolbarTitle.setText("PTL Dashbord");

        tvStartDate = findViewById(R.id.tv_start_date);
        tvEndDate = findViewById(R.id.tv_end_date);
        todaybutton = findViewById(R.id.btn_today);
        weekbutton = findViewById(R.id.weekbutton);
        monthbutton = findViewById(R.id.monthbutton);
        LinearLayout llClientBill = findViewById(R.id.layout_client_bill);
        LinearLayout llVendorBill = findViewById(R.id.layout_vendor_bill);
        LinearLayout llProfitLoss = findViewById(R.id.layout_pl);

        // Requests in hitApi go through this client; the dashboard call is handed a complete URL
        // built there.
        apiInterface = RetrofitClientInstance.getLtlInstance().create(ApiInterface.class);

        // When the show_amount preference is false, the client bill, vendor bill and
        // profit-or-loss blocks are hidden, though hitApi still fills their text views either way.
        if (PreferenceUtils.getBoolean(PTLDashboardActivity.this, "show_amount")) {
            llClientBill.setVisibility(View.VISIBLE);
            llVendorBill.setVisibility(View.VISIBLE);
            llProfitLoss.setVisibility(View.VISIBLE);
        } else {
            llClientBill.setVisibility(View.GONE);
            llVendorBill.setVisibility(View.GONE);
            llProfitLoss.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        ivMenu.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        todaybutton.setOnClickListener(this);
        weekbutton.setOnClickListener(this);
        monthbutton.setOnClickListener(this);
        tv_filte_go.setOnClickListener(this);
        iv_graph.setOnClickListener(this);

        // hitApi needs this dialog, so initListener must run before the first hitApi call made
        // from setData.
        progressDialog = DialogUtils.getProgressDialog(this);
    }


    /**
     * Shared handler for every view registered in initListener. The Yesterday button is not among
     * them and is handled by the no-argument onClick below.
     */
    @Override
    public void onClick(View v) {
        Utils.hideSoftKeyboard(this);
        switch (v.getId()) {
            case R.id.tv_start_date:
                getDateDialog(1);
                break;
            case R.id.tv_end_date:
                getDateDialog(2);
                break;
            // Uses endDateMilliSec, today, for both ends.
            case R.id.btn_today:
                startdate = DateTimeUtils.getDateFromMilliSec(endDateMilliSec);
                tvStartDate.setText(startdate);
                enddate = DateTimeUtils.getDateFromMilliSec(endDateMilliSec);
                tvEndDate.setText(enddate);
                hitApi();
                break;
            // Week and month both end today and start at a bound captured in setData, then refetch
            // at once without waiting for the go button.
            case R.id.weekbutton:
                startdate = DateTimeUtils.getDateFromMilliSec(startweekMilliSec);
                tvStartDate.setText(startdate);
                enddate = DateTimeUtils.getDateFromMilliSec(endDateMilliSec);
                tvEndDate.setText(enddate);
                hitApi();
                break;
            case R.id.monthbutton:
                startdate = DateTimeUtils.getDateFromMilliSec(startDateMilliSec);
                tvStartDate.setText(startdate);
                enddate = DateTimeUtils.getDateFromMilliSec(endDateMilliSec);
                tvEndDate.setText(enddate);
                hitApi();
                break;
            // Refetches with whatever the pickers last set, since picking a date alone makes no
            // request.
            case R.id.tv_filte_go:
                hitApi();
                break;
            // Passes the range in its display format, not the converted form hitApi sends.
            case R.id.iv_graph:
                Intent intent = new Intent(this, PTLBranchReportActivity.class);
                intent.putExtra("startdate", startdate);
                intent.putExtra("enddate", enddate);
                startActivity(intent);
                break;
            case R.id.iv_menu:
                onBackPressed();
                break;
        }

    }


    /**
     * Opens a picker preset to today rather than to the shown date. Type 1 writes the start string
     * and its view, type 2 the end, and neither triggers a fetch.
     */
    private void getDateDialog(int type) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Starts from now and overwrites only year, month and day, so the time of day is
                // that of the moment of picking. Only the formatted date is kept, so that time
                // never reaches the query. DatePicker months are zero-based like Calendar.MONTH,
                // so month is passed through unchanged.
                Calendar dateCalendar = Calendar.getInstance();
                dateCalendar.set(Calendar.YEAR, year);
                dateCalendar.set(Calendar.MONTH, month);
                dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                long selectedDateMilli = dateCalendar.getTimeInMillis();


                if (type == 1) {
                    Log.i("startDateMilliSec: ", String.valueOf(selectedDateMilli));
                    startdate = DateTimeUtils.getDateFromMilliSec(selectedDateMilli);
                    tvStartDate.setText(startdate);
                } else if (type == 2) {
                    Log.i("endDateMilliSec: ", String.valueOf(selectedDateMilli));
                    enddate = DateTimeUtils.getDateFromMilliSec(selectedDateMilli);
                    tvEndDate.setText(enddate);
                } else if (type == 3) {
                    startSiteDateMilliSec = selectedDateMilli;
                    Log.i("startSiteDateMilliSec: ", String.valueOf(startSiteDateMilliSec));
                    tvStartDate.setText(DateTimeUtils.getDateFromMilliSec(startSiteDateMilliSec));
                }

                String selectedDate = DateTimeUtils.getDateFromMilliSec(dateCalendar.getTimeInMillis());
                Log.d("Selected Date", selectedDate);
            }
        }, year, month, day);

        dialog.show();
        DatePicker datePicker = dialog.getDatePicker();
        // Caps the selectable date at the current moment, so neither end of the range can be set
        // in the future.
        datePicker.setMaxDate(System.currentTimeMillis());

    }


    @Override
    public void setData() {
        // The three bounds are captured here and later reused by the week, month and today
        // buttons, so they reflect the time setData ran.
        startweekMilliSec = Utils.getWeekDate();
        Log.d(String.valueOf(this), "startWeekMilliSec " + startweekMilliSec);
        startDateMilliSec = Utils.getMonthDate();
        Log.d(String.valueOf(this), "startMonthMilliSec " + startDateMilliSec);
        endDateMilliSec = Utils.getCurrentDate();
        Log.d(String.valueOf(this), "endDateMilliSec " + endDateMilliSec);

        // The default range is today to today, matching the today button, and the first fetch
        // follows.
        tvStartDate.setText(DateTimeUtils.getDateFromMilliSec(endDateMilliSec));
        tvEndDate.setText(DateTimeUtils.getDateFromMilliSec(endDateMilliSec));
        startdate = DateTimeUtils.getDateFromMilliSec(endDateMilliSec);
        enddate = DateTimeUtils.getDateFromMilliSec(endDateMilliSec);

        hitApi();
    }

    /**
     * Fetches the dashboard for the current startdate and enddate. Without a network it only shows
     * a toast and sends nothing. Otherwise it shows the progress dialog and enqueues the call, and
     * the callback fills the views.
     */
    public void hitApi() {
        if (Utils.isNetworkAvailable(this)) {
            // Every value assigned to startdate and enddate comes from
            // DateTimeUtils.getDateFromMilliSec, and Utils.formatConverter turns that form into
            // what the query carries.
            String fromdate = Utils.formatConverter(startdate);
            String todate = Utils.formatConverter(enddate);
            progressDialog.show();
            // The query carries the user's LTL id from UserModel, both converted dates and a fixed
            // isBranchWise=false.
            String url = "http://api.sales-app.example/ptl-api//sp3_v1_web/v1/ptl/dashboard" + "?id=" + UserModel.getInstance(this).getLtlId() + "&fromDate=" + fromdate + "&toDate=" + todate + "&isBranchWise=false";

            apiInterface.getPTLDashboard(url).enqueue(new Callback<PTLDashboardModel>() {
                @Override
                public void onResponse(Call<PTLDashboardModel> call, Response<PTLDashboardModel> response) {
                    // Hidden first so it closes even when the body turns out to be unusable.
                    DialogUtils.hideProgressDialog(progressDialog);
                    // Retrofit gives a null body for an unsuccessful HTTP status. The
                    // getResponseCode call below then throws, and the catch shows Internal Server
                    // Error.
                    PTLDashboardModel model = response.body();
                    Log.i(String.valueOf(this), "response" + response);
                    try {
                        // The responseCode inside the body picks the branch. 200 with data fills
                        // the views, 200 without data shows No Data Found, 401 shows the server's
                        // own description, and any other code shows a generic message.
                        if (model.getResponseCode() == 200) {
                            if (model.getData() != null) {
                                double profit = model.getData().getAproxProffitAndLoss();
                                double totalVendor = model.getData().getTotalVendorBill();
                                double totalClient = model.getData().getTotalClientBill();
                                double weightinKg = model.getData().getTotalWeightBooked();
                                // Counts are turned into text with toString, so a null count
                                // throws into the catch, leaving views set before it updated and
                                // the rest unchanged.
                                totalInTransit.setText(model.getData().getTotalInTransit().toString());
                                totalUniqueClient.setText(model.getData().getTotalUniqueClient().toString());
                                totalDelivered.setText(model.getData().getTotalDelivered().toString());
                                totalDocket.setText(model.getData().getTotalDocket().toString());
                                pickupGenerated.setText(model.getData().getPickupGenerated().toString());
                                pickupDone.setText(model.getData().getPickupDone().toString());
                                // Weight and bills are truncated toward zero by the int cast; for
                                // example, 1520.9 kg shows as 1520.
                                totalWeightBooked.setText(String.valueOf((int) weightinKg));
                                totalVendorBill.setText(String.valueOf((int) totalVendor));
                                totalClientBill.setText(String.valueOf((int) totalClient));
                                // When fewer pickups are done than generated, for example 8 of 10,
                                // the count and text_pickup_done turn red. Equal or more restores
                                // the theme colours, which is needed because the views would
                                // otherwise keep red from an earlier fetch.
                                if (model.getData().getPickupDone() < model.getData().getPickupGenerated()) {
                                    pickupDone.setTextColor(Color.RED);
                                    text_pickup_done.setTextColor(Color.RED);
                                } else {
                                    pickupDone.setTextColor(getResources().getColor(R.color.textPrimary));
                                    text_pickup_done.setTextColor(getResources().getColor(R.color.textSecondary));
                                }
                                // Only a negative value counts as a loss, so zero shows green with
                                // the profit icon. The cast truncates: -1234.7 shows -1234, and
                                // -0.4 shows 0 but still in red.
                                if (profit < 0) {
                                    Log.i(String.valueOf(this), "profit" + profit);
                                    aproxProffitAndLoss.setText(String.valueOf((int) profit));
                                    aproxProffitAndLoss.setTextColor(Color.RED);
                                    tvProfitLossTitle.setTextColor(Color.RED);
                                    ivProfitLoss.setImageResource(R.drawable.loss);
                                } else {
                                    aproxProffitAndLoss.setText(String.valueOf((int) profit));
                                    aproxProffitAndLoss.setTextColor(Color.GREEN);
                                    tvProfitLossTitle.setTextColor(Color.GREEN);
                                    ivProfitLoss.setImageResource(R.drawable.profit);
                                }

                            } else {
                                Toast.makeText(PTLDashboardActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            }
                        } else if (model.getResponseCode() == 401) {
                            Toast.makeText(PTLDashboardActivity.this, model.getResponseDescription(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PTLDashboardActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // Catches any runtime failure while reading the response, including a null
                        // body or a null count.
                        Toast.makeText(PTLDashboardActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PTLDashboardModel> call, Throwable t) {
                    Log.e("error", "onFailure: ", t);
                    DialogUtils.hideProgressDialog(progressDialog);
                }
            });


        } else {
            Toast.makeText(PTLDashboardActivity.this, "No Network Found", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Wired by the ButterKnife binding instead of initListener. It sets both ends to yesterday and
     * fetches at once, like the other preset buttons.
     */
    @OnClick(R.id.Yesterdaybutton)
    public void onClick() {
        enddate = startdate = DateTimeUtils.getDateFromMilliSec(yesterdaydateMilliSec);
        tvStartDate.setText(DateTimeUtils.getDateFromMilliSec(yesterdaydateMilliSec));
        tvEndDate.setText(DateTimeUtils.getDateFromMilliSec(yesterdaydateMilliSec));
        hitApi();
    }
}

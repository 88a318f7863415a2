/*
 * Shows a profit-and-loss overview for a chosen date range, built from four JSON reports and
 * listed in one RecyclerView. A preset button, or Go with picked dates, sets milliSecFromUrl and
 * milliSecToUrl, and then hitApi starts a strict chain of requests. The PTL response clears the
 * list and the running sums, and each later handler (FTL, FIXED, own fleet) adds its rows and sums
 * before it queues the next request. The own-fleet handler ends the chain by appending a TOTAL row
 * built from the sums and showing the list, while any failed request stops the chain with an
 * alert. Toolbar cards toggle a stored expand flag and export the scrolled content for sharing.
 */
package com.galvatro.sales.pnloverview

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.galvatro.sales.R
import com.galvatro.sales.activity.BaseActivity
import com.galvatro.sales.pnloverview.adapter.CustomAdapter
import com.galvatro.sales.pnloverview.model.PnlOverViewDataModel
import com.galvatro.sales.utils.DialogUtils
import com.galvatro.sales.utils.ImageUtils
import com.galvatro.sales.utils.PreferenceUtils
import com.galvatro.sales.utils.Utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import kotlin.math.abs
import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * Every click lands in onClick, which compares the clicked view by reference against views looked
 * up by id.
 */
class PNLOverviewActivity : BaseActivity(), View.OnClickListener {
    private lateinit var recyclerMain: RecyclerView
    private lateinit var btnBack: ImageView
    private lateinit var customAdapterMain: CustomAdapter
    /**
     * Holds the top-level rows and is passed to the adapter by reference. It is a val, so the same
     * instance is cleared and refilled on every load and never replaced, which keeps the adapter
     * and this list in step.
     */
    private val dataListCommon = ArrayList<PnlOverViewDataModel>()
    private lateinit var addIconToolbar: CardView
    private lateinit var iv_toolbar_add_icon: ImageView
    /**
     * The filter buttons in the order today, yesterday, weekly, monthly, go. It stays null until
     * setData builds it, and dateFilterButtonColor unwraps it with !!.
     */
    private var buttonArray: Array<Button>? = null
    /**
     * Epoch milliseconds of the range start. The preset methods or the from-date picker set it,
     * and it is read when building request URLs and stamped onto every row.
     */
    private var milliSecFromUrl: Long? = null
    /**
     * Epoch milliseconds of the range end, set the same way as the start and also used as the
     * lower bound nowhere but as each row's end stamp.
     */
    private var milliSecToUrl: Long? = null
    /**
     * Exists only after loader has run. sendRequestPTL calls loader before queuing, so the error
     * listeners of all four chained requests can rely on it.
     */
    lateinit var alertDialog: AlertDialog
    /**
     * Created by loader together with alertDialog, so it shares the same lifetime rule.
     */
    lateinit var progressBar: ProgressBar
    var ivAddIconBoolean = 0
    private var tvFromDate: TextView? = null
    private var tvToDate: TextView? = null
    private var imagePath: File? = null
    /**
     * Locale.US keeps the day/month/year digits in ASCII whatever the device locale is.
     */
    private val formatDate = SimpleDateFormat("dd/MM/yyyy", Locale.US)

    /**
     * Running totals across the four reports. The PTL response resets them to 0.0 and each later
     * response adds to them, so they are complete only when total runs. Example: billing of 100
     * from PTL, 50 from FTL, 25 from FIXED and 10 from own fleet gives 185 on the TOTAL row.
     */
    private var billingSum = 0.0
    private var profitNLossSum = 0.0
    private var hoExpensesSum = 0.0
    private var siteExpensesSum = 0.0
    private var paymentsSum = 0.0
    /**
     * Only the own-fleet response adds to this, using its payments value.
     */
    private var ownFleetTotal = 0.0
    /**
     * Mirrors the distribute-HO checkbox and starts as true. onClick updates it and redraws the
     * list, and it is public, so code outside this class can read it.
     */
    var cbDistributeHoBoolean = true



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activtiy_pnl_overview)
        // setDefaultNightMode applies to the whole app, not just this screen, forcing light mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

    }

    /**
     * initListener and setData use the lateinit views assigned here, so this must run before them.
     */
    override fun initUI() {
        // The expand flag starts off, matching the unselected add card and its add icon, which
        // onClick toggles together.
        PreferenceUtils.setBoolean(this, "IS_OPEN_PNL_RECYCLER",false)

        tvFromDate = findViewById(R.id.tv_fromDate_pnl)
        tvToDate = findViewById(R.id.tv_toDate_pnl)
        recyclerMain = findViewById(R.id.recycler_main)
        btnBack = findViewById(R.id.iv_menu)
        addIconToolbar = findViewById(R.id.iv_toolbar_add_card)
        iv_toolbar_add_icon = findViewById(R.id.iv_toolbar_add_icon)
        // Both toolbar cards are made visible. The search card gets the share icon, and onClick
        // treats a tap on it as the share action.
        findViewById<CardView>(R.id.iv_toolbar_add_card).visibility = View.VISIBLE
        findViewById<CardView>(R.id.iv_toolbar_search_card).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_toolbar_search_icon).setImageResource(R.drawable.share)

    }

    /**
     * Any new control must be registered here and also matched in onClick, or its taps do nothing.
     */
    override fun initListener() {
        btnBack.setOnClickListener(this)
        findViewById<CardView>(R.id.iv_toolbar_search_card).setOnClickListener(this)
        findViewById<CheckBox>(R.id.checkBoxDistributeHoExp).setOnClickListener(this)
        findViewById<CardView>(R.id.iv_toolbar_add_card).setOnClickListener(this)
        findViewById<Button>(R.id.button_today_pnl).setOnClickListener(this)
        findViewById<Button>(R.id.button_yesterday_pnl).setOnClickListener(this)
        findViewById<Button>(R.id.button_weekly_pnl).setOnClickListener(this)
        findViewById<Button>(R.id.button_monthly_pnl).setOnClickListener(this)
        findViewById<Button>(R.id.button_go_pnl).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_fromDate_pnl).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_toDate_pnl).setOnClickListener(this)
    }

    /**
     * The title set here is later passed to savePdf as the exported name. This method also wires
     * the adapter to the shared list and loads the current week as the default range.
     */
    override fun setData() {
        findViewById<TextView>(R.id.tv_toolbar_title).text = "Overview"

        val today: Button = findViewById(R.id.button_today_pnl)
        val yesterday: Button = findViewById(R.id.button_yesterday_pnl)
        val weekly: Button = findViewById(R.id.button_weekly_pnl)
        val monthly: Button = findViewById(R.id.button_monthly_pnl)
        val go: Button = findViewById(R.id.button_go_pnl)
        buttonArray = arrayOf(today, yesterday, weekly, monthly, go)


        // recyclerMain is a lateinit assigned in initUI, so this needs initUI to have run first.
        recyclerMain.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        customAdapterMain = CustomAdapter(this, dataListCommon)
        recyclerMain.adapter = customAdapterMain

        // Loads the weekly range on open. Without network, only the alert shows and the range
        // fields stay null.
        hitApi(3)


    }

    override fun onClick(v: View?) {

        // Views are checked in a fixed order and the first match wins. A view that matches none of
        // the branches does nothing.
        if (v == btnBack) {
            finish()


        } else if (v == findViewById<CardView>(R.id.iv_toolbar_search_card)) {
            // If permission is not granted yet, this tap only triggers the permission request and
            // does not share.
            if (isStoragePermissionAvailable()) {
                val scrollView: NestedScrollView
                val bitmap: Bitmap
                scrollView = findViewById(R.id.scrollViewPnl)
                // The bitmap is sized to the scroll view's first child, so the full content height
                // is passed, not just the visible part.
                bitmap = ImageUtils.getBitmapFromView(scrollView, scrollView.getChildAt(0).height, scrollView.getChildAt(0).width)
                // The toolbar title is passed as the name argument to savePdf, and savePdf's
                // return value is handed to share.
                ImageUtils.share(this, ImageUtils.savePdf(this, bitmap, findViewById<TextView>(R.id.tv_toolbar_title).text.toString()))
            }

        } else if (v == findViewById<CardView>(R.id.iv_toolbar_add_card)) {
            // The card's selected state tracks the stored expand flag, with selected meaning open.
            // Each tap flips both, swaps the icon and redraws every row.
            if (findViewById<CardView>(R.id.iv_toolbar_add_card).isSelected) {
                PreferenceUtils.setBoolean(this, "IS_OPEN_PNL_RECYCLER",false)
                iv_toolbar_add_icon.setImageResource(R.drawable.add)
                findViewById<CardView>(R.id.iv_toolbar_add_card).isSelected = false
                customAdapterMain.notifyDataSetChanged()

            } else {
                PreferenceUtils.setBoolean(this, "IS_OPEN_PNL_RECYCLER",true)
                iv_toolbar_add_icon.setImageResource(R.drawable.ic_baseline_horizontal_rule_24)
                findViewById<CardView>(R.id.iv_toolbar_add_card).isSelected = true
                customAdapterMain.notifyDataSetChanged()

            }


        } else if (v == findViewById<CheckBox>(R.id.checkBoxDistributeHoExp)) {
            // CompoundButton toggles before it calls the click listener, so isChecked already
            // gives the state after the tap.
            if (findViewById<CheckBox>(R.id.checkBoxDistributeHoExp).isChecked) {
                cbDistributeHoBoolean = true
                customAdapterMain.notifyDataSetChanged()
            }  else {
                cbDistributeHoBoolean = false
                customAdapterMain.notifyDataSetChanged()

            }


        } else if (v == findViewById<Button>(R.id.button_today_pnl)) {
            hitApi(1)
        } else if (v == findViewById<Button>(R.id.button_yesterday_pnl)) {
            hitApi(2)
        } else if (v == findViewById<Button>(R.id.button_weekly_pnl)) {
            hitApi(3)
        } else if (v == findViewById<Button>(R.id.button_monthly_pnl)) {
            hitApi(4)
        } else if (v == findViewById<Button>(R.id.button_go_pnl)) {
            hitApi(5)
        } else if (v == findViewById<TextView>(R.id.tv_fromDate_pnl)) {
            fromDate()
        } else if (v == findViewById<TextView>(R.id.tv_toDate_pnl)) {
            toDate()
        }


    }

    /**
     * Every caller type, including unknown ones, ends by requesting with the current range. Types
     * 1 to 4 first recompute the range from the clock, while 5 keeps the picked dates and only
     * highlights Go. Without network it shows an alert and neither sets dates nor sends anything.
     */
    private fun hitApi(callerType: Int) {
        if (Utils.isNetworkAvailable(this)) {
            when (callerType) {
                1 -> callToday()
                2 -> callYesterday()
                3 -> callWeekly()
                4 -> callMonthly()
                5 -> {
                    dateFilterButtonColor(findViewById(R.id.button_go_pnl))
                }
            }

            // setParam only queues the PTL request. addDateRow then runs at once, before any
            // response arrives on the main thread, and its row lasts until the PTL response clears
            // the list.
            setParam(milliSecFromUrl, milliSecToUrl)
            addDateRow(milliSecFromUrl, milliSecToUrl)

        } else {
            DialogUtils.showAlert(this, "Please Check Internet Connectivity", null)

        }
    }

    private fun dateFilterButtonColor(clickedButton: Button) {
        /**
         * @param clickedButton is the button whose click occurred
         *
         * this method sets the background color of the clickedButton to highlight blue and
         * remaining buttons background colors to init state (blue)
         */
        for (i in buttonArray!!) {

            // The clicked button is found by reference among the five, and only that one gets the
            // highlight tint.
            if (i == clickedButton) {
                i.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.highlightBlue)
            } else {
                i.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.blueButton)
            }
        }
    }

    /**
     * Returns true only when write-storage permission is already granted. Otherwise it asks with
     * request code 1 and returns false at once, before the user answers.
     */
    private fun isStoragePermissionAvailable(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
            return false
        }
        return true
    }

    /**
     * Appends a row that carries only the range and then redraws. Both values are unwrapped with
     * !!, so they must be set before this is called.
     */
    private fun addDateRow(milliSecFromUrl: Long?, milliSecToUrl: Long?) {

        val mData = PnlOverViewDataModel()
        mData.setFromDateDataModel(milliSecFromUrl!!)
        mData.setToDateDataModel(milliSecToUrl!!)
        dataListCommon.add(mData)
        customAdapterMain.notifyDataSetChanged()
    }

    /**
     * Sends only when an end time exists, and a null end skips the request with no message. The
     * user id is always 2 and the caller type is always 1.
     */
    private fun setParam(milliFrom: Long?, milliTo: Long?) {
        milliTo?.let {
            sendRequestPTL(milliFrom, it, 2, 1)
        }
    }

    /**
     * The range runs from midnight today to the current moment. Milliseconds are not reset, so the
     * start keeps the current millisecond-of-second.
     */
    fun callToday() {
        val today: Button = findViewById(R.id.button_today_pnl)
        dateFilterButtonColor(today)

        val todayFCal = Calendar.getInstance()
        todayFCal.set(Calendar.HOUR_OF_DAY, 0)
        todayFCal.set(Calendar.MINUTE, 0)
        todayFCal.set(Calendar.SECOND, 0)
        val todayFDate = formatDate.format(todayFCal.time)
        tvFromDate!!.text = todayFDate
        milliSecFromUrl = todayFCal.timeInMillis

        // A fresh instance supplies the current time as the range end.
        val todayTCal = Calendar.getInstance()
        val todayTDate = formatDate.format(todayTCal.time)
        tvToDate!!.text = todayTDate
        milliSecToUrl = todayTCal.timeInMillis
    }

    /**
     * The range runs from 00:00:00 to 23:59:59 of the previous day. Calendar.add rolls over month
     * and year, so on the first of a month both ends land on the last day of the month before.
     */
    private fun callYesterday() {
        val yesterday: Button = findViewById(R.id.button_yesterday_pnl)
        dateFilterButtonColor(yesterday)
        val yesterdayFCal = Calendar.getInstance()
        yesterdayFCal.add(Calendar.DATE, -1)
        yesterdayFCal.set(Calendar.HOUR_OF_DAY, 0)
        yesterdayFCal.set(Calendar.MINUTE, 0)
        yesterdayFCal.set(Calendar.SECOND, 0)

        val yesterdayFDate = formatDate.format(yesterdayFCal.time)
        tvFromDate!!.text = yesterdayFDate
        milliSecFromUrl = yesterdayFCal.timeInMillis


        val yesterdayTCal = Calendar.getInstance()
        yesterdayTCal.add(Calendar.DATE, -1)
        yesterdayTCal.set(Calendar.HOUR_OF_DAY, 23)
        yesterdayTCal.set(Calendar.MINUTE, 59)
        yesterdayTCal.set(Calendar.SECOND, 59)
        val yesterdayTDate = formatDate.format(yesterdayTCal.time)
        tvToDate!!.text = yesterdayTDate
        milliSecToUrl = yesterdayTCal.timeInMillis

    }

    private fun callWeekly() {
        val weekly: Button = findViewById(R.id.button_weekly_pnl)
        dateFilterButtonColor(weekly)
        val weekFCal = Calendar.getInstance()
        // Moves to the Monday of the current week, the week starting on Monday. The range ends now.
        weekFCal.firstDayOfWeek = Calendar.MONDAY
        // Example: on a Wednesday this moves back two days. On a Sunday, with weeks starting on
        // Monday, it moves back six days rather than forward one.
        weekFCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        weekFCal.set(Calendar.HOUR_OF_DAY, 0)
        weekFCal.set(Calendar.MINUTE, 0)
        weekFCal.set(Calendar.SECOND, 0)

        val weekFDate = formatDate.format(weekFCal.time)
        tvFromDate!!.text = weekFDate
        milliSecFromUrl = weekFCal.timeInMillis

        // A fresh instance supplies the current moment as the range end.
        val weekTCal = Calendar.getInstance()
        val weekTDate = formatDate.format(weekTCal.time)
        tvToDate!!.text = weekTDate
        milliSecToUrl = weekTCal.timeInMillis

    }

    /**
     * The range runs from midnight on the first of the current month to now. On the first itself,
     * it covers only the part of today that has passed.
     */
    fun callMonthly() {
        val monthly: Button = findViewById(R.id.button_monthly_pnl)
        dateFilterButtonColor(monthly)

        val monthFCal = Calendar.getInstance()
        monthFCal.set(Calendar.DAY_OF_MONTH, 1)
        monthFCal.set(Calendar.HOUR_OF_DAY, 0)
        monthFCal.set(Calendar.MINUTE, 0)
        monthFCal.set(Calendar.SECOND, 0)

        val monthFDate = formatDate.format(monthFCal.time)
        tvFromDate!!.text = monthFDate
        milliSecFromUrl = monthFCal.timeInMillis

        val monthTCal = Calendar.getInstance()
        val monthTDate = formatDate.format(monthTCal.time)
        tvToDate!!.text = monthTDate
        milliSecToUrl = monthTCal.timeInMillis


    }

    /**
     * Opens a picker preset to today with future days blocked. A pick only updates the start field
     * and its label, and no request is sent until Go is tapped.
     */
    private fun fromDate() {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this,
            { view, year, monthOfYear, dayOfMonth ->
                val calendar = Calendar.getInstance()
                // The range starts at midnight of the picked day; year, month and day come from
                // the picker. Picker months are 0-based, like Calendar.MONTH, so they pass
                // straight through.
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0

                val date = formatDate.format(calendar.time)
                val fromDateMilli = calendar.timeInMillis
                tvFromDate!!.text = date
                milliSecFromUrl = fromDateMilli


            }, year, month, day
        )
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()

    }


    /**
     * Opens the end picker, limited to days from the current start up to now. A start must already
     * be set; the weekly load on open or the from picker provides one.
     */
    private fun toDate() {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this,
            { view, year, monthOfYear, dayOfMonth ->
                val calendar = Calendar.getInstance()
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                // The range ends at 23:59:59 of the picked day.
                calendar[Calendar.HOUR_OF_DAY] = 23
                calendar[Calendar.MINUTE] = 59
                calendar[Calendar.SECOND] = 59
                val date = formatDate.format(calendar.time)

                val toDateMilli = calendar.timeInMillis
                tvToDate!!.text = date
                milliSecToUrl = toDateMilli


            }, year, month, day
        )
        // Every preset and every picked start sits at midnight, so the start day itself stays
        // selectable as an end day.
        datePickerDialog.datePicker.minDate = milliSecFromUrl!!
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()

    }



    /**
     * Starts the chain: it shows the loader, hides the list and queues the PTL report request with
     * Volley's default retry policy. The returned array holds the sums as they stand when the
     * request is queued, before its response is handled.
     */
    private fun sendRequestPTL(
        fromDate: Long?,
        toDate: Long?,
        userId: Int,
        callerType: Int
    ): Array<kotlin.Double> {

        // loader builds the dialog and progress bar that every error listener in the chain later
        // dismisses. The dialog is set non-cancelable so the back key cannot close it.
        loader()
        progressBar.visibility = View.VISIBLE
        alertDialog.setCancelable(false)
        // The list stays hidden until total shows it again.
        recyclerMain.visibility = View.GONE

        val url = "https://api.company.example/ptl-api/mobile/v1/get_branch_with_clients_report_mobile?fromDate=" + fromDate + "&toDate=" + toDate + "&userId=" + userId
        Log.i(toString(), "UpdatedUrl: $url")
        // A new Volley request queue is created for each request in the chain.
        val queue = Volley.newRequestQueue(this)

        val jsonObjectRequest = JsonObjectRequest(Request.Method.GET, url, null,
             { response ->
                if (response.optInt("responseCode") == 200) {
                    // Clearing here starts each load from an empty list and zero sums. It also
                    // removes the row that addDateRow appended.
                    dataListCommon.clear()
                    billingSum = 0.0
                    profitNLossSum = 0.0
                    hoExpensesSum = 0.0
                    siteExpensesSum = 0.0
                    ownFleetTotal = 0.0
                    paymentsSum = 0.0
                    val data = response.getJSONObject("data")

                    // First list view
                    val mDataPtl = PnlOverViewDataModel()
                    // optDouble returns NaN when a key is missing or not numeric, and that NaN
                    // carries into every running sum it is added to; a missing expense field
                    // reads as 0.
                    mDataPtl.setBilling(data.optDouble("billing"))
                    mDataPtl.setProfitNLoss(data.optDouble("profitNloss"))
                    mDataPtl.setPercentage(data.optDouble("percentage"))
                    mDataPtl.setHoExpenses(data.optDouble("hoExpenses", 0.0))
                    mDataPtl.setSiteExpenses(data.optDouble("siteExpenses", 0.0))
                    mDataPtl.setPayments(data.optDouble("payments", 0.0))
                    mDataPtl.setFromDateDataModel(milliSecFromUrl!!)
                    mDataPtl.setToDateDataModel(milliSecToUrl!!)
                    mDataPtl.setName("PTL")
                    mDataPtl.setColor("#3184CE")
                    mDataPtl.setCallerType(callerType)
                    // PTL feeds five of the sums; ownFleetTotal is left for the own-fleet
                    // response.
                    billingSum += mDataPtl.getBilling()
                    paymentsSum += mDataPtl.getPayments()
                    profitNLossSum += mDataPtl.getProfitNLoss()
                    hoExpensesSum += mDataPtl.getHoExpenses()
                    siteExpensesSum += mDataPtl.getSiteExpenses()

                    dataListCommon.add(mDataPtl)


                    // Second list view
                    val branchDashboardDTOList = data.getJSONArray("branchDashboardDTOList")

                    val mDataListPtl = ArrayList<PnlOverViewDataModel>()
                    for (j in 0 until branchDashboardDTOList.length()) {

                        val mItem = PnlOverViewDataModel()
                        val objectPTLBranch: JSONObject = branchDashboardDTOList.getJSONObject(j)

                        mItem.setBilling(objectPTLBranch.optDouble("billing"))
                        mItem.setProfitNLoss(objectPTLBranch.optDouble("profitNloss"))
                        mItem.setPercentage(objectPTLBranch.optDouble("percentage"))
                        mItem.setHoExpenses(objectPTLBranch.optDouble("hoExpenses", 0.0))
                        mItem.setSiteExpenses(objectPTLBranch.optDouble("siteExpenses", 0.0))
                        mItem.setPayments(objectPTLBranch.optDouble("payments", 0.0))
                        mItem.setNameInner(objectPTLBranch.optString("branchName"))
                        mItem.setBranchId(objectPTLBranch.optLong("branchId"))
                        mItem.setCallerType(callerType)
                        mItem.setColor("#78BAF3")
                        mItem.setFromDateDataModel(milliSecFromUrl!!)
                        mItem.setName("PTL")
                        mItem.setToDateDataModel(milliSecToUrl!!)
                        mDataListPtl.add(mItem)


                        // Third list view
                        val clientDashboardDTOList =
                            objectPTLBranch.getJSONArray("clientDashboardDTOList")

                        val mDataPtlClientList = ArrayList<PnlOverViewDataModel>()
                        for (k in 0 until clientDashboardDTOList.length()) {

                            val mItemClient = PnlOverViewDataModel()
                            val objectPTLClient: JSONObject =
                                clientDashboardDTOList.getJSONObject(k)
                            // Client rows set no HO or site expenses. A missing payments value
                            // here reads as NaN, not 0, because no default is given.
                            mItemClient.setBilling(objectPTLClient.optDouble("billing"))
                            mItemClient.setProfitNLoss(objectPTLClient.optDouble("profitNloss"))
                            mItemClient.setPercentage(objectPTLClient.optDouble("percentage"))
                            mItemClient.setPayments(objectPTLClient.optDouble("payments"))
                            mItemClient.setNameInner(objectPTLClient.optString("clientName"))
                            mItemClient.setClientId(objectPTLClient.optLong("clientId"))
                            // The client's parentBranchId is stored as its branch id.
                            mItemClient.setBranchId(objectPTLClient.optLong("parentBranchId"))
                            mItemClient.setCallerType(callerType)
                            mItemClient.setColor("#78BAF3")
                            mItemClient.setFromDateDataModel(milliSecFromUrl!!)
                            mItemClient.setName("PTL")
                            mItemClient.setToDateDataModel(milliSecToUrl!!)
                            mDataPtlClientList.add(mItemClient)
                        }
                        mItem.setThirdList(mDataPtlClientList)
                    }
                    // The PTL row was already added to dataListCommon, so attaching the branches
                    // here changes a row the adapter already holds.
                    mDataPtl.setSecondList(mDataListPtl)
                    // The list is still hidden, so this redraw only keeps the adapter in step with
                    // the data.
                    customAdapterMain.notifyDataSetChanged()

                    // FTL is queued only after PTL succeeds, so the top rows arrive in the order
                    // PTL, FTL, FIXED, own fleet, TOTAL.
                    sendRequestFTL(fromDate, toDate, userId, 2)
                }


            }, {
                // On failure the loader is dismissed and the chain stops, so none of the later
                // report rows or the TOTAL row is added.
                progressBar.visibility = View.GONE
                alertDialog.cancel()
                DialogUtils.showAlert(this, "Unable to connect to server. Please try again.", null)
            })

        queue.add(jsonObjectRequest)

        return arrayOf(
            billingSum,
            profitNLossSum,
            hoExpensesSum,
            siteExpensesSum,
            paymentsSum,
            ownFleetTotal
        )
    }

    /**
     * Second link in the chain. It adds the FTL row, with employees as second-level rows and their
     * clients as third-level rows, to the list that PTL just rebuilt, then queues FIXED. It does
     * not clear the list or reset the sums.
     */
    private fun sendRequestFTL(
        fromDate: Long?,
        toDate: Long?,
        userId: Int,
        callerType: Int
    ): Array<kotlin.Double> {


        val url = "https://tms.company.example//mobile_ftl/v1/get_ftl_employee_with_clients_report_mobile?fromDate=" + fromDate + "&toDate=" + toDate + "&userId=" + userId
        Log.i(toString(), "UpdatedUrl: $url")
        val queue = Volley.newRequestQueue(this)

        val jsonObjectRequest =
            JsonObjectRequest(Request.Method.GET, url, null, Response.Listener { response ->


                if (response.optInt("responseCode") == 200) {

                    val data = response.getJSONObject("data")

                    // First list view
                    val mData = PnlOverViewDataModel()
                    mData.setBilling(data.optDouble("billing"))
                    mData.setProfitNLoss(data.optDouble("profitNloss"))
                    mData.setPercentage(data.optDouble("percentage"))
                    mData.setHoExpenses(data.optDouble("hoExpenses", 0.0))
                    mData.setSiteExpenses(data.optDouble("siteExpenses", 0.0))
                    mData.setPayments(data.optDouble("payments", 0.0))
                    mData.setFromDateDataModel(milliSecFromUrl!!)
                    mData.setToDateDataModel(milliSecToUrl!!)
                    mData.setCallerType(callerType)
                    mData.setName("FTL")
                    mData.setColor("#20B29A")
                    // These add onto the sums PTL left; nothing is reset here.
                    billingSum += mData.getBilling()
                    profitNLossSum += mData.getProfitNLoss()
                    paymentsSum += mData.getPayments()
                    hoExpensesSum += mData.getHoExpenses()
                    siteExpensesSum += mData.getSiteExpenses()

                    dataListCommon.add(mData)


                    // Second list view
                    val employeeWithClientsReportDTOS =
                        data.getJSONArray("employeeWithClientsReportDTOS")

                    val mDataList = ArrayList<PnlOverViewDataModel>()
                    // Each employee becomes a second-level row of the FTL row.
                    for (i in 0 until employeeWithClientsReportDTOS.length()) {

                        val mItem = PnlOverViewDataModel()
                        val objects: JSONObject = employeeWithClientsReportDTOS.getJSONObject(i)

                        mItem.setBilling(objects.optDouble("billing"))
                        mItem.setProfitNLoss(objects.optDouble("profitNloss"))
                        mItem.setPercentage(objects.optDouble("percentage"))
                        mItem.setHoExpenses(objects.optDouble("hoExpenses", 0.0))
                        mItem.setSiteExpenses(objects.optDouble("siteExpenses", 0.0))
                        mItem.setPayments(objects.optDouble("payments", 0.0))
                        mItem.setNameInner(objects.optString("employeeName"))
                        mItem.setBranchId(objects.optLong("branchId"))
                        // FTL employee rows carry an empId as well as a branch id.
                        mItem.setEmpId(objects.optLong("empId"))
                        mItem.setCallerType(callerType)
                        mItem.setColor("#71D6C5")
                        mItem.setName("FTL")
                        mItem.setFromDateDataModel(milliSecFromUrl!!)
                        mItem.setToDateDataModel(milliSecToUrl!!)
                        mDataList.add(mItem)


                        // Third list view
                        val clients = objects.getJSONArray("clients")

                        val mDataListClient = ArrayList<PnlOverViewDataModel>()
                        for (j in 0 until clients.length()) {

                            val mItemClient = PnlOverViewDataModel()
                            val objectsClient: JSONObject = clients.getJSONObject(j)

                            mItemClient.setBilling(objectsClient.optDouble("billing"))
                            mItemClient.setProfitNLoss(objectsClient.optDouble("profitNloss"))
                            mItemClient.setPercentage(objectsClient.optDouble("percentage"))
                            // As in the PTL client rows, payments has no default here.
                            mItemClient.setPayments(objectsClient.optDouble("payments"))
                            mItemClient.setNameInner(objectsClient.optString("clientName"))
                            mItemClient.setFromDateDataModel(milliSecFromUrl!!)
                            mItemClient.setToDateDataModel(milliSecToUrl!!)
                            mItemClient.setClientId(objectsClient.optLong("clientId"))
                            mItemClient.setCallerType(callerType)
                            mItemClient.setColor("#71D6C5")
                            mItemClient.setName("FTL")
                            mDataListClient.add(mItemClient)
                        }
                        mItem.setThirdList(mDataListClient)

                    }
                    mData.setSecondList(mDataList)
                    customAdapterMain.notifyDataSetChanged()
                    // FIXED is requested only from this success path.
                    sendRequestFIXED(fromDate, toDate, userId, 3)


                }


            }, Response.ErrorListener {
                // Same failure handling as PTL, and the chain stops at this step.
                Log.e("MainActivity", it.toString())
                progressBar.visibility = View.GONE
                alertDialog.cancel()
                DialogUtils.showAlert(this, "Unable to connect to server. Please try again.", null)


            })
        // Sets an initial timeout of 300000 ms, which is five minutes, with Volley's default retry
        // count and backoff multiplier. The PTL request sets no policy of its own.
        jsonObjectRequest.retryPolicy =
            DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

        queue.add(jsonObjectRequest)
        return arrayOf(
            billingSum,
            profitNLossSum,
            hoExpensesSum,
            siteExpensesSum,
            paymentsSum,
            ownFleetTotal
        )
    }

    /**
     * Third link, with the same shape as FTL but named FIXED and using caller type 3. Its employee
     * rows set no empId, and it then queues the own-fleet request.
     */
    private fun sendRequestFIXED(
        fromDate: Long?,
        toDate: Long?,
        userId: Int,
        callerType: Int
    ): Array<kotlin.Double> {

        val url = "https://tms.company.example//mobile_ftl/v1/get_piece_base_employee_with_clients_report_mobile?fromDate=" + fromDate + "&toDate=" + toDate + "&userId=" + userId
        Log.i(toString(), "UpdatedUrl: $url")
        val queue = Volley.newRequestQueue(this)

        val jsonObjectRequest =
            JsonObjectRequest(Request.Method.GET, url, null, Response.Listener { response ->


                if (response.optInt("responseCode") == 200) {

                    val data = response.getJSONObject("data")

                    // First list view
                    val mData = PnlOverViewDataModel()
                    mData.setBilling(data.optDouble("billing"))
                    mData.setProfitNLoss(data.optDouble("profitNloss"))
                    mData.setPercentage(data.optDouble("percentage"))
                    mData.setHoExpenses(data.optDouble("hoExpenses", 0.0))
                    mData.setSiteExpenses(data.optDouble("siteExpenses", 0.0))
                    mData.setPayments(data.optDouble("payments", 0.0))
                    mData.setFromDateDataModel(milliSecFromUrl!!)
                    mData.setToDateDataModel(milliSecToUrl!!)
                    mData.setCallerType(callerType)
                    mData.setName("FIXED")
                    mData.setColor("#5885DC")
                    // These keep adding onto the running totals from PTL and FTL.
                    billingSum += mData.getBilling()
                    paymentsSum += mData.getPayments()
                    profitNLossSum += mData.getProfitNLoss()
                    hoExpensesSum += mData.getHoExpenses()
                    siteExpensesSum += mData.getSiteExpenses()

                    dataListCommon.add(mData)


                    // Second list view
                    val employeeWithClientsReportDTOS =
                        data.getJSONArray("employeeWithClientsReportDTOS")

                    val mDataList = ArrayList<PnlOverViewDataModel>()
                    for (i in 0 until employeeWithClientsReportDTOS.length()) {

                        val mItem = PnlOverViewDataModel()
                        val objects: JSONObject = employeeWithClientsReportDTOS.getJSONObject(i)

                        mItem.setBilling(objects.optDouble("billing"))
                        mItem.setProfitNLoss(objects.optDouble("profitNloss"))
                        mItem.setPercentage(objects.optDouble("percentage"))
                        mItem.setHoExpenses(objects.optDouble("hoExpenses", 0.0))
                        mItem.setSiteExpenses(objects.optDouble("siteExpenses", 0.0))
                        mItem.setPayments(objects.optDouble("payments", 0.0))
                        mItem.setNameInner(objects.optString("employeeName"))
                        mItem.setBranchId(objects.optLong("branchId"))
                        mItem.setCallerType(callerType)
                        mItem.setColor("#97AFF1")
                        mItem.setName("FIXED")
                        mItem.setFromDateDataModel(milliSecFromUrl!!)
                        mItem.setToDateDataModel(milliSecToUrl!!)
                        mDataList.add(mItem)


                        // Third list view
                        val clients = objects.getJSONArray("clients")

                        val mDataListClient = ArrayList<PnlOverViewDataModel>()
                        for (j in 0 until clients.length()) {

                            val mItemClient = PnlOverViewDataModel()
                            val objectsClient: JSONObject = clients.getJSONObject(j)

                            mItemClient.setBilling(objectsClient.optDouble("billing"))
                            mItemClient.setProfitNLoss(objectsClient.optDouble("profitNloss"))
                            mItemClient.setPercentage(objectsClient.optDouble("percentage"))
                            mItemClient.setPayments(objectsClient.optDouble("payments"))
                            mItemClient.setNameInner(objectsClient.optString("clientName"))
                            mItemClient.setClientId(objectsClient.optLong("clientId"))
                            mItemClient.setCallerType(callerType)
                            mItemClient.setColor("#97AFF1")
                            mItemClient.setFromDateDataModel(milliSecFromUrl!!)
                            mItemClient.setToDateDataModel(milliSecToUrl!!)
                            mItemClient.setName("FIXED")
                            mDataListClient.add(mItemClient)
                        }
                        mItem.setThirdList(mDataListClient)
                    }
                    mData.setSecondList(mDataList)
                    customAdapterMain.notifyDataSetChanged()
                    // The last report is requested only after FIXED succeeds.
                    sendRequestOwnFleet(fromDate, toDate, userId, 4)

                }


            }, Response.ErrorListener {
                Log.e("MainActivity", it.toString())
                progressBar.visibility = View.GONE
                alertDialog.cancel()
                DialogUtils.showAlert(this, "Unable to connect to server. Please try again.", null)
            })
        // Uses the same five-minute initial timeout as the FTL request.
        jsonObjectRequest.retryPolicy =
            DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        jsonObjectRequest.retryPolicy =
            DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

        queue.add(jsonObjectRequest)

        return arrayOf(
            billingSum,
            profitNLossSum,
            hoExpensesSum,
            siteExpensesSum,
            paymentsSum,
            ownFleetTotal
        )
    }

    /**
     * Last link in the chain. It adds the OWN FLEET row with its clients as the only nested level,
     * then calls total with the finished sums.
     */
    private fun sendRequestOwnFleet(
        fromDate: Long?,
        toDate: Long?,
        userId: Int,
        callerType: Int
    ) :  Array<kotlin.Double>{
        val url = "https://api.company.example/ptl-api/web/v1/getAllOwnVehiclesIncome/mobile?fromDate=" + fromDate + "&toDate=" + toDate + "&userId=" + userId
        Log.i(toString(), "UpdatedUrl: $url")
        val queue = Volley.newRequestQueue(this)

        val jsonObjectRequest =
            JsonObjectRequest(Request.Method.GET, url, null, Response.Listener { response ->


                if (response.optInt("responseCode") == 200) {

                    val data = response.getJSONObject("data")

                            //ownFleet
                            val mData = PnlOverViewDataModel()
                            mData.setBilling(data.optDouble("billing"))
                            mData.setProfitNLoss(data.optDouble("profitNloss"))
                            mData.setPercentage(data.optDouble("percentage"))
                            // The payments value fills site expenses, payments and, further down,
                            // the own-fleet total, each defaulting to 0.0 when missing.
                            mData.setSiteExpenses(data.optDouble("payments", 0.0))
                            mData.setPayments(data.optDouble("payments", 0.0))
                            mData.setFromDateDataModel(milliSecFromUrl!!)
                            mData.setToDateDataModel(milliSecToUrl!!)
                            mData.setName("OWN FLEET")
                            mData.setCallerType(callerType)
                            mData.setOwnFleetTotalExpenses(data.optDouble("payments", 0.0))
                            mData.setColor("#A057EB")
                            // Own fleet adds to ownFleetTotal, billing, profit and payments.
                            // siteExpensesSum gets nothing here, and hoExpensesSum gets whatever
                            // the model holds, since no HO value is set on this row.
                            ownFleetTotal += mData.getOwnFleetTotalExpenses()
                            billingSum += mData.getBilling()
                            profitNLossSum += mData.getProfitNLoss()
                            paymentsSum += mData.getPayments()
                            hoExpensesSum += mData.getHoExpenses()

                            dataListCommon.add(mData)


                            // Second list view
                            val clientDashboardDTOList =
                                data.getJSONArray("clientDashboardDTOList")

                            val mDataList = ArrayList<PnlOverViewDataModel>()
                            // Clients are the second-level rows here, and they get no third list.
                            for (i in 0 until clientDashboardDTOList.length()) {

                                val mItem = PnlOverViewDataModel()
                                val objects: JSONObject = clientDashboardDTOList.getJSONObject(i)

                                mItem.setBilling(objects.optDouble("billing"))
                                mItem.setProfitNLoss(objects.optDouble("profitNloss"))
                                mItem.setPercentage(objects.optDouble("percentage"))
                                mItem.setColor("#CE9EFF")
                                mItem.setSiteExpenses(objects.optDouble("payments", 0.0))
                                mItem.setPayments(objects.optDouble("payments", 0.0))
                                mItem.setNameInner(objects.optString("clientName"))
                                mItem.setBranchId(objects.optLong("branchId"))
                                mItem.setCallerType(callerType)
                                mItem.setName("OWN FLEET")
                                mItem.setFromDateDataModel(milliSecFromUrl!!)
                                mItem.setToDateDataModel(milliSecToUrl!!)
                                mDataList.add(mItem)

                            }



                        // Attaching the clients and calling total happen only on success, so total
                        // runs at most once per completed chain.
                        mData.setSecondList(mDataList)
                        customAdapterMain.notifyDataSetChanged()
                        // The sums are passed by value, while total still reads hoExpensesSum
                        // directly for its label.
                        total(billingSum,profitNLossSum,hoExpensesSum,siteExpensesSum,paymentsSum, ownFleetTotal)

                }


            }, Response.ErrorListener {
                Log.e("MainActivity", it.toString())
                progressBar.visibility = View.GONE
                alertDialog.cancel()
                DialogUtils.showAlert(this, "Unable to connect to server. Please try again.", null)

            })

        jsonObjectRequest.retryPolicy =
            DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

        queue.add(jsonObjectRequest)

        return arrayOf(
            billingSum,
            profitNLossSum,
            hoExpensesSum,
            siteExpensesSum,
            paymentsSum,
            ownFleetTotal
        )
    }


    /**
     * Builds the TOTAL row from the passed sums, shows the HO expense sum in its own label,
     * appends the row and reveals the list.
     */
    private fun total(
        billing: Double,
        profitNLoss: Double,
        ho: Double,
        se: Double,
        payment: Double,
        ownFleetTotal: Double
    ) {

        val mDataTotal = PnlOverViewDataModel()
        mDataTotal.setName("TOTAL")
        mDataTotal.setBilling(billing)
        mDataTotal.setProfitNLoss(profitNLoss)
        // percentage
        if (mDataTotal.getBilling() == 0.0) {
            mDataTotal.setPercentage(0.0)
        } else {
            mDataTotal.setPercentage(abs((mDataTotal.getProfitNLoss() / mDataTotal.getBilling()) * 100))
        }
        mDataTotal.setHoExpenses(ho)
        // Shows hoExpensesSum rounded to the nearest whole number; for example, 1234.6 shows as
        // 1235.
        findViewById<TextView>(R.id.showHoExpense).text =
            hoExpensesSum.roundToInt().toString()
        mDataTotal.setPayments(payment)
        mDataTotal.setSiteExpenses(se)
        mDataTotal.setOwnFleetTotalExpenses(ownFleetTotal)
        // Caller type 5 marks the total row, while the report rows use 1 to 4.
        mDataTotal.setCallerType(5)
        mDataTotal.setColor("#AC2D02")
        mDataTotal.setFromDateDataModel(milliSecFromUrl!!)
        mDataTotal.setToDateDataModel(milliSecToUrl!!)

        dataListCommon.add(mDataTotal)

        customAdapterMain.notifyDataSetChanged()
        // The list becomes visible again only here, at the end of a completed chain.
        recyclerMain.visibility = View.VISIBLE

    }




    /**
     * Creates a fresh ProgressBar and dialog on each call and shows the dialog. The field
     * references are replaced each time, so the listeners act on the newest pair.
     */
    private fun loader() {
        val dialogView =
            layoutInflater.inflate(R.layout.progressbar_dialogue, null)
        progressBar = ProgressBar(this)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        progressBar.layoutParams = params
        val linearLayout =
            findViewById<LinearLayout>(R.id.layout)
        // findViewById returns null when no view has this id, and the safe call then skips adding
        // the bar.
        linearLayout?.addView(progressBar)
        val dialogBuilder = AlertDialog.Builder(this)

        // set the custom layout
        dialogBuilder.setView(dialogView)
        alertDialog = dialogBuilder.create()
        alertDialog.window!!.attributes.windowAnimations = R.drawable.dialog_bg
        alertDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        alertDialog.show()

    }

}

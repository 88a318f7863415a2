/*
 * Records one expense against a PTL docket. setData stamps today's date, then requests the expense
 * types, and setList turns them into autocomplete suggestions for tv_select_expenses. Picking a
 * suggestion stores that entry's agreementChargeMasterId. The add button validates the form, posts
 * the docket number, amounts, remarks, user id, date and chosen id, then finishes with RESULT_OK
 * on success. The barcode icon opens a scanner whose result fills the docket number, and three
 * fields share state across these steps: agreementChargeMasterId, ptlDocketExpenseList and
 * dateForJson.
 */
package com.galvatro.sales.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import com.google.android.gms.vision.barcode.Barcode
import com.galvatro.sales.R
import com.galvatro.sales.barcode.BarcodeScannerActivity
import com.galvatro.sales.models.PTLDocketExpenseModel
import com.galvatro.sales.network.NetworkPostConnection
import com.galvatro.sales.utils.DateTimeUtils
import com.galvatro.sales.utils.DialogUtils
import com.galvatro.sales.utils.ExpenseParsingUtils
import com.galvatro.sales.utils.ParsingUtils
import com.galvatro.sales.utils.PreferenceUtils
import com.galvatro.sales.utils.Utils

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_add_ptldocket_expense.*

import org.json.JSONObject

class AddPTLDocketExpenseActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays 0 until a suggestion is picked. isValid needs a list entry that has both the typed
     * name and this id, so editing the text after picking fails validation unless the new text
     * names an entry with the same id.
     */
    private var agreementChargeMasterId = 0;
    /**
     * Every successful type load appends to this list with addAll and nothing clears it, so a
     * second load would hold each type twice.
     */
    private var ptlDocketExpenseList = ArrayList<PTLDocketExpenseModel>()
    /**
     * Holds the date string sent as "date" in the save request. setData sets it to now and the
     * date picker overwrites it.
     */
    private var dateForJson = ""

    override fun initUI() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_ptldocket_expense)

    }

    override fun initListener() {
        ivBarcode.setOnClickListener(this)
        iv_menu.setOnClickListener(this)
        tv_select_expenses.setOnClickListener(this)
        et_date.setOnClickListener(this)
        btn_add.setOnClickListener(this)
    }

    override fun setData() {
        tv_toolbar_title.text = "Add PTL Docket Expense"
        // The field shows a date formatted by getDateFromMilliSec, while the request carries the
        // getTSZString form of the same moment.
        dateForJson = DateTimeUtils.getTSZString(System.currentTimeMillis())
        et_date.setText(DateTimeUtils.getDateFromMilliSec(System.currentTimeMillis()))
        // callerType 1 sends an empty JSON object and, on success, fills the expense list.
        addPTLDocketExpenseApiHit(
            "https://api.sales-backend.example/ptl-api/agreement/v1/get/agreement/charge/for/docket/expense",
            1
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_menu -> onBackPressed()
            // Opens the picker, which updates both dateForJson and the visible date field.
            R.id.et_date -> date()
            // The save request goes out only when every check in isValid passes.
            R.id.btn_add -> if (isValid()) addPTLDocketExpenseApiHit(
                "https://api.sales-backend.example/ptl-api/agreement/v2/save/docket/charge/breakup",
                2
            )
            R.id.ivBarcode -> {
                val intent = Intent(this, BarcodeScannerActivity::class.java)
                intent.putExtra(
                    BarcodeScannerActivity.INTENT_HEADER_EXTRA,
                    "PTL Docket"
                )
                // Request code 1 is the value onActivityResult checks for before reading the
                // scanned barcode.
                startActivityForResult(intent, 1)
            }
        }
    }

    private fun date() {
        val calendar = Calendar.getInstance()
        // The picker opens on today's date.
        DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val myCalendar = Calendar.getInstance()
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DATE, dayOfMonth)
                dateForJson = DateTimeUtils.getTSZString(myCalendar.timeInMillis)
                // After a pick, the field shows the same TSZ string that is sent, not the format
                // setData used.
                et_date.setText(dateForJson)

            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE)
        ).apply {
            // Blocks choosing any date later than the moment the picker opens.
            datePicker.maxDate = System.currentTimeMillis()
            show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1 is handled, so a cancelled scan leaves the docket
        // number unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            val barcode = data!!.getParcelableExtra<Barcode>(BarcodeScannerActivity.INTENT_RESULT_EXTRA)
            et_docket_no.setText(barcode!!.displayValue)
        }
    }


    // callerType 1 loads the expense types, callerType 2 saves the docket expense
    private fun addPTLDocketExpenseApiHit(url: String, callerType: Int) {
        // With no network an alert is shown and no request is made for either caller type.
        if (Utils.isNetworkAvailable(this)) {

            val jsonBody = JSONObject()
            // Only the save call fills the body, and the load call posts "{}".
            if (callerType == 2) {
                jsonBody.put("agreementChargeMasterId", agreementChargeMasterId)
                jsonBody.put("referenceNumber", et_docket_no.text.trim().toString())
                // Both amounts are sent as trimmed strings rather than numbers.
                jsonBody.put("clientAmount", et_client_amount.text.trim().toString())
                jsonBody.put("vendorAmount", et_vendor_amount.text.trim().toString())
                jsonBody.put("remarks", et_remark.text.trim().toString())
                jsonBody.put(
                    "userId",
                    PreferenceUtils.getUserModel(this).ltlId.toString()
                )
                jsonBody.put("date", dateForJson)
                Log.i(this@AddPTLDocketExpenseActivity.toString(), "date $dateForJson")
            }

            NetworkPostConnection(
                this,
                { response ->
                    if (Utils.getNonNullString(response).equals("")) {
                        DialogUtils.showAlert(
                            this@AddPTLDocketExpenseActivity,
                            "Unable to connect to server. Please try again.",
                            null
                        )
                    } else {
                        val model = ParsingUtils.parseBaseModel(response)
                        // Only a responseCode of 200 counts as success, and any other code shows
                        // the server's responseDesc.
                        if (model.responseCode == 200 && model.responseCode != 204) {
                            if (callerType == 2) {
                                val intent = Intent()
                                // The caller gets RESULT_OK with "keyName" set to 0, and this
                                // screen closes.
                                intent.putExtra("keyName", 0)
                                setResult(RESULT_OK, intent)
                                finish()

                            } else {
                                val res =
                                    ExpenseParsingUtils.parseArrayPTLDocketExpenseList(
                                        this@AddPTLDocketExpenseActivity,
                                        response
                                    )
                                val expenseList = java.util.ArrayList<PTLDocketExpenseModel>()
                                // If parsing returns no array, the list stays as it was and
                                // setList still rebuilds the adapter.
                                if (res != null) {
                                    val size: Int = res.length()
                                    if (size > 0) {
                                        for (i in 0 until size) {
                                            // Each array element is re-serialised and parsed one
                                            // by one into a model.
                                            val expenseJson = res.optJSONObject(i)
                                            expenseList.add(
                                                ExpenseParsingUtils.parsePTLDocketExpenseList(
                                                    this@AddPTLDocketExpenseActivity,
                                                    expenseJson.toString()
                                                )
                                            )
                                        }
                                    }
                                }
                                ptlDocketExpenseList.addAll(expenseList)
                                Log.i(
                                    this@AddPTLDocketExpenseActivity.toString(),
                                    "ptlDocketExpense Size: " + expenseList.size
                                )
                                // Rebuilds the suggestions from the full list, including entries
                                // from any earlier load.
                                setList()
                            }
                        } else {
                            DialogUtils.showAlert(
                                this@AddPTLDocketExpenseActivity,
                                model.responseDesc,
                                null
                            )
                        }
                    }
                }, jsonBody.toString()
            ).execute(url)
        } else {
            DialogUtils.showAlert(
                this,
                "Please Check Internet Connectivity",
                null
            )
        }
    }

    /**
     * Checks run in a fixed order. The first failing one shows its toast and returns false, so the
     * user sees only one message at a time.
     */
    private fun isValid(): Boolean {
        if (et_docket_no.text.toString().isEmpty()) {
            Toast.makeText(this, "Please Enter Docket No.", Toast.LENGTH_SHORT)
                .show()
            return false
        } else if (tv_select_expenses.text.toString().isEmpty() || ptlDocketExpenseList.none {
                it.expenseName == tv_select_expenses.text.toString() && it.agreementChargeMasterId == agreementChargeMasterId
            }
        ) {
            Toast.makeText(this, "Please Select Expense Type", Toast.LENGTH_SHORT)
                .show()
            return false
        } else if (et_client_amount.text.toString().isEmpty()) {
            Toast.makeText(this, "Please Select Client Amount", Toast.LENGTH_SHORT)
                .show()
            return false
        } else if (et_vendor_amount.text.toString().isEmpty()) {
            Toast.makeText(this, "Please Select Vendor Amount", Toast.LENGTH_SHORT)
                .show()
            return false
        } else if (et_client_amount.text.toString()
                .toInt() == 0 && et_vendor_amount.text.toString()
                .toInt() == 0
        ) {
            Toast.makeText(this, "Please Enter Valid Amount", Toast.LENGTH_SHORT)
                .show()
            return false
        } else if (et_date.text.toString().isEmpty()) {
            Toast.makeText(this, "Please Select Date", Toast.LENGTH_SHORT)
                .show()
            return false
        }
        return true
    }

    private fun setList() {
        val typeList = ArrayList<String?>()
        val size: Int = ptlDocketExpenseList.size
        if (size > 0) {
            // Names are added in list order. Duplicates are not removed, so two types with the
            // same name show as two suggestions.
            for (i in 0 until size) typeList.add(ptlDocketExpenseList[i].expenseName)
        }
        val listAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line, typeList
        )
        tv_select_expenses.setAdapter(listAdapter)
        // Suggestions appear after a single typed character.
        tv_select_expenses.threshold = 1
        tv_select_expenses.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, id ->
                val selectedExpense = parent.getItemAtPosition(position).toString()
                val count: Int = ptlDocketExpenseList.size
                if (count > 0) {
                    // The loop has no break, so if two entries share a name, the last one's id is
                    // kept. For example, entries "Loading" with id 4 and "Loading" with id 9 give
                    // id 9.
                    for (i in 0 until count) if (selectedExpense == ptlDocketExpenseList[i].expenseName) {
                        agreementChargeMasterId =
                            ptlDocketExpenseList[i].agreementChargeMasterId
                    }
                }
            }
        // hasFocus is ignored, so the dropdown opens both when the field gains focus and when it
        // loses it.
        tv_select_expenses.setOnFocusChangeListener { v, hasFocus -> tv_select_expenses.showDropDown() }

    }

}

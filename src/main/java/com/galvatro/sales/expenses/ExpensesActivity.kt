/*
 * Loads the expenses of the user stored in preferences from the server and keeps them in
 * expensesList. A sorted or status-filtered copy is shown through one RecyclerView. The adapter
 * holds shownList itself, so every display change refills that list in place and notifies the
 * adapter rather than replacing it. Requests go through postExpenses, which runs the caller's
 * success block only for responseCode 200 and otherwise shows an alert. The click handler maps the
 * add icon, the back icon and the four filter buttons onto these paths.
 */
package com.galvatro.sales.expenses

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.galvatro.sales.R
import com.galvatro.sales.activity.BaseActivity
import com.galvatro.sales.constants.Constants
import com.galvatro.sales.expenses.dataModel.ExpensesDataModel
import com.galvatro.sales.network.VolleyRequestManager
import com.galvatro.sales.utils.DialogUtils
import com.galvatro.sales.utils.PreferenceUtils
import org.json.JSONObject

/**
 * The employee's expenses, newest first; the status buttons filter them, the add icon opens the add-expense pop-up.
 */
class ExpensesActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the full server result; it is cleared and refilled, never replaced.
     */
    val expensesList = ArrayList<ExpensesDataModel>()
    /**
     * The same list instance the adapter reads, so showList must change it in place.
     */
    private val shownList = ArrayList<ExpensesDataModel>()
    private lateinit var rvExpenses: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expenses)
    }

    override fun initUI() {
        // showList uses rvExpenses, so this has to run before any response or button press reaches
        // showList.
        rvExpenses = findViewById(R.id.rv_expenses)
        rvExpenses.layoutManager = LinearLayoutManager(this)
        rvExpenses.adapter = ExpensesAdapter(shownList)
    }

    override fun initListener() {
        for (id in intArrayOf(R.id.iv_menu, R.id.iv_add, R.id.btn_all, R.id.btn_pending, R.id.btn_approved, R.id.btn_rejected))
            findViewById<View>(id).setOnClickListener(this)
    }

    override fun setData() {
        findViewById<TextView>(R.id.tv_toolbar_title).text = "Expenses"
        getExpenses()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_menu -> onBackPressed()
            R.id.iv_add -> AddExpenseClass(this).addExpense(this)
            R.id.btn_all -> setupRecycler()
            // Filters by the button's visible text, so the labels must equal the status strings
            // from the server exactly. For example, a button reading Approved shows only rows
            // whose status is Approved.
            R.id.btn_pending, R.id.btn_approved, R.id.btn_rejected -> statusButtonStatus((v as TextView).text.toString())
        }
    }

    fun getExpenses() {
        postExpenses("expenses/v1/get_expenses", JSONObject().put("userId", PreferenceUtils.getUserModel(this).id)) { response ->
            expensesList.clear()
            // getJSONArray throws if data is absent. The opt getters fill missing fields with
            // defaults: 0, an empty string, or NaN for amount.
            val data = response.getJSONArray("data")
            for (i in 0 until data.length()) {
                val row = data.getJSONObject(i)
                val expense = ExpensesDataModel()
                expense.id = row.optInt("id")
                expense.expenseType = row.optString("expenseType")
                expense.amount = row.optDouble("amount")
                expense.expenseDateMilli = row.optLong("expenseDate")
                expense.remarks = row.optString("remarks")
                expense.status = row.optString("status")
                expensesList.add(expense)
            }
            setupRecycler()
        }
    }

    fun postExpenses(path: String, body: JSONObject, onSuccess: (JSONObject) -> Unit) {
        VolleyRequestManager.getInstance(this).executePostJsonRequest(this, Constants.getServiceUrl(path), body,
            object : VolleyRequestManager.OnResponseListener {
                override fun onSuccess(response: JSONObject) {
                    // A reply with any other code shows the server's responseDescription and skips
                    // the success block.
                    if (response.optInt("responseCode") == 200) onSuccess(response)
                    else DialogUtils.showAlert(this@ExpensesActivity, response.optString("responseDescription"), null)
                }

                override fun onError(error: VolleyError) {
                    DialogUtils.showAlert(this@ExpensesActivity, "Unable to connect to server. Please try again.", null)
                }
            }, true)
    }

    private fun setupRecycler() {
        // Sorts expensesList in place and then shows all of it.
        expensesList.sortWith(ExpensesActivitySetupRecyclerComparator())
        showList(expensesList)
    }

    private fun statusButtonStatus(status: String) {
        // filter returns a new list, so expensesList keeps every status for the next button press.
        showList(expensesList.filter { it.status == status }.sortedWith(ExpensesActivityStatusButtonStatusComparator()))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showList(list: List<ExpensesDataModel>) {
        shownList.clear()
        shownList.addAll(list)
        rvExpenses.adapter?.notifyDataSetChanged()
    }
}

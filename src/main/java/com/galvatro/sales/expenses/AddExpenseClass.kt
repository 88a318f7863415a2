/*
 * Opens the add-expense popup and fills in the logged-in user's name. On save it builds a JSON
 * body from the stored user id and the expense fields. It posts the body through the activity, and
 * in the completion callback it closes the dialog and reloads the expense list.
 */
package com.galvatro.sales.expenses

import android.content.Context
import com.galvatro.sales.expenses.dataModel.ExpensesDataModel
import com.galvatro.sales.expenses.popup.AddExpensesPopupClass
import com.galvatro.sales.utils.PreferenceUtils
import org.json.JSONObject

class AddExpenseClass(context: Context) {

    /**
     * The context must be an ExpensesActivity; any other context throws ClassCastException when
     * this class is constructed.
     */
    var expensesActivity = context as ExpensesActivity
    private val popup = object : AddExpensesPopupClass() {
        override fun onSave(expense: ExpensesDataModel) {
            val body = JSONObject()
            body.put("userId", PreferenceUtils.getUserModel(expensesActivity).id)
            body.put("expenseType", expense.expenseType)
            body.put("amount", expense.amount)
            // The date is sent as the millisecond value held by the model.
            body.put("expenseDate", expense.expenseDateMilli)
            body.put("remarks", expense.remarks)
            expensesActivity.postExpenses("expenses/v1/create_expense", body) {
                alertDialog.dismiss()
                expensesActivity.getExpenses()
            }
        }
    }

    fun addExpense(context: Context) {
        popup.show(context)
        showEmployee()
    }

    fun showEmployee(){
        popup.tvEmployee.text = PreferenceUtils.getUserModel(expensesActivity).name
    }

}

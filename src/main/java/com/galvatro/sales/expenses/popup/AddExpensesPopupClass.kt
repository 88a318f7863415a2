/*
 * Shows a dialog where the user enters an expense type, amount, date and remarks, then hands a
 * checked ExpensesDataModel to onSave, which subclasses override. Tapping the date field opens a
 * date picker seeded from expenseDateMilli and writes the picked day back to that field and the
 * label. The chosen date is kept on the instance, so later calls to show() on the same object
 * reuse it.
 */
package com.galvatro.sales.expenses.popup

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.galvatro.sales.R
import com.galvatro.sales.expenses.dataModel.ExpensesDataModel
import com.galvatro.sales.utils.DateTimeUtils
import java.util.Calendar

/**
 * Pop-up class used to add expenses
 */

open class AddExpensesPopupClass {

    /**
     * Both lateinit fields are set only inside show(), so reading them before show() has run
     * throws.
     */
    lateinit var alertDialog: AlertDialog
    lateinit var tvEmployee: TextView
    /**
     * Starts as the moment this object is created.
     */
    private var expenseDateMilli = System.currentTimeMillis()

    fun show(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_add_expense, null)
        tvEmployee = view.findViewById(R.id.tv_employee)
        val etDate = view.findViewById<TextView>(R.id.et_date)
        etDate.text = DateTimeUtils.getDateFromMilliSec(expenseDateMilli)
        etDate.setOnClickListener {
            val calendar = Calendar.getInstance()
            // Seeds the picker with the date already chosen, not with today.
            calendar.timeInMillis = expenseDateMilli
            DatePickerDialog(context, { _, year, month, day ->
                calendar.set(year, month, day)
                expenseDateMilli = calendar.timeInMillis
                etDate.text = DateTimeUtils.getDateFromMilliSec(expenseDateMilli)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).apply {
                // Blocks picking a date after the moment the picker opens.
                datePicker.maxDate = System.currentTimeMillis()
                show()
            }
        }
        view.findViewById<TextView>(R.id.btn_save).setOnClickListener {
            val expense = ExpensesDataModel()
            expense.expenseType = view.findViewById<EditText>(R.id.et_expense_type).text.trim().toString()
            // An empty or non-numeric amount becomes 0.0, which the amount check below rejects.
            expense.amount = view.findViewById<EditText>(R.id.et_amount).text.toString().toDoubleOrNull() ?: 0.0
            expense.expenseDateMilli = expenseDateMilli
            expense.remarks = view.findViewById<EditText>(R.id.et_remarks).text.trim().toString()
            // The type is checked first, so only one message shows; onSave gets only a non-empty
            // type with an amount above zero.
            when {
                expense.expenseType.isEmpty() -> Toast.makeText(context, "Please Enter Expense Type", Toast.LENGTH_SHORT).show()
                expense.amount <= 0 -> Toast.makeText(context, "Please Enter Valid Amount", Toast.LENGTH_SHORT).show()
                else -> onSave(expense)
            }
        }
        alertDialog = AlertDialog.Builder(context).setView(view).create()
        alertDialog.show()
    }

    /**
     * Empty here; a subclass overrides it to receive the checked expense.
     */
    open fun onSave(expense: ExpensesDataModel) {
    }
}

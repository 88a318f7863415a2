package com.galvatro.sales.expenses

import android.content.Context

class AddExpenseClass(context: Context) {

    var expensesActivity = ExpensesActivity()

    fun addExpense(context: Context) {
    }

    fun showEmployee(){

    }

}

/*
 * Mutable holder for one expense, every field defaulting to zero or empty.
 */
package com.galvatro.sales.expenses.dataModel

class ExpensesDataModel {
    var id: Int = 0
    var expenseType: String = ""
    var amount: Double = 0.0
    var expenseDateMilli: Long = 0L
    var remarks: String = ""
    var status: String = ""
}

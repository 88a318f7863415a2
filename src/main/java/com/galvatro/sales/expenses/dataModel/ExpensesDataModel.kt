package com.galvatro.sales.expenses.dataModel

class ExpensesDataModel {
    var expenseDateMilli: Long = 0L
}

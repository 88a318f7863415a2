package com.galvatro.sales.pnloverview.model

/**
 * One group of transactions (a record type, or a vehicle for OWN FLEET) with its income and
 * expense rows, totals and names.
 */
class FilterModel {
    lateinit var mobileTransactionDTOList: TransactionDataModel.MobileTransactionDTOList
    val incomeArrayList = ArrayList<TransactionDataModel.MobileTransactionDTOList>()
    val expenseArrayList = ArrayList<TransactionDataModel.MobileTransactionDTOList>()
    var totalIncome = 0.0
    var totalExpense = 0.0
    var totalAmount = 0.0
    val incomeExpenseNameArrayList = ArrayList<String>()
    val uniqueIncomeNamesArrayList = ArrayList<String>()
    val uniqueExpenseNameArrayList = ArrayList<String>()
}

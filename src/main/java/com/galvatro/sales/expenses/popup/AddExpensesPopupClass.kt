package com.galvatro.sales.expenses.popup

/**
 * Pop-up class used to add expenses
 */

open class AddExpensesPopupClass

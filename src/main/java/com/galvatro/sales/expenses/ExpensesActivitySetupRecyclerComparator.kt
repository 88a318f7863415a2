/*
 * Passing the second element first to compareValues reverses the order, so dates 200 and 100 sort
 * with 200 ahead. Each element is cast, and a non-ExpensesDataModel throws ClassCastException.
 */
package com.galvatro.sales.expenses

import com.galvatro.sales.expenses.dataModel.ExpensesDataModel
import java.util.Comparator

// Orders expenses by date, newest first
class ExpensesActivitySetupRecyclerComparator<T> : Comparator<T> {

    override fun compare(
        dataModelOne: T,
        dataModelTwo: T
    ): Int = compareValues(
        (dataModelTwo as ExpensesDataModel).expenseDateMilli,
        (dataModelOne as ExpensesDataModel).expenseDateMilli
    )
}

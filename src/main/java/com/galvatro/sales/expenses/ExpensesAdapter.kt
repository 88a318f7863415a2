/*
 * Renders the list passed in by the activity, one row_expenses view per entry. The list is read
 * live at bind time, so in-place changes appear once the activity notifies. Each bind looks up its
 * views by id and sets type, amount, date, remarks and a status-dependent color.
 */
package com.galvatro.sales.expenses

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvatro.sales.R
import com.galvatro.sales.expenses.dataModel.ExpensesDataModel
import com.galvatro.sales.utils.DateTimeUtils

/**
 * One row per expense: type, amount, date, status and remarks.
 */
class ExpensesAdapter(private val expensesList: ArrayList<ExpensesDataModel>) :
    RecyclerView.Adapter<ExpensesAdapter.ExpensesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ExpensesViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_expenses, parent, false)
    )

    override fun onBindViewHolder(holder: ExpensesViewHolder, position: Int) {
        val expense = expensesList[position]
        holder.itemView.findViewById<TextView>(R.id.tv_expense_type).text = expense.expenseType
        // The amount is the Double's default text, so 250.0 becomes "250.0 /-" and a missing
        // amount parsed as NaN becomes "NaN /-".
        holder.itemView.findViewById<TextView>(R.id.tv_amount).text = "${expense.amount} /-"
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = DateTimeUtils.getDateFromMilliSec(expense.expenseDateMilli)
        holder.itemView.findViewById<TextView>(R.id.tv_remarks).text = expense.remarks
        val status = holder.itemView.findViewById<TextView>(R.id.tv_status)
        status.text = expense.status
        status.setTextColor(
            Color.parseColor(
                when (expense.status) {
                    "Approved" -> "#2E7D32"
                    "Rejected" -> "#FF0000"
                    else -> "#E1AD01"
                }
            )
        )
    }

    override fun getItemCount(): Int = expensesList.size

    class ExpensesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

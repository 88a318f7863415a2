/*
 * Builds the leaf level of the nested list: one row per transaction handed down from the third
 * level. Each row shows the transaction name, a date built from transactionDate by DateTimeUtils,
 * and the amount rounded to a whole number. The amount goes in the income or the expense column
 * depending on the single isIncome flag given for the whole list.
 */
package com.galvatro.sales.pnloverview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvatro.sales.R
import com.galvatro.sales.pnloverview.model.FilterModel
import com.galvatro.sales.pnloverview.model.TransactionDataModel
import com.galvatro.sales.utils.DateTimeUtils
import com.galvatro.sales.utils.StringUtils

import kotlin.math.roundToInt

class Transaction4thRecyclerAdapter(
    private val context: Context,
    private val filterModel: FilterModel,
    private val incomeExpenseList: ArrayList<TransactionDataModel.MobileTransactionDTOList>,
    private val isIncome: Boolean
) : RecyclerView.Adapter<Transaction4thRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_transaction_4th_layer, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows are never reused, matching the other levels.
        holder.setIsRecyclable(false)
        holder.bind(context, filterModel, incomeExpenseList[holder.adapterPosition],isIncome)
    }

    override fun getItemCount() = incomeExpenseList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            context: Context,
            filterModel: FilterModel,
            transaction: TransactionDataModel.MobileTransactionDTOList,
            isIncome: Boolean
        ) {
            itemView.findViewById<TextView>(R.id.tvHeadingMain).text = transaction.name
            // transactionDate is read as milliseconds, and DateTimeUtils does the formatting.
            itemView.findViewById<TextView>(R.id.tvHeadingDate).text = DateTimeUtils.getDateFromMilliSec(transaction.transactionDate)
            // One flag covers the whole list, so every row writes only one of tvIncome or
            // tvExpense and the other keeps its layout text.
            if (isIncome) {
                // Each amount is rounded on its own, for example 99.5 shows as 100, so the rows
                // can add up to a different figure than the parent total, which is rounded once.
                itemView.findViewById<TextView>(R.id.tvIncome).text =
                    StringUtils.getIndianNumberFormat(transaction.amount.toDouble().roundToInt())
            } else {
                itemView.findViewById<TextView>(R.id.tvExpense).text =
                    StringUtils.getIndianNumberFormat(transaction.amount.toDouble().roundToInt())
            }

        }

    }
}

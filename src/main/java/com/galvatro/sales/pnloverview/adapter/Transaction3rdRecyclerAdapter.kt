/*
 * Builds the middle level of the nested list: one card per transaction name. Binding scans the
 * FilterModel income list for CREDITED entries, or the expense list for DEBITED entries, whose
 * name matches. It sums their amounts into the card's total and collects the matches into a
 * holder-owned list. That list feeds a Transaction4thRecyclerAdapter in the card's inner
 * RecyclerView, and the same preference as the level above sets whether it starts expanded.
 */
package com.galvatro.sales.pnloverview.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.galvatro.sales.R
import com.galvatro.sales.pnloverview.model.FilterModel
import com.galvatro.sales.pnloverview.model.TransactionDataModel
import com.galvatro.sales.utils.PreferenceUtils
import com.galvatro.sales.utils.StringUtils

import kotlin.math.roundToInt

/**
 * arrayList is the same list object the second-level holder fills, and isIncome applies to every
 * row of this adapter.
 */
class Transaction3rdRecyclerAdapter(
    private val context: Context,
    private val filterModel: FilterModel,
    val arrayList: ArrayList<String>,
    private val isIncome: Boolean,  private val isOpenRecycler: Boolean
) : RecyclerView.Adapter<Transaction3rdRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_transaction_main, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // As at the level above, holders are never reused, so each keeps the matches it collected.
        holder.setIsRecyclable(false)
        holder.bind(context, filterModel, arrayList[holder.adapterPosition], isIncome,isOpenRecycler)
    }

    override fun getItemCount() = arrayList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Collects the transactions that match during bind and is passed by reference to the
         * fourth-level adapter.
         */
        private val incomeExpenseList = ArrayList<TransactionDataModel.MobileTransactionDTOList>()

        fun bind(context: Context, filterModel: FilterModel, name: String, isIncome: Boolean, isOpenRecycler: Boolean) {
            // Starts at 0.0, so a name with no matching transaction shows a total of 0.
            var totalValue = 0.0
            if (isIncome) {
                itemView.findViewById<MaterialCardView>(R.id.cardMain).setCardBackgroundColor(Color.parseColor("#8bfacd"))
                for (targetData in filterModel.incomeArrayList) {
                    // Both the type and the exact name must match. Amounts are summed unrounded
                    // and rounded once: 100.5 and 200.5 give 301.0, which shows as 301, while the
                    // rows below round to 101 and 201.
                    if (targetData.transactionType == "CREDITED" && targetData.name == name) {
                        totalValue += targetData.amount.toDouble()

                        incomeExpenseList.add(targetData)
                    }
                }
                itemView.findViewById<TextView>(R.id.tvIncome).text = StringUtils.getIndianNumberFormat(totalValue.roundToInt())
            } else {
                itemView.findViewById<MaterialCardView>(R.id.cardMain).setCardBackgroundColor(Color.parseColor("#fda6a7"))
                for (targetData in filterModel.expenseArrayList) {
                    // Same rule for expenses: only DEBITED entries from expenseArrayList with an
                    // equal name count.
                    if (targetData.transactionType == "DEBITED" && targetData.name == name) {
                        totalValue += targetData.amount.toDouble()
                        incomeExpenseList.add(targetData)
                    }
                }
                itemView.findViewById<TextView>(R.id.tvExpense).text = StringUtils.getIndianNumberFormat(totalValue.roundToInt())
            }
            itemView.findViewById<TextView>(R.id.tvHeadingMain).text = name
            itemView.findViewById<MaterialCardView>(R.id.cardMain).setOnClickListener {
                // Tapping does nothing for a name with no matches, although the preference step
                // below may still show its empty inner list.
                if (incomeExpenseList.size > 0) {
                    if (itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).isVisible) {
                        itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.GONE
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.VISIBLE
                    }
                }
            }

            // Applied on every bind: a false preference expands the card and a true one collapses
            // it.
            if (!PreferenceUtils.getBoolean(context, "IS_OPEN_TRANSACTION_RECYCLER")) {
                itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.VISIBLE
            }
            else {
                itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.GONE
            }
            // Each bind builds a new leaf adapter over this holder's matches.
            itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).adapter =
                Transaction4thRecyclerAdapter(context, filterModel, incomeExpenseList, isIncome)
            itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).layoutManager = LinearLayoutManager(context)
            itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).adapter!!.notifyDataSetChanged()
        }
    }
}

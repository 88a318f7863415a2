/*
 * Builds the top level of a nested income and expense list: one collapsible card per section name.
 * A section named exactly "Income" shows the income total and income names, and any other name
 * shows the expense side. Each card hosts an inner RecyclerView driven by a new
 * Transaction3rdRecyclerAdapter, which in turn nests Transaction4thRecyclerAdapter, so data flows
 * from FilterModel down through names to single transactions. Every level reads the
 * IS_OPEN_TRANSACTION_RECYCLER preference for its initial expanded state, and holders are never
 * recycled, so each card keeps its own inner list.
 */
package com.galvatro.sales.pnloverview.adapter

import android.annotation.SuppressLint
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
import com.galvatro.sales.utils.PreferenceUtils
import com.galvatro.sales.utils.StringUtils

import kotlin.math.roundToInt

/**
 * incomeExpenseList holds the section names, one card each, and isOpenRecycler is passed down
 * unchanged to the third-level adapter.
 */
class Transaction2ndRecyclerAdapter(
    private val context: Context,
    private val filterModel: FilterModel,
    private val incomeExpenseList: ArrayList<String>,
    private val isOpenRecycler: Boolean
) : RecyclerView.Adapter<Transaction2ndRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_transaction_main, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are kept out of reuse, so one card's expanded state and inner adapter are never
        // carried over to another position; this costs one inflation per row.
        holder.setIsRecyclable(false)
        holder.bind(context, filterModel, incomeExpenseList[holder.adapterPosition], isOpenRecycler)
    }

    override fun getItemCount() = incomeExpenseList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set on every bind and passed to the inner adapter, where it picks which FilterModel list
         * and transaction type are used.
         */
        private var isIncome = false
        /**
         * This holder-owned list is handed to Transaction3rdRecyclerAdapter by reference, not
         * copied, which is why it is cleared and refilled before that adapter is built.
         */
        private val incomeExpenseArrayList = ArrayList<String>()
        @SuppressLint("SetTextI18n")
        fun bind(context: Context, filterModel: FilterModel, sectionName: String, isOpenRecycler: Boolean) {
            itemView.findViewById<TextView>(R.id.tvHeadingMain).text = sectionName
            // The match is exact and case-sensitive: "income" or an empty string falls into the
            // expense branch.
            if (sectionName == "Income") {
                incomeExpenseArrayList.clear()
                isIncome =true

                incomeExpenseArrayList.addAll(filterModel.uniqueIncomeNamesArrayList)
                // The total is rounded before formatting, for example 1234.5 becomes 1235.
                itemView.findViewById<TextView>(R.id.tvIncome).text =
                    StringUtils.getIndianNumberFormat(filterModel.totalIncome.roundToInt())
                // Only tvIncome is written here, and only tvExpense in the other branch; the other
                // view keeps its layout text.
                itemView.findViewById<MaterialCardView>(R.id.cardMain).setCardBackgroundColor(Color.parseColor("#50e2a9"))
            } else {
                isIncome =false
                incomeExpenseArrayList.clear()
                incomeExpenseArrayList.addAll(filterModel.uniqueExpenseNameArrayList)
                itemView.findViewById<TextView>(R.id.tvExpense).text =
                    (StringUtils.getIndianNumberFormat(filterModel.totalExpense.roundToInt()))
                itemView.findViewById<MaterialCardView>(R.id.cardMain).setCardBackgroundColor(Color.parseColor("#f97274"))
            }


            // A tap switches the inner list between VISIBLE and GONE, so a collapsed card takes no
            // space.
            itemView.findViewById<MaterialCardView>(R.id.cardMain).setOnClickListener {
                if (itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).isVisible) {
                    itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.GONE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.VISIBLE
                }
            }

            // This runs on every bind after the listener is set, so the initial state always
            // follows the preference: false expands the card and true collapses it.
            if (!PreferenceUtils.getBoolean(context, "IS_OPEN_TRANSACTION_RECYCLER")) {
                itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.VISIBLE
            }
            else {
                itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.GONE
            }
            // A new adapter is created on each bind, so the inner list always matches the section
            // just bound.
            itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).adapter = Transaction3rdRecyclerAdapter(
                context,
                filterModel,
                incomeExpenseArrayList,
                isIncome,isOpenRecycler
            )
            // A RecyclerView lays out no rows until it has a layout manager.
            itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).layoutManager = LinearLayoutManager(context)
            itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).adapter!!.notifyDataSetChanged()
        }

    }
}

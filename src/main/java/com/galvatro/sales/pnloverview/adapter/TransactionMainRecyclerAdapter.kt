/*
 * Shows one expandable card per FilterModel. Each card is tinted with a color from the caller and
 * headed by a record type or a vehicle number. It shows rounded income and expense totals and
 * nests a second list of that entry's income and expense names. onBindViewHolder passes each row's
 * model and settings to ViewHolder.bind, which does all the view work. A tap on the card toggles
 * its inner section, and each bind sets that section's starting state from a stored preference.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.galvatro.sales.R
import com.galvatro.sales.pnloverview.model.FilterModel
import com.galvatro.sales.utils.PreferenceUtils
import com.galvatro.sales.utils.StringUtils

import kotlin.math.roundToInt

class TransactionMainRecyclerAdapter(
    private val context: Context,
    val arrayList: ArrayList<FilterModel>,
    private val cardMainColor: String,
    private val caller: Int,
    private val isOpenRecycler: Boolean,
) : RecyclerView.Adapter<TransactionMainRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_transaction_main,
            parent,
            false
        )
        return ViewHolder(view )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are kept out of the reuse pool, so a row is never bound onto a view left over
        // from another position, and text such as an income value set for one row cannot carry
        // over to another.
        holder.setIsRecyclable(false)
        holder.bind(
            context,
            arrayList[holder.adapterPosition],
            holder.adapterPosition,
            cardMainColor,
            caller,
            isOpenRecycler,
        )
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(
            context: Context,
            filterModel: FilterModel,
            position: Int,
            colorMain: String,
            caller: Int,
            isOpenRecycler: Boolean,
        ) {

            // Color.parseColor throws IllegalArgumentException when colorMain is not a color
            // string such as "#RRGGBB", so callers must pass a value it can parse.
            itemView.findViewById<MaterialCardView>(R.id.cardMain)
                .setCardBackgroundColor(Color.parseColor(colorMain))


            // The listener flips only the inner layout between VISIBLE and GONE. GONE removes it
            // from the layout, so the card shrinks to its header.
            itemView.findViewById<MaterialCardView>(R.id.cardMain).setOnClickListener {
                if (itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility == View.VISIBLE) {
                    itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility =
                        View.GONE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility =
                        View.VISIBLE
                }
            }
            // A caller value of 4 switches the heading to the vehicle number. Any other value
            // shows the record type.
            if (caller != 4) {
                itemView.findViewById<TextView>(R.id.tvHeadingMain).text =
                    filterModel.mobileTransactionDTOList.recordType

            } else {
                itemView.findViewById<TextView>(R.id.tvHeadingMain).text =
                    filterModel.mobileTransactionDTOList.vehicleNumber
            }
            // Totals are rounded to whole numbers before the check. A total of 0.4 rounds to 0 and
            // leaves the layout's own text in place, while 0.5 rounds to 1 and is shown in Indian
            // number format.
            if (filterModel.totalIncome.roundToInt() != 0) {
                itemView.findViewById<TextView>(R.id.tvIncome).text = StringUtils.getIndianNumberFormat(filterModel.totalIncome.roundToInt())
            }
            if (filterModel.totalExpense.roundToInt() != 0) {
                itemView.findViewById<TextView>(R.id.tvExpense).text = StringUtils.getIndianNumberFormat(filterModel.totalExpense.roundToInt())
            }

            // A false preference starts the card expanded and a true one starts it collapsed. This
            // runs on every bind after the click listener is attached, so it sets only the initial
            // state, and later taps change it.
            if (!PreferenceUtils.getBoolean(
                    context,
                    "IS_OPEN_TRANSACTION_RECYCLER"
                )
            ) {
                itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.GONE
            }

            // The nested list receives the whole model plus its name list. isOpenRecycler is
            // passed on here and plays no part in this card's own expansion.
            itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).adapter = Transaction2ndRecyclerAdapter(
                context,
                filterModel,
                filterModel.incomeExpenseNameArrayList,
                isOpenRecycler,
            )

            itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).layoutManager =
                LinearLayoutManager(context)
            itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).adapter!!.notifyDataSetChanged()


        }

    }
}

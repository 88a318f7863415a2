/*
 * Binds each child PnlOverViewDataModel, taken from a parent card's thirdList, to a row showing
 * billing, profit or loss, percentage, title and a trend icon. Each figure is rounded to an Int
 * and then formatted with StringUtils.getIndianNumberFormat. Unlike the parent cards, these rows
 * always show the model's own profitNLoss and percentage, with no HO-expense adjustment. The row's
 * button opens TransactionActivity with the model as its only extra.
 */
package com.galvatro.sales.pnloverview.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvatro.sales.R
import com.galvatro.sales.pnloverview.TransactionActivity
import com.galvatro.sales.pnloverview.model.PnlOverViewDataModel
import com.galvatro.sales.utils.StringUtils
import java.util.ArrayList
import kotlin.math.roundToInt

class CustomAdapterSubRecycler(val context: Context, private val infoForSub: ArrayList<PnlOverViewDataModel>) : RecyclerView.Adapter<CustomAdapterSubRecycler.ViewHolderForFTL>() {
    /**
     * Reassigned on every bind, these fields only keep the dates of the row bound last.
     */
    private var fromDate: Long? = 0
    private var toDate: Long? = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderForFTL {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.card_view_for_sub_inner_recycler, parent, false)
        return ViewHolderForFTL(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderForFTL, position: Int) {
        val data = infoForSub[position]
        fromDate = data.fromDateDataModel
        toDate = data.toDateDataModel

        holder.billingSubInner.text = StringUtils.getIndianNumberFormat(data.billing.roundToInt())
        holder.profitNlossSubInner.text = StringUtils.getIndianNumberFormat(data.profitNLoss.roundToInt())
        // The stored percentage is shown with its sign. Example: -2.6 rounds to -3 before
        // formatting and the "%" is appended.
        holder.percentageSubInner.text = StringUtils.getIndianNumberFormat(data.percentage.roundToInt())+"%"
        // Zero profit counts as a loss and gets the down arrow.
        if (0.0 >= data.profitNLoss) {
            holder.image.setBackgroundResource(R.drawable.ic_baseline_trending_down_24)
        } else {
            holder.image.setBackgroundResource(R.drawable.ic_baseline_trending_up_24)
        }
        holder.titleSubInner.text = data.nameInner

        // The listener captures this bind's data, so a recycled holder opens the model it
        // currently shows. Unlike the parent card's button, no cbCheckHoExpense extra is sent.
        holder.imageForSubInnerNextActivity.setOnClickListener {
            val intent = Intent(holder.itemView.context, TransactionActivity::class.java)
            intent.putExtra("DATA", data)
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return infoForSub.size
    }

    /**
     * Holds the row's views, found by id once when the row is inflated.
     */
    class ViewHolderForFTL(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val billingSubInner: TextView = itemView.findViewById(R.id.billingForSubInnerRecycler)
        val profitNlossSubInner: TextView = itemView.findViewById(R.id.profitNlossForSubInnerRecycler)
        val percentageSubInner: TextView = itemView.findViewById(R.id.percentageForSubInnerRecycler)
        val titleSubInner: TextView = itemView.findViewById(R.id.titleForSubInnerRecycler)
        val image: ImageView = itemView.findViewById(R.id.imageViewForSub)
        val imageForSubInnerNextActivity: ImageButton = itemView.findViewById(R.id.imageButtonForSub)
    }
}

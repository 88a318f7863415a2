/*
 * Binds one card per PnlOverViewDataModel. A callerType of 4 hides the HO row and relabels the
 * expenses; 5 shows the own-fleet row. The activity's cbDistributeHoBoolean decides whether the
 * HO, profit and percentage figures come straight from the model or are recomputed with the HO
 * cost added back. Tapping a card shows or hides its inner list; each bind resets that state from
 * the IS_OPEN_PNL_RECYCLER preference. The arrow button opens TransactionActivity with the model
 * and the flag. Every bind also hides the activity's progress bar and cancels its alertDialog.
 */
package com.galvatro.sales.pnloverview.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvatro.sales.R
import com.galvatro.sales.pnloverview.PNLOverviewActivity
import com.galvatro.sales.pnloverview.TransactionActivity
import com.galvatro.sales.pnloverview.model.PnlOverViewDataModel
import com.galvatro.sales.utils.PreferenceUtils
import com.galvatro.sales.utils.StringUtils
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Top level of the P&L overview: one card per source (PTL, FTL, FIXED, OWN FLEET) and the TOTAL
 * card, each hosting its second-level list in a CustomAdapterForInner. The context must be a
 * PNLOverviewActivity.
 */
class CustomAdapter(val context: Context, private val dataList: ArrayList<PnlOverViewDataModel>) :
    RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

    /**
     * The cast runs when the adapter is built, so any other kind of context throws
     * ClassCastException at construction.
     */
    var pnlOverviewActivity: PNLOverviewActivity = context as PNLOverviewActivity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.card_view_for_main_recycler, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]

        holder.title.text = data.name
        // parseColor throws for a string it cannot read; the exception is caught and the card
        // keeps the color it already had.
        try {
            holder.card.setCardBackgroundColor(Color.parseColor(data.color))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Holders are recycled, so both rows and the label are reset before the type checks;
        // otherwise a holder that last showed type 4 or 5 would keep that layout.
        holder.rowHo.visibility = View.VISIBLE
        holder.rowOwnFleet.visibility = View.GONE
        holder.siteText.text = "Site Expenses:"
        // OWN FLEET has no HO share; its costs are its only expenses.
        if (data.callerType == 4) {
            holder.rowHo.visibility = View.GONE
            holder.siteText.text = "Expenses:"
        }
        // TOTAL carries the own fleet costs apart from the site expenses.
        if (data.callerType == 5) {
            holder.rowOwnFleet.visibility = View.VISIBLE
            holder.ownFleet.text = StringUtils.getIndianNumberFormat(data.ownFleetTotalExpenses.roundToInt())
        }
        holder.billing.text = StringUtils.getIndianNumberFormat(data.billing.roundToInt())
        holder.site.text = StringUtils.getIndianNumberFormat(data.siteExpenses.roundToInt())
        holder.payments.text = StringUtils.getIndianNumberFormat(data.payments.roundToInt())

        if (!pnlOverviewActivity.cbDistributeHoBoolean) {
            // HO expenses are not distributed: add them back to profit and derive the percentage.
            val profitNLoss = (data.profitNLoss + data.hoExpenses).roundToInt()
            val billing = data.billing.roundToInt()
            holder.ho.text = "0"
            holder.profitNLoss.text = StringUtils.getIndianNumberFormat(profitNLoss)
            // Zero profit shows 0%, and nonzero profit with zero billing shows 100%, so the
            // division below never has a zero divisor.
            if (profitNLoss == 0) {
                holder.percentage.text = "0%"
            } else if (billing == 0) {
                holder.percentage.text = "100%"
            } else {
                // Converting to Double keeps the division from being integer division. abs hides
                // the sign, so a profit of -300 on billing 1000 also shows 30%.
                holder.percentage.text = StringUtils.getIndianNumberFormat(abs(profitNLoss.toDouble() / billing * 100).roundToInt()) + "%"
            }
        } else {
            holder.ho.text = StringUtils.getIndianNumberFormat(data.hoExpenses.roundToInt())
            holder.profitNLoss.text = StringUtils.getIndianNumberFormat(data.profitNLoss.roundToInt())
            // The stored percentage is shown as it is, rounded, with no recomputation.
            holder.percentage.text = StringUtils.getIndianNumberFormat(data.percentage.roundToInt()) + "%"
        }

        // The arrow always follows data.profitNLoss as stored, without the HO add-back; a value of
        // exactly 0 counts as a fall.
        if (0.0 >= data.profitNLoss) {
            holder.image.setBackgroundResource(R.drawable.ic_baseline_trending_down_24)
        } else {
            holder.image.setBackgroundResource(R.drawable.ic_baseline_trending_up_24)
        }

        // TOTAL sums all sources and has no transactions of its own to open.
        holder.openTransactions.visibility = if (data.callerType in 1..4) View.VISIBLE else View.GONE
        // The listener captures this bind's model, and rebinding the holder replaces it. putExtra
        // needs the model to be Serializable or Parcelable.
        holder.openTransactions.setOnClickListener {
            val intent = Intent(pnlOverviewActivity, TransactionActivity::class.java)
            intent.putExtra("DATA", data)
            intent.putExtra("cbCheckHoExpense", pnlOverviewActivity.cbDistributeHoBoolean)
            pnlOverviewActivity.startActivity(intent)
        }

        // The toggle changes only this card's view and is not saved; the next bind sets the list
        // again from the preference.
        holder.card.setOnClickListener {
            if (holder.llInner.visibility == View.VISIBLE) {
                holder.llInner.visibility = View.GONE
            } else {
                holder.llInner.visibility = View.VISIBLE
            }
        }
        // The preference is read on each bind, so scrolling a card back into view resets its
        // expanded state.
        if (PreferenceUtils.getBoolean(context, "IS_OPEN_PNL_RECYCLER")) {
            holder.llInner.visibility = View.VISIBLE
        } else {
            holder.llInner.visibility = View.GONE
        }
        holder.innerRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A new layout manager and inner adapter are built on every bind; a null secondList shows
        // an empty list.
        holder.innerRecycler.adapter = CustomAdapterForInner(context, data.secondList ?: arrayListOf())

        // The list is bound only once it is shown again at the end of the request chain, so the
        // loader closes here.
        pnlOverviewActivity.progressBar.visibility = View.GONE
        // This runs for every row bound, not only the first, so the loader is closed again each
        // time a card scrolls in.
        pnlOverviewActivity.alertDialog.cancel()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Each view is looked up once per holder and then reused across binds.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val card: CardView = itemView.findViewById(R.id.cardForMain)
        val title: TextView = itemView.findViewById(R.id.titleForMainDashBoard)
        val billing: TextView = itemView.findViewById(R.id.billingForMainDashBoard)
        val profitNLoss: TextView = itemView.findViewById(R.id.profitNlossForMainDashBoard)
        val percentage: TextView = itemView.findViewById(R.id.percentageForMainDashBoard)
        val siteText: TextView = itemView.findViewById(R.id.mainSite)
        val site: TextView = itemView.findViewById(R.id.mainSiteExpensesForDashBoard)
        val rowHo: LinearLayout = itemView.findViewById(R.id.rowHoMain)
        val ho: TextView = itemView.findViewById(R.id.mainHoExpensesForDashBoard)
        val payments: TextView = itemView.findViewById(R.id.mainPaymentsForDashBoard)
        val rowOwnFleet: LinearLayout = itemView.findViewById(R.id.rowOwnFleetMain)
        val ownFleet: TextView = itemView.findViewById(R.id.mainOwnFleetExpensesForDashBoard)
        val image: ImageView = itemView.findViewById(R.id.imageViewForMain)
        val openTransactions: ImageButton = itemView.findViewById(R.id.imageButtonForMainCard)
        val llInner: LinearLayout = itemView.findViewById(R.id.linearLayoutMain)
        val innerRecycler: RecyclerView = itemView.findViewById(R.id.innerRecycler)
    }
}

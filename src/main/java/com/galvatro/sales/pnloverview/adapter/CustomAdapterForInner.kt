/*
 * Binds each PnlOverViewDataModel in the list to an expandable card showing billing, site and HO
 * expenses, profit or loss, a percentage and a trend icon. Each figure is rounded to an Int and
 * formatted with StringUtils.getIndianNumberFormat. What the card shows depends on
 * cbDistributeHoBoolean, read from the hosting PNLOverviewActivity on every bind. Binding ends in
 * ViewHolderForFTL.bind, which sets the tap-to-expand behaviour, makes the button open
 * TransactionActivity with the model, and fills the nested RecyclerView with a
 * CustomAdapterSubRecycler built from the model's thirdList.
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

class CustomAdapterForInner(val context: Context, private val infoForInner: ArrayList<PnlOverViewDataModel>) :
    RecyclerView.Adapter<CustomAdapterForInner.ViewHolderForFTL>() {
    private var adapterForSub: CustomAdapterSubRecycler? = null
    private var fromDate: Long? = 0
    private var toDate: Long? = 0
    private var empId: Long? = 0
    /**
     * The cast runs at construction, so a context that is not a PNLOverviewActivity throws
     * ClassCastException there. Because the flag is read per bind, a change to it shows only once
     * rows are rebound.
     */
    var pnlOverviewActivity: PNLOverviewActivity = context as PNLOverviewActivity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderForFTL {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.card_view_for_inner_recycler, parent, false)
        return ViewHolderForFTL(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderForFTL, position: Int) {

        val data = infoForInner[position]
        // These fields are overwritten on every bind, so they only hold the values of the row
        // bound last.
        fromDate = data.fromDateDataModel
        toDate = data.toDateDataModel
        empId = data.empId

        // Holders are recycled, so both expense rows are made visible again before the callerType
        // check. Otherwise a holder last bound with callerType 4 would keep them hidden for any
        // other row.
        holder.hoExpensesDashBoard.visibility = View.VISIBLE
        holder.hoExpensesDashBoardText.visibility = View.VISIBLE
        holder.siteExpensesDashBoard.visibility=View.VISIBLE
        holder.siteExpensesDashBoardText.visibility=View.VISIBLE


        // For callerType 4 the HO rows are hidden and the site row is relabelled as plain
        // expenses.
        if (data.callerType==4){
            holder.hoExpensesDashBoard.visibility = View.GONE
            holder.hoExpensesDashBoardText.visibility = View.GONE
            holder.siteExpensesDashBoardText.text="Expenses:"
            holder.siteExpensesDashBoard.text = StringUtils.getIndianNumberFormat(data.siteExpenses.roundToInt())
        }
        holder.billingDashBoard.text = StringUtils.getIndianNumberFormat(data.billing.roundToInt())
        if (!pnlOverviewActivity.cbDistributeHoBoolean) {
            // HO expenses are not distributed: add them back to profit and derive the percentage from the shown values
            holder.hoExpensesDashBoard.text = "0"
            // Example: profitNLoss -1200.4 plus hoExpenses 500.0 gives -700.4, which rounds to
            // -700 before formatting.
            holder.profitNLossDashBoard.text =StringUtils.getIndianNumberFormat((data.profitNLoss+data.hoExpenses).roundToInt())
            holder.hoExpensesDashBoard.text ="0"
            // The percentage is worked out from the shown text, not from the model. It is 0% when
            // profit shows zero. It is 100% when billing shows zero but profit does not, which
            // also avoids dividing by zero. In every other case it is the absolute ratio.
            if (holder.profitNLossDashBoard.text.equals("0") && holder.hoExpensesDashBoard.text.equals("0")){
                holder.percentageDashBoard.text= "0%"

            }else if (holder.billingDashBoard.text=="0" && holder.profitNLossDashBoard.text!="0"){
                holder.percentageDashBoard.text= "100%"
            }else{
                // Commas are removed so the formatted text parses back as a number. Example:
                // profit -700 over billing 140000 gives abs(-0.005 * 100) = 0.5, which roundToInt
                // turns into 1%.
                val profitNLoss = holder.profitNLossDashBoard.text.toString().replace(",", "").toDouble()
                val billing = holder.billingDashBoard.text.toString().replace(",", "").toDouble()
                holder.percentageDashBoard.text=StringUtils.getIndianNumberFormat(abs((profitNLoss / billing) * 100).roundToInt())+"%"
            }
        } else {

            // With distribution on, the model's own hoExpenses, profitNLoss and percentage are
            // shown unchanged.
            holder.hoExpensesDashBoard.text = StringUtils.getIndianNumberFormat(data.hoExpenses.roundToInt())
            holder.hoExpensesDashBoard.text = StringUtils.getIndianNumberFormat(data.hoExpenses.roundToInt())
            holder.profitNLossDashBoard.text = StringUtils.getIndianNumberFormat(data.profitNLoss.roundToInt())
            holder.percentageDashBoard.text = StringUtils.getIndianNumberFormat(data.percentage.roundToInt())+"%"
        }

        // Zero counts as a loss. The test uses the model's profitNLoss, not the figure shown
        // above, which may include HO expenses added back.
        if (0.0 >= data.profitNLoss) {
            holder.image.setBackgroundResource(R.drawable.ic_baseline_trending_down_24)
        } else {
            holder.image.setBackgroundResource(R.drawable.ic_baseline_trending_up_24)
        }
        // This runs after the callerType branch, so every row gets its site figure, whatever its
        // callerType.
        holder.siteExpensesDashBoard.text = StringUtils.getIndianNumberFormat(data.siteExpenses.roundToInt())
        holder.titleDashBoard.text = data.nameInner
        // Color.parseColor throws on a colour string it cannot parse. The exception is caught, and
        // the card keeps whatever background it already had, possibly from an earlier row.
        try {
            holder.cardInner.setBackgroundColor(Color.parseColor(data.color))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.bind(holder.adapterPosition, infoForInner[holder.adapterPosition], holder.adapterPosition, pnlOverviewActivity, context)
    }

    override fun getItemCount(): Int {
        return infoForInner.size
    }

    /**
     * Looks up the card's views once per inflated item. bind below looks the button, card,
     * expandable layout and nested list up again by id rather than through these fields.
     */
    class ViewHolderForFTL(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val myItemView1 = itemView
        val billingDashBoard: TextView = itemView.findViewById(R.id.billingForDashBoard)
        val profitNLossDashBoard: TextView = itemView.findViewById(R.id.profitNlossForDashBoard)
        val percentageDashBoard: TextView = itemView.findViewById(R.id.percentageForDashBoard)
        val siteExpensesDashBoard: TextView = itemView.findViewById(R.id.innerSiteExpensesForDashBoard)
        val siteExpensesDashBoardText: TextView = itemView.findViewById(R.id.innerSite)
        val hoExpensesDashBoard: TextView = itemView.findViewById(R.id.innerHoExpensesForDashBoard)
        val hoExpensesDashBoardText: TextView = itemView.findViewById(R.id.innerHo)
        val titleDashBoard: TextView = itemView.findViewById(R.id.titleForInnerDashBoard)
        val cardInner: CardView = itemView.findViewById(R.id.cardForInner)
        val llThird: LinearLayout = itemView.findViewById(R.id.linearLayoutInner)
        val image: ImageView = itemView.findViewById(R.id.imageViewForInner)
        val imageForInnerNextActivity: ImageButton = itemView.findViewById(R.id.imageButtonForSubFromInnerCard)
        val subInnerRecycler: RecyclerView = itemView.findViewById(R.id.subInnerRecycler)
        /**
         * Click listeners are set again on each bind, replacing those from the holder's previous
         * model. The expandable layout is reset from the IS_OPEN_PNL_RECYCLER preference every
         * time, so an expanded card collapses when rebound while that preference is false.
         */
        fun bind(caller: Int, data: PnlOverViewDataModel, position: Int, pnlOverviewActivity: PNLOverviewActivity, context: Context) {
            itemView.findViewById<ImageButton>(R.id.imageButtonForSubFromInnerCard).setOnClickListener {
                val intent = Intent(pnlOverviewActivity, TransactionActivity::class.java)
                intent.putExtra("DATA", data)
                // The flag is passed as it stands when the button is tapped, not as it stood at
                // bind time.
                intent.putExtra("cbCheckHoExpense", pnlOverviewActivity.cbDistributeHoBoolean)
                pnlOverviewActivity.startActivity(intent)
            }
            itemView.findViewById<CardView>(R.id.cardForInner).setOnClickListener {
                if (itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility == View.VISIBLE) {
                    itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.GONE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.VISIBLE
                }
            }
            if (PreferenceUtils.getBoolean(context,"IS_OPEN_PNL_RECYCLER")){
                itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.VISIBLE
            }else{
                itemView.findViewById<LinearLayout>(R.id.linearLayoutInner).visibility = View.GONE
            }
            // A new layout manager and a new sub-adapter are created on every bind. A null
            // thirdList gets an empty list instead, so the nested RecyclerView always has an
            // adapter and the notifyDataSetChanged call below never meets a null.
            itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            if (data.thirdList != null) {
                itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).adapter = CustomAdapterSubRecycler(context, data.thirdList!!)
            } else {
                itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).adapter = CustomAdapterSubRecycler(context, arrayListOf())
            }
            itemView.findViewById<RecyclerView>(R.id.subInnerRecycler).adapter!!.notifyDataSetChanged()
        }
    }
}

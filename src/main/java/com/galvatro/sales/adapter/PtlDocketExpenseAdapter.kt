/*
 * Shows PTL docket expense records as cards in a RecyclerView and passes approve/reject taps back
 * to the caller. The adapter holds the list and one approval-mode flag for all rows. It gives
 * every holder the same listener when the holder is created. On each bind, the holder fills the
 * card's text views from the model, formats the date and amounts, decides whether the button row
 * is visible, and reattaches the click handlers with that row's position and model.
 */
package com.galvatro.sales.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.galvatro.sales.R
import com.galvatro.sales.models.PTLDocketExpenseModel
import com.galvatro.sales.utils.DateTimeUtils
import com.galvatro.sales.utils.StringUtils
import kotlin.math.roundToInt

class PtlDocketExpenseAdapter(
    context: Context,
    private var ptlDocketModelList: ArrayList<PTLDocketExpenseModel>,
    private var itemClickListener: OnItemClickListener,
    private var isApprove: Boolean
) :
    RecyclerView.Adapter<PtlDocketExpenseAdapter.PtlDocketViewHolder>() {
    var activity = context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PtlDocketViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_ptldocket_expenses, parent, false)
        // Every holder receives the same listener instance from the constructor.
        return PtlDocketViewHolder(view, itemClickListener)

    }

    override fun onBindViewHolder(holder: PtlDocketViewHolder, position: Int) {
        var ptlDocketModel = ptlDocketModelList.get(position)
        // The approval flag comes from the constructor, so all rows share one mode.
        holder.bind(activity, ptlDocketModel, position, isApprove)
    }

    override fun getItemCount(): Int {
        return ptlDocketModelList.size
    }

    class PtlDocketViewHolder(
        itemView: View,
        private val itemClickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Any exception while filling the card is caught and printed, so the views set before the
         * failure keep their new values and the rest keep whatever the recycled card last showed.
         */
        fun bind(
            activity: Context,
            ptlDocketExpenseModel: PTLDocketExpenseModel,
            position: Int,
            isApprove: Boolean
        ) {
            try {
                itemView.findViewById<TextView>(R.id.tv_docket_no).text = ptlDocketExpenseModel.referenceNumber
                // The date is only converted when the text is non-empty, because toLong would
                // throw on empty text; an empty date clears the view.
                if (StringUtils.checkEmptyOrNull(ptlDocketExpenseModel.date) != "") {
                    // The date text is parsed as a long and passed through longToUTCDate. That
                    // result is then reformatted from the "yyyy-MM-dd'T'HH:mm:ss" pattern to
                    // "dd/MM/yyyy". Non-numeric, non-empty text throws at toLong and ends the bind
                    // in the catch below.
                    itemView.findViewById<TextView>(R.id.tvDate).text = DateTimeUtils.uTCToLocal(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "dd/MM/yyyy",
                        DateTimeUtils.longToUTCDate(ptlDocketExpenseModel.date.toLong())
                    )
                } else {
                    itemView.findViewById<TextView>(R.id.tvDate).text = ""
                }
                itemView.findViewById<TextView>(R.id.tvType).text = ptlDocketExpenseModel.name
                // roundToInt rounds to the nearest whole number, with halves going up, so 1249.5
                // shows as "1250 /-". A NaN amount throws and ends the bind.
                itemView.findViewById<TextView>(R.id.tvClientCharges).text = "${ptlDocketExpenseModel.clientAmount.roundToInt()} /-"
                itemView.findViewById<TextView>(R.id.tvVendorCharges).text = "${ptlDocketExpenseModel.vendorAmount.roundToInt()} /-"
                itemView.findViewById<TextView>(R.id.tvRemarks).text = ptlDocketExpenseModel.remarks
                itemView.findViewById<TextView>(R.id.tvApproverRemarks).text = ptlDocketExpenseModel.approverRemarks

                // Approve/reject buttons are shown only for pending items in approval mode
                if (isApprove) {
                    // Matches the exact, case-sensitive text "PENDING"; any other status hides the
                    // buttons.
                    if (ptlDocketExpenseModel.status == "PENDING") {
                        itemView.findViewById<RelativeLayout>(R.id.clButton).visibility =
                            View.VISIBLE
                    } else {
                        itemView.findViewById<RelativeLayout>(R.id.clButton).visibility = View.GONE
                    }
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.clButton).visibility = View.GONE
                }
                // Handlers are replaced on every bind, so a recycled card reports the position and
                // model captured at its latest bind, not the position at click time.
                itemView.findViewById<MaterialButton>(R.id.btnApprove).setOnClickListener {
                    itemClickListener.onCLickApproveButton(position, ptlDocketExpenseModel)
                }
                itemView.findViewById<MaterialButton>(R.id.btnReject).setOnClickListener {
                    itemClickListener.onClickRejectButton(position, ptlDocketExpenseModel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The caller implements this to act on a row; each call receives the bound position and the
     * row's model.
     */
    interface OnItemClickListener {
        fun onCLickApproveButton(position: Int, ptlDocketExpenseModel: PTLDocketExpenseModel)
        fun onClickRejectButton(position: Int, ptlDocketExpenseModel: PTLDocketExpenseModel)

    }
}

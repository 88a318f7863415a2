package com.galvatro.sales.pnloverview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvatro.sales.R
import com.galvatro.sales.pnloverview.TransactionActivity
import com.galvatro.sales.pnloverview.model.TransactionDataModel

import java.util.ArrayList

class ConsolidatedRecyclerAdapter(context: Context, private val info: ArrayList<TransactionDataModel>) :
    RecyclerView.Adapter<ConsolidatedRecyclerAdapter.ViewHolder>() {

    /**
     * The context must be a TransactionActivity; any other context makes this cast throw
     * ClassCastException when the adapter is built.
     */
    private var transactionActivity = context as TransactionActivity

    //---------------------------------------------------------------------------------------------
    /**
     * Initializing viewholder class
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sites: TextView = itemView.findViewById(R.id.sites_consolidated)
        val income: TextView = itemView.findViewById(R.id.income_value_consolidated)
        val expenses: TextView = itemView.findViewById(R.id.expenses_value_consolidated)
    }

    //---------------------------------------------------------------------------------------------
    /**
     * Sets the layout file to recycler view
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cardview_recycler_consolidated, parent, false)

        return ViewHolder(view)
    }

    //---------------------------------------------------------------------------------------------
    /**
     * Tags the item view with its record & hides the loading indicators
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // setting tag to holder
        holder.itemView.tag = info[position]

        // getting info list data
        val list = info[position]


        // stopping the circle progress bar
        transactionActivity.progressBar.visibility = View.GONE
        // Runs on every bind, not just the first. With an empty list no row is bound, so the
        // progress bar and dialog stay up.
        transactionActivity.alertDialog.cancel()
    }

    //---------------------------------------------------------------------------------------------
    /**
     * Setting number of views it should show to the screen
     */
    override fun getItemCount(): Int {
        // Reads the list passed in, so later edits to it need a notify call to show.
        return info.size
    }
}

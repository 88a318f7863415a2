/*
 * Shows one card per TransactionDataModel in the list it is given, using the
 * cardview_recycler_open layout. The holder looks up its four text views once when it is created,
 * and each bind stores the row's model on the card view.
 */
package com.galvatro.sales.pnloverview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvatro.sales.R
import com.galvatro.sales.pnloverview.model.TransactionDataModel

/**
 * Shows one card per TransactionDataModel in info. Binding only attaches the row's model to its
 * view.
 */
class OpenRecyclerAdapter(private val info: ArrayList<TransactionDataModel>) :
        RecyclerView.Adapter<OpenRecyclerAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The card is inflated with attachToRoot false because RecyclerView attaches item
            // views itself.
            val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.cardview_recycler_open, parent, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            // The tag lets any code holding the card view get back the TransactionDataModel for
            // this row.
            holder.itemView.tag = info[position]
            val model =info[position]

        }

        override fun getItemCount() = info.size

        /**
         * Each cast with as TextView throws when the layout has no view with that id, so a missing
         * id fails when the holder is created.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val income = itemView.findViewById(R.id.income_value_open) as TextView
            val expenses = itemView.findViewById(R.id.expenses_value_open) as TextView
            val sites = itemView.findViewById(R.id.sites_open) as TextView
            val openDate = itemView.findViewById(R.id.date_open) as TextView

        }
    }

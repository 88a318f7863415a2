/*
 * Inflates a fixed five rows of the GPS request layout and binds no data to them. Each holder
 * wires only its info icon, once in init, to report the holder's current adapter position to the
 * listener given to the adapter.
 */
package com.galvatro.sales.adapter.gps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galvatro.sales.R

class GPSRequestAdapter(
    var itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<GPSRequestAdapter.GPSViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GPSViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_gps_request, parent, false)
        return GPSViewHolder(view, itemClickListener)
    }

    override fun onBindViewHolder(holder: GPSViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        // The count is fixed at 5, so five rows always appear whatever data exists.
        return 5
    }

    class GPSViewHolder(
        itemView: View,
        itemClickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        val ivInfo: ImageView = itemView.findViewById(R.id.iv_info)

        init {
            ivInfo.setOnClickListener {
                // The position is read when the click happens, so it follows any moves; a detached
                // holder reports RecyclerView.NO_POSITION (-1).
                itemClickListener.onInfoClickListener(adapterPosition)
            }
        }
    }

    interface OnItemClickListener {
        fun onInfoClickListener(position: Int)
    }
}

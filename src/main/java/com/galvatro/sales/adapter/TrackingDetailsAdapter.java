/*
 * Shows a list of TrackShipment.Data rows, each with a coloured status marker and its status text.
 * The list starts empty and is replaced as a whole by setdata, which redraws every row.
 */
package com.galvatro.sales.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.models.TrackShipment;

import java.util.ArrayList;
import java.util.List;

/**
 * Timeline of a shipment's events, oldest first. Each row shows the event's status beside a
 * marker in the colour the caller set on the event.
 */
public class TrackingDetailsAdapter extends RecyclerView.Adapter<TrackingDetailsAdapter.TrackingViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 until setdata is first called.
     */
    private List<TrackShipment.Data> list = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy and redraws all rows; rows appear in the
     * order of the list given.
     */
    public void setdata(List<TrackShipment.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrackingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tracking_details, parent, false);
        return new TrackingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackingViewHolder holder, int position) {
        TrackShipment.Data data = list.get(position);
        // The value is passed to setBackgroundColor, which takes a packed ARGB colour int, not a
        // colour resource id.
        holder.marker.setBackgroundColor(data.getColorCode());
        holder.tvStatus.setText(data.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TrackingViewHolder extends RecyclerView.ViewHolder {

        private View marker;
        private TextView tvStatus;

        TrackingViewHolder(@NonNull View itemView) {
            super(itemView);
            marker = itemView.findViewById(R.id.view_status_marker);
            tvStatus = itemView.findViewById(R.id.tv_tracking_status);
        }
    }
}

/*
 * Binds outdoor trip records to rows that show the client, the visit reason with the contact
 * person, and the start and end times. setOngoingId chooses the ongoing trip, and each bind
 * compares the row's id with it to show or hide the ongoing label.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.models.OutdoorsModel;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

/**
 * Lists the user's outdoor trips; the one with the ongoing id is marked. The list is kept by reference.
 */
public class OutdoorAdapter extends RecyclerView.Adapter<OutdoorAdapter.OutdoorViewHolder> {

    private Context context;
    private ArrayList<OutdoorsModel> tripList;
    /**
     * -1 means no ongoing trip, so no row is marked until setOngoingId is called, unless a trip
     * itself has id -1.
     */
    private int ongoingId = -1;

    public OutdoorAdapter(Context context, ArrayList<OutdoorsModel> tripList) {
        this.context = context;
        this.tripList = tripList;
    }

    /**
     * Does not refresh the rows; the caller must notify the adapter for the change to show.
     */
    public void setOngoingId(int ongoingId) {
        this.ongoingId = ongoingId;
    }

    @NonNull
    @Override
    public OutdoorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OutdoorViewHolder(LayoutInflater.from(context).inflate(R.layout.row_outdoor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OutdoorViewHolder holder, int position) {
        OutdoorsModel model = tripList.get(position);
        holder.tvClientName.setText(Utils.getNonNullString(model.getClientName()));
        holder.tvVisitReason.setText(model.getVisitReason() + " - " + model.getContactPerson());
        String time = "Started " + DateTimeUtils.getDateTimeFromMilliSec(model.getTripCreateDate());
        String end = DateTimeUtils.getDateTimeFromMilliSec(model.getOdEndDateTime());
        // When the end time formats to an empty string, only the start is shown; otherwise the
        // text reads "Started X, ended Y".
        holder.tvTripTime.setText(end.isEmpty() ? time : time + ", ended " + end);
        // Set on every bind so a recycled holder does not keep the label from another trip.
        holder.tvOngoing.setVisibility(model.getId() == ongoingId ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return tripList.size();
    }

    class OutdoorViewHolder extends RecyclerView.ViewHolder {

        private TextView tvClientName, tvVisitReason, tvTripTime, tvOngoing;

        OutdoorViewHolder(@NonNull View itemView) {
            super(itemView);
            tvClientName = itemView.findViewById(R.id.tv_client_name);
            tvVisitReason = itemView.findViewById(R.id.tv_visit_reason);
            tvTripTime = itemView.findViewById(R.id.tv_trip_time);
            tvOngoing = itemView.findViewById(R.id.tv_ongoing);
        }
    }
}

/*
 * Binds adhoc trips to rows and reports taps to two listeners given at construction. The isPending
 * flag, fixed for the adapter's life, decides which amount line every row shows. Listeners are
 * attached once per holder and read the adapter position at tap time, so they follow rows through
 * recycling.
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
import com.galvatro.sales.models.AdhocTripModel;

import java.util.ArrayList;

/**
 * Adhoc trips awaiting payment (isPending) or already paid out. A row shows the owner balance
 * when pending and the advance paid otherwise. A tap reports the row position; "T&C" reports
 * the trip.
 */
public class AdhocTripRecyclerAdapter extends RecyclerView.Adapter<AdhocTripRecyclerAdapter.TripViewHolder> {

    private Context context;
    /**
     * Applies to every row; a trip's own state is not consulted when choosing the amount line.
     */
    private boolean isPending;
    private ArrayList<AdhocTripModel> list;
    private OnRecyclerItemSelectListener itemSelectListener;
    private TCclikcListener tcClickListener;

    public AdhocTripRecyclerAdapter(Context context, boolean isPending, ArrayList<AdhocTripModel> list,
                                    OnRecyclerItemSelectListener itemSelectListener, TCclikcListener tcClickListener) {
        this.context = context;
        this.isPending = isPending;
        // Kept by reference; the positions sent to the row listener index into this same list.
        this.list = list;
        this.itemSelectListener = itemSelectListener;
        this.tcClickListener = tcClickListener;
    }

    @NonNull
    @Override
    public TripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_adhoc_trip, parent, false);
        return new TripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TripViewHolder holder, int position) {
        AdhocTripModel model = list.get(position);
        holder.tvTripId.setText("Trip " + model.getTripId());
        holder.tvRoute.setText(model.getTripFrom() + " to " + model.getTripTo());
        holder.tvVehicle.setText("Vehicle: " + model.getDeviceName());
        holder.tvVendor.setText("Vendor: " + model.getVendorName());
        holder.tvDate.setText("Date: " + model.getTripDate());
        holder.tvFare.setText("Owner fare: " + model.getVehicleOwnerTripFare());
        // tvAmount is written in both branches, so a recycled row never keeps text from the other
        // mode.
        if (isPending) {
            holder.tvAmount.setText("Balance: " + model.getOwnerBalance());
        } else {
            holder.tvAmount.setText("Advance paid: " + model.getAdvanceOwnerFare());
        }
        holder.tvStatus.setText(model.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TripViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTripId, tvRoute, tvVehicle, tvVendor, tvDate, tvFare, tvAmount, tvStatus, tvTerms;

        TripViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTripId = itemView.findViewById(R.id.tv_trip_id);
            tvRoute = itemView.findViewById(R.id.tv_route);
            tvVehicle = itemView.findViewById(R.id.tv_vehicle);
            tvVendor = itemView.findViewById(R.id.tv_vendor);
            tvDate = itemView.findViewById(R.id.tv_trip_date);
            tvFare = itemView.findViewById(R.id.tv_owner_fare);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTerms = itemView.findViewById(R.id.tv_terms_condition);
            // Only the position is sent, so the listener must read from the same list the adapter
            // shows.
            itemView.setOnClickListener(v -> itemSelectListener.onRecyclerItemSelected(getAdapterPosition()));
            // Unlike the row tap, the terms link hands over the trip model itself.
            tvTerms.setOnClickListener(v -> tcClickListener.onTCclick(list.get(getAdapterPosition())));
        }
    }

    public interface OnRecyclerItemSelectListener {
        void onRecyclerItemSelected(int position);
    }

    public interface TCclikcListener {
        void onTCclick(AdhocTripModel model);
    }
}

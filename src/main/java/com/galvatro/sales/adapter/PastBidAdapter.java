/*
 * Binds booked requirements to rows that show the route, vehicle type, date, who booked, the final
 * bid and a status. It holds no listener. Its only action, a row tap, opens BidDetailsActivity
 * with Constants.DELETE as the title argument and false as the flag, where ActiveBidAdapter passes
 * a plain title and true.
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
import com.galvatro.sales.activity.BidDetailsActivity;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.RequirementModel;

import java.util.ArrayList;

/**
 * Booked requirements. A tap opens their bids in the mode that can cancel the booking.
 */
public class PastBidAdapter extends RecyclerView.Adapter<PastBidAdapter.PastBidViewHolder> {

    private Context context;
    private ArrayList<RequirementModel> requirementModels;

    public PastBidAdapter(Context context, ArrayList<RequirementModel> requirementModels) {
        this.context = context;
        // Kept by reference; the caller updates the list and notifies the adapter.
        this.requirementModels = requirementModels;
    }

    @NonNull
    @Override
    public PastBidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_past_bid, parent, false);
        return new PastBidViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PastBidViewHolder holder, int position) {
        RequirementModel model = requirementModels.get(position);
        holder.tvRequirementId.setText("Requirement " + model.getRequirementId());
        holder.tvRoute.setText(model.getFromCityName() + " to " + model.getToCityName());
        holder.tvVehicleType.setText("Vehicle type: " + model.getVehicleTypeName());
        holder.tvDateTime.setText("For: " + model.getForDateTime());
        holder.tvBookedBy.setText("Booked by: " + model.getBookedByName());
        holder.tvFinalBid.setText("Final bid: " + model.getFinalBidValue());
        holder.tvStatus.setText(model.getStatus());
    }

    @Override
    public int getItemCount() {
        return requirementModels.size();
    }

    class PastBidViewHolder extends RecyclerView.ViewHolder {

        private TextView tvRequirementId, tvRoute, tvVehicleType, tvDateTime, tvBookedBy, tvFinalBid, tvStatus;

        PastBidViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRequirementId = itemView.findViewById(R.id.tv_requirement_id);
            tvRoute = itemView.findViewById(R.id.tv_route);
            tvVehicleType = itemView.findViewById(R.id.tv_vehicle_type);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvBookedBy = itemView.findViewById(R.id.tv_booked_by);
            tvFinalBid = itemView.findViewById(R.id.tv_final_bid);
            tvStatus = itemView.findViewById(R.id.tv_status);
            itemView.setOnClickListener(v -> {
                // The model is read by adapter position at tap time, so the click follows the row
                // after recycling.
                RequirementModel model = requirementModels.get(getAdapterPosition());
                context.startActivity(BidDetailsActivity.getIntent(context, Constants.DELETE, model, false));
            });
        }
    }
}

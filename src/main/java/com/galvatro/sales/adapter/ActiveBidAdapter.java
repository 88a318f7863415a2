/*
 * Binds open requirements to rows and routes the actions taken on them. onBindViewHolder fills the
 * text fields and, through isCreator, shows exactly one of two buttons: cancel for the current
 * user's own requirement and bid for anyone else's. Click handlers are set once per view holder
 * and look up the model by adapter position at tap time, so they stay correct after rows are
 * recycled. Row taps and bids start activities directly, while cancelling is handed to the
 * ActiveBidListener passed to the constructor.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.BidDetailsActivity;
import com.galvatro.sales.activity.SubmitBidActivity;
import com.galvatro.sales.models.RequirementModel;
import com.galvatro.sales.models.UserModel;

import java.util.ArrayList;

/**
 * Open requirements. A tap opens the bids on it and marks it seen. The creator can cancel the
 * requirement; anyone else can place a bid on it.
 */
public class ActiveBidAdapter extends RecyclerView.Adapter<ActiveBidAdapter.ActiveBidViewHolder> {

    private Context context;
    private ArrayList<RequirementModel> requirementModels;
    private ActiveBidListener activeBidListener;

    public ActiveBidAdapter(Context context, ArrayList<RequirementModel> requirementModels, ActiveBidListener activeBidListener) {
        this.context = context;
        // Kept by reference, so the caller changes this list and notifies the adapter itself.
        this.requirementModels = requirementModels;
        this.activeBidListener = activeBidListener;
    }

    @NonNull
    @Override
    public ActiveBidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_active_bid, parent, false);
        return new ActiveBidViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveBidViewHolder holder, int position) {
        RequirementModel model = requirementModels.get(position);
        holder.tvRequirementId.setText("Requirement " + model.getRequirementId());
        holder.tvRoute.setText(model.getFromCityName() + " to " + model.getToCityName());
        holder.tvVehicleType.setText("Vehicle type: " + model.getVehicleTypeName());
        holder.tvWeight.setText("Weight: " + model.getWeight());
        holder.tvDateTime.setText("For: " + model.getForDateTime());
        holder.tvTotalBids.setText("Bids: " + model.getTotalBids());
        holder.tvLeastBid.setText("Least bid: " + model.getLeastBidValue());
        holder.tvCreatedBy.setText("Created by: " + model.getCreatedByName());
        // Both buttons are set in each branch because a recycled holder keeps the visibility left
        // by its previous row.
        if (isCreator(model)) {
            holder.btnCancel.setVisibility(View.VISIBLE);
            holder.btnBid.setVisibility(View.GONE);
        } else {
            holder.btnCancel.setVisibility(View.GONE);
            holder.btnBid.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCreator(RequirementModel model) {
        // The current user's id is turned into a string and compared with the creator id as exact
        // text, so any difference in format, or a null creator id, counts as not the creator.
        return String.valueOf(UserModel.getInstance(context).getId()).equals(model.getCreatedById());
    }

    @Override
    public int getItemCount() {
        return requirementModels.size();
    }

    class ActiveBidViewHolder extends RecyclerView.ViewHolder {

        private TextView tvRequirementId, tvRoute, tvVehicleType, tvWeight, tvDateTime, tvTotalBids, tvLeastBid, tvCreatedBy;
        private Button btnBid, btnCancel;

        ActiveBidViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRequirementId = itemView.findViewById(R.id.tv_requirement_id);
            tvRoute = itemView.findViewById(R.id.tv_route);
            tvVehicleType = itemView.findViewById(R.id.tv_vehicle_type);
            tvWeight = itemView.findViewById(R.id.tv_weight);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvTotalBids = itemView.findViewById(R.id.tv_total_bids);
            tvLeastBid = itemView.findViewById(R.id.tv_least_bid);
            tvCreatedBy = itemView.findViewById(R.id.tv_created_by);
            btnBid = itemView.findViewById(R.id.btn_bid);
            btnCancel = itemView.findViewById(R.id.btn_cancel_requirement);

            itemView.setOnClickListener(v -> {
                RequirementModel model = requirementModels.get(getAdapterPosition());
                // Passes a title, the whole model and true; PastBidAdapter opens the same screen
                // with false.
                context.startActivity(BidDetailsActivity.getIntent(context, "Bid Details", model, true));
            });
            btnBid.setOnClickListener(v -> {
                RequirementModel model = requirementModels.get(getAdapterPosition());
                // The bid screen gets the model's internal id, not the requirement number shown in
                // the row.
                context.startActivity(SubmitBidActivity.CreateIntent(context, String.valueOf(model.getId()), model));
            });
            // The adapter does not remove the row; the listener decides what follows a cancel.
            btnCancel.setOnClickListener(v -> activeBidListener.onCancelRequirement(requirementModels.get(getAdapterPosition())));
        }
    }

    public interface ActiveBidListener {
        void onCancelRequirement(RequirementModel requirementModel);
    }
}

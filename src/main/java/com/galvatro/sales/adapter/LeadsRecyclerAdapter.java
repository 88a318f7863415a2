/*
 * Binds a list of lead records into rows of row_leades_list and passes row taps to a listener the
 * caller supplies. The adapter keeps the caller's list by reference and reads it on every bind and
 * click, so edits to that list appear only after a RecyclerView notify call. The view holder is an
 * inner class, which lets its click handlers reach the adapter's list, context and listener. Call
 * taps and row taps go through OnClickListener, while the communication icon opens
 * ViewCommunicationActivity by itself.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.ViewCommunicationActivity;
import com.galvatro.sales.models.LeadModel;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.Utils;

import java.util.List;

public class LeadsRecyclerAdapter extends RecyclerView.Adapter<LeadsRecyclerAdapter.LeadsViewHolder> {

    private Context mContext;
    private List<LeadModel> vendorList;
    private OnClickListener onClickListener;

    /**
     * The listener may be null. Call taps and row taps are then ignored, but the communication
     * icon still works because it does not use the listener.
     */
    public LeadsRecyclerAdapter(@NonNull Context mContext, List<LeadModel> vendorList, OnClickListener onClickListener) {
        this.mContext = mContext;
        this.onClickListener = onClickListener;
        this.vendorList = vendorList;
    }

    @NonNull
    @Override
    public LeadsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_leades_list, parent, false);
        return new LeadsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LeadsViewHolder holder, int position) {
        holder.tvClient.setText(vendorList.get(position).getName());
        holder.tvClientName.setText(vendorList.get(position).getContactPerson());
        holder.tvAddress.setText(vendorList.get(position).getAddress());
        // The created time is read as milliseconds and turned into display text by DateTimeUtils.
        holder.tvVendorCreatedDate.setText(DateTimeUtils.getDateTimeFromMilliSec(vendorList.get(position).getCreatedAt()));

        // Visibility is set on every bind because holders are reused. A row that showed a
        // designation must hide the view again when it is bound to a lead without one. The text is
        // still set afterwards, so a hidden view keeps the raw value.
        if (!Utils.getNonNullString(vendorList.get(position).getDesignation()).isEmpty()) {
            holder.tvClientDesignation.setVisibility(View.VISIBLE);
        } else {
            holder.tvClientDesignation.setVisibility(View.GONE);
        }
        holder.tvClientDesignation.setText(vendorList.get(position).getDesignation());
    }

    @Override
    public int getItemCount() {
        return vendorList.size();
    }

    class LeadsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvClient, tvClientName, tvClientDesignation, tvAddress, tvVendorCreatedDate;
        private ImageView ivCall, ivComm;

        public LeadsViewHolder(View view) {
            super(view);

            tvClient = view.findViewById(R.id.tv_client);
            tvClientName = view.findViewById(R.id.tv_client_name);
            tvClientDesignation = view.findViewById(R.id.tv_client_designation);
            tvAddress = view.findViewById(R.id.tv_client_address);
            ivCall = view.findViewById(R.id.iv_call);
            ivComm = view.findViewById(R.id.iv_comm);
            tvVendorCreatedDate = view.findViewById(R.id.tv_vendor_create_time);

            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, not captured at bind, so it follows
                    // inserts and moves made after the row was bound.
                    if (onClickListener != null) {
                        onClickListener.onCallInitiated(getAdapterPosition(), vendorList.get(getAdapterPosition()).getContactNo());
                    }
                }
            });

            ivComm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the communication screen for this lead with the flag true, the lead's
                    // id and its name, started from the adapter's context.
                    mContext.startActivity(ViewCommunicationActivity.getIntent(mContext, true, vendorList.get(getAdapterPosition()).getId(), vendorList.get(getAdapterPosition()).getName()));
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onViewSelected(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host of the list. Both callbacks receive the adapter position of the
     * tapped row.
     */
    public interface OnClickListener {
        void onCallInitiated(int position, String contactNo);

        void onViewSelected(int position);
    }
}

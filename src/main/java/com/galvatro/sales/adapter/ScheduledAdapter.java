/*
 * Binds each HistoryModel to a data-bound card and, by comparing the adapter's type string with
 * the scheduled history type, shows either the assign-PUD button or the tracking link. The three
 * listeners are set through setters after construction and are read only when a row is tapped, so
 * each must be set before its control can be used. Click handlers are attached once per view
 * holder in its constructor. They look up the item through getAdapterPosition at tap time, so a
 * recycled holder reports the row it currently shows.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.databinding.RowScheduleBinding;
import com.galvatro.sales.interfaces.OnAssignPudClickListener;
import com.galvatro.sales.interfaces.OnShareClickListener;
import com.galvatro.sales.interfaces.OnTrackClickListener;
import com.galvatro.sales.models.HistoryModel;

import java.util.ArrayList;

/**
 * History rows for one tab. Scheduled rows offer "assign PUD"; in-transit and delivered rows offer
 * tracking. Every row can be shared as an image of its card and can dial the contact person.
 */
public class ScheduledAdapter extends RecyclerView.Adapter<ScheduledAdapter.ScheduleViewHolder> {

    private Context context;
    /**
     * History path segment this list shows, compared with HistoryType.SCHEDULED's type on every
     * bind; any other value, including null, gives the tracking layout.
     */
    private String type;
    /**
     * Kept by reference, not copied, so edits the caller makes to this list appear here once the
     * adapter is notified.
     */
    private ArrayList<HistoryModel> historyList;
    private OnAssignPudClickListener onAssignPudClickListener;
    private OnShareClickListener onShareClickListener;
    private OnTrackClickListener onTrackClickListener;

    public ScheduledAdapter(Context context, String type, ArrayList<HistoryModel> historyList) {
        this.context = context;
        this.type = type;
        this.historyList = historyList;
    }

    public void setOnAssignPudClickListener(OnAssignPudClickListener onAssignPudClickListener) {
        this.onAssignPudClickListener = onAssignPudClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public void setOnTrackClickListener(OnTrackClickListener onTrackClickListener) {
        this.onTrackClickListener = onTrackClickListener;
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowScheduleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_schedule, parent, false);
        return new ScheduleViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        holder.binding.setObj(historyList.get(position));
        // Both views are set explicitly in each branch, so a row never depends on the layout's
        // default visibility or on what a reused holder showed before.
        if (Constants.HistoryType.SCHEDULED.getType().equals(type)) {
            holder.binding.btnAssignPud.setVisibility(View.VISIBLE);
            holder.binding.llTrack.setVisibility(View.GONE);
        } else {
            holder.binding.btnAssignPud.setVisibility(View.GONE);
            holder.binding.llTrack.setVisibility(View.VISIBLE);
        }
        // Applies setObj at once rather than on the next frame, so the row holds its data before
        // RecyclerView measures it.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {

        private RowScheduleBinding binding;

        ScheduleViewHolder(@NonNull RowScheduleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.btnAssignPud.setOnClickListener(v -> {
                onAssignPudClickListener.onAssignPudClicked(historyList.get(getAdapterPosition()));
            });
            binding.llTrack.setOnClickListener(v -> {
                onTrackClickListener.onTrackClicked(historyList.get(getAdapterPosition()));
            });
            binding.ivShare.setOnClickListener(v -> {
                // Hands over the card view rather than the item, so no position lookup is needed
                // for sharing.
                onShareClickListener.onShareClicked(binding.card);
            });
            binding.ivCall.setOnClickListener(v -> {
                // ACTION_DIAL only opens the dialer with the number filled in and leaves placing
                // the call to the user; Uri.fromParts puts the mobile number in as the
                // scheme-specific part of a tel: URI.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", historyList.get(getAdapterPosition()).getContactPersonMobile(), null));
                context.startActivity(intent);
            });
        }
    }
}

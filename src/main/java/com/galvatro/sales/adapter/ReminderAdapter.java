/*
 * Binds reminders to rows showing the client name, the description and a combined date-and-time
 * line. Date and time are separate millisecond fields, each formatted by DateTimeUtils and then
 * joined with a space.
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
import com.galvatro.sales.models.ReminderModel;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

/**
 * Lists reminders: client, remarks and when (date and time in milliseconds, as in the daily
 * report). The list is kept by reference.
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {

    private Context context;
    private ArrayList<ReminderModel> reminderList;

    public ReminderAdapter(Context context, ArrayList<ReminderModel> reminderList) {
        this.context = context;
        // Kept by reference; the caller's changes show once it notifies the adapter.
        this.reminderList = reminderList;
    }

    @NonNull
    @Override
    public ReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_reminder, parent, false);
        return new ReminderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReminderViewHolder holder, int position) {
        ReminderModel model = reminderList.get(position);
        holder.tvClientName.setText(Utils.getNonNullString(model.getClientName()));
        holder.tvDescription.setText(Utils.getNonNullString(model.getDescription()));
        // trim removes the joining space when either side formats to empty; for example, an empty
        // date with a time shown as 10:30 gives "10:30" without a leading space.
        holder.tvDateTime.setText((DateTimeUtils.getDateFromMilliSec(model.getDate()) + " " + DateTimeUtils.getTimeFromMilliSec(model.getTime())).trim());
    }

    @Override
    public int getItemCount() {
        return reminderList.size();
    }

    class ReminderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvClientName, tvDescription, tvDateTime;

        ReminderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvClientName = itemView.findViewById(R.id.tv_reminder_client);
            tvDescription = itemView.findViewById(R.id.tv_reminder_description);
            tvDateTime = itemView.findViewById(R.id.tv_reminder_date_time);
        }
    }
}

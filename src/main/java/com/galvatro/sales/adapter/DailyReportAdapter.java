/*
 * Shows daily report entries as rows with a date, a time and a remark. onBindViewHolder takes the
 * entry at that position and formats its date and time fields through DateTimeUtils, which read
 * them as millisecond values. The rows have no click handling.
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
import com.galvatro.sales.models.DailyReportModel;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

public class DailyReportAdapter extends RecyclerView.Adapter<DailyReportAdapter.ViewHolder> {
    private Context context;
    private ArrayList<DailyReportModel> dailyReportModels;

    public DailyReportAdapter(Context context, ArrayList<DailyReportModel> dailyReportModels) {
        this.context = context;
        this.dailyReportModels = dailyReportModels;
    }

    @NonNull
    @Override
    public DailyReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder gets a freshly inflated row_daily_report view, and the holder caches
        // that view's lookups.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_daily_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DailyReportAdapter.ViewHolder holder, int position) {
        DailyReportModel dailyReportModel = dailyReportModels.get(position);
        // Date and time come from separate model fields, and each is formatted by its own
        // DateTimeUtils method from milliseconds, so the row can show a time taken from a
        // different value than the date.
        Utils.setText(holder.tvDate, DateTimeUtils.getDateFromMilliSec(dailyReportModel.getDate()));
        Utils.setText(holder.tvTime, DateTimeUtils.getTimeFromMilliSec(dailyReportModel.getTime()));
        Utils.setText(holder.tvDescription, dailyReportModel.getRemark());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because its size is read directly.
        return dailyReportModels.size();
    }

    /**
     * Only caches the three text views, so binding avoids repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate, tvTime, tvDescription;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDescription = itemView.findViewById(R.id.tv_description);
        }
    }
}

/*
 * Shows dashboard tiles, each with a title and an icon resource taken from a DashboardModel. A
 * tile tap sends the model's id to an optional ViewClickListener. A tap on a tile's info icon
 * opens an alert with the model's title and description. Both handlers find the model through
 * getAdapterPosition when tapped.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.models.DashboardModel;
import com.galvatro.sales.utils.DialogUtils;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {

    private Context mContext;
    private ArrayList<DashboardModel> dashboardModels;
    /**
     * Null when the two-argument constructor is used; tile taps are then ignored.
     */
    private ViewClickListener viewClickListener;


    public DashboardAdapter(Context mContext, ArrayList<DashboardModel> dashboardModels) {
        this.mContext = mContext;
        this.dashboardModels = dashboardModels;
    }

    public DashboardAdapter(Context mContext, ArrayList<DashboardModel> dashboardModels, ViewClickListener viewClickListener) {
        this.mContext = mContext;
        this.dashboardModels = dashboardModels;
        this.viewClickListener = viewClickListener;
    }

    /**
     * Receives the model's id rather than the row position, so the caller's handling does not
     * depend on the order of tiles.
     */
    public interface ViewClickListener {
        void onViewClicked(int id);
    }

    @NonNull
    @Override
    public DashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DashboardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_dashboard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardViewHolder holder, int position) {
        holder.textView.setText(dashboardModels.get(position).getTitle());
        // getDrawable is used as a drawable resource id for setImageResource.
        holder.imageView.setImageResource(dashboardModels.get(position).getDrawable());
    }

    @Override
    public int getItemCount() {
        // The tile count is the size of the list passed in, which must be non-null.
        return dashboardModels.size();
    }

    class DashboardViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView, infoImage;
        private LinearLayout layout;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_viewgroup);
            textView = itemView.findViewById(R.id.tv_dashboard);
            imageView = itemView.findViewById(R.id.iv_dashboard);
            infoImage = itemView.findViewById(R.id.info_image);

            infoImage.setOnClickListener(v -> {

                String s = "";
                switch (getAdapterPosition() + 1) {

                    case 1:
                        s = mContext.getResources().getString(R.string.info_outdoor_duty);
                        break;
                    case 2:
                        s = mContext.getResources().getString(R.string.info_leads);
                        break;

                    case 3:
                        s = mContext.getResources().getString(R.string.info_vendor);
                        break;
                    case 4:
                        s = mContext.getResources().getString(R.string.info_communication);
                        break;

                    case 5:
                        s = mContext.getResources().getString(R.string.info_daily_report);
                        break;
                    case 6:
                        s = mContext.getResources().getString(R.string.str_adhoc_info);
                        break;
                    case 7:
                        s = mContext.getResources().getString(R.string.str_ftl_dashboard_info);
                        break;

                    case 12:
                        s = mContext.getResources().getString(R.string.str_ftl_dashboard_info);
                        break;
                }

                // Concatenating with "" turns each value into a String, so a null title or
                // description shows as the text null. The last argument is passed as null.
                DialogUtils.showAlertWithTitle(mContext, "" + dashboardModels.get(getAdapterPosition()).getTitle(), ""+ dashboardModels.get(getAdapterPosition()).getDescription(), null);


            });

            // Without a listener the tap does nothing; with one it receives the id of the model at
            // the tapped position.
            layout.setOnClickListener(v -> {
                if (viewClickListener != null)
                    viewClickListener.onViewClicked(dashboardModels.get(getAdapterPosition()).getId());

            });
        }
    }
}

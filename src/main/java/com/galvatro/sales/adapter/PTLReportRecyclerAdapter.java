/*
 * Shows one collapsible card per branch with its docket, weight, client, pickup and billing totals
 * from PTLBranchReportModel.Data. Numeric fields arrive as strings, and the weight and money
 * figures are parsed to double and shown truncated to whole numbers. Expansion state lives in each
 * model's expanded flag. The header click flips the flag and updates the open views directly, and
 * onBindViewHolder rebuilds the same look from the flag when a holder is reused for another row.
 * Whether the amount rows appear is read from the show_amount preference once per holder.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.models.PTLBranchReportModel;
import com.galvatro.sales.utils.PreferenceUtils;

import java.util.ArrayList;

public class PTLReportRecyclerAdapter extends RecyclerView.Adapter<PTLReportRecyclerAdapter.ptlReportViewHolder> {

    private Context context;
    private ArrayList<PTLBranchReportModel.Data> reportList;

    public PTLReportRecyclerAdapter(@NonNull Context context, ArrayList<PTLBranchReportModel.Data> reportList) {
        this.context = context;
        this.reportList = reportList;
    }

    @NonNull
    @Override
    public ptlReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ptl_branch_report, parent, false);
        return new ptlReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ptlReportViewHolder holder, int position) {

        // Double.parseDouble throws on a null or non-numeric string, so a missing or malformed
        // value in any of these four totals stops the bind. For example, "1,200" with a comma is
        // not accepted.
        double clientBilled = Double.parseDouble(reportList.get(position).getReports().getTotalClientBill());
        double vendorBilled = Double.parseDouble(reportList.get(position).getReports().getTotalVendorBill());
        double profitLoss = Double.parseDouble(reportList.get(position).getReports().getAproxProffitAndLoss());
        double totalweight = Double.parseDouble(reportList.get(position).getReports().getTotalWeightBooked());

        holder.tvEmpName.setText(reportList.get(position).getBranch().getBranchName());
        holder.in_Transit.setText(reportList.get(position).getReports().getTotalInTransit());
        holder.delivered.setText(reportList.get(position).getReports().getTotalDelivered());
        holder.Unique_Clients.setText(reportList.get(position).getReports().getTotalUniqueClient());
        // The pickup counts are objects shown through toString, unlike the string totals around
        // them, which are set directly.
        holder.pickupGenerated.setText(reportList.get(position).getReports().getPickupGenerated().toString());
        holder.pickupDone.setText(reportList.get(position).getReports().getPickupDone().toString());
        // The int cast drops the fraction toward zero: 1499.8 shows as 1499 and -250.6 shows as
        // -250. Values outside the int range clamp to its limits.
        holder.totalweight.setText(String.valueOf((int) totalweight));
        holder.total_docket.setText(reportList.get(position).getReports().getTotalDocket());
        holder.p_L.setText(String.valueOf((int) profitLoss));
        holder.Vendor_Billed.setText(String.valueOf((int) vendorBilled));
        holder.client_Billed.setText(String.valueOf((int) clientBilled));

        // Both pickup values are unboxed for the comparison, so a null count throws here. Done
        // below generated turns the value and its label red. Equal or higher gives them the
        // layout's colors back.
        if((reportList.get(position).getReports().getPickupDone() < reportList.get(position).getReports().getPickupGenerated())){
            holder.pickupDone.setTextColor(Color.RED);
            holder.text_pickup_done.setTextColor(Color.RED);
        } else {
            holder.pickupDone.setTextColor(context.getResources().getColor(R.color.black));
            holder.text_pickup_done.setTextColor(context.getResources().getColor(R.color.grey));
        }
        // All three parts of the expanded or collapsed look are reapplied on each bind, so a
        // reused holder does not keep the state of the row it showed before.
        holder.llCollapseExpand.setVisibility(reportList.get(position).isExpanded() ? View.VISIBLE : View.GONE);
        holder.ivDropDown.setImageDrawable(context.getResources().getDrawable(reportList.get(position).isExpanded() ? R.drawable.down_arrow : R.drawable.side_arrow));
        holder.firstLayout.setBackgroundColor(context.getResources().getColor(reportList.get(position).isExpanded() ? R.color.monthCardColor : R.color.white));

    }


    @Override
    public int getItemCount() {
        return reportList.size();
    }

    class ptlReportViewHolder extends RecyclerView.ViewHolder {

        private TextView tvProfitLoss, tvEmpName;
        private TextView tvCurrent, tvLast, total_docket, totalweight, Unique_Clients,
                delivered, in_Transit, client_Billed, p_L, Vendor_Billed, pickupDone, pickupGenerated,text_pickup_done;

        private LinearLayout llCollapseExpand,firstLayout;
        private ImageView ivDropDown, ivProfitLoss;

        public ptlReportViewHolder(View view) {
            super(view);
            tvCurrent = view.findViewById(R.id.tv_current);
            tvLast = view.findViewById(R.id.tv_last);
            ivDropDown = view.findViewById(R.id.iv_dropdown);
            llCollapseExpand = view.findViewById(R.id.ll_collapse_expand);
            tvEmpName = view.findViewById(R.id.tv_emp_name);
            ivProfitLoss = view.findViewById(R.id.iv_profit_loss);
            tvProfitLoss = view.findViewById(R.id.tv_profit_loss);
            firstLayout = view.findViewById(R.id.first_layout);
            total_docket = view.findViewById(R.id.total_docket);
            totalweight = view.findViewById(R.id.totalweight);
            Unique_Clients = view.findViewById(R.id.Unique_Clients);
            delivered = view.findViewById(R.id.delivered);
            in_Transit = view.findViewById(R.id.in_Transit);
            client_Billed = view.findViewById(R.id.client_Billed);
            p_L = view.findViewById(R.id.P_L);
            Vendor_Billed = view.findViewById(R.id.Vendor_Billed);
            pickupDone = view.findViewById(R.id.pickupDone);
            text_pickup_done =view.findViewById(R.id.text_pickupDone);
            pickupGenerated = view.findViewById(R.id.pickupGenerated);


            // The three amount rows are shown or hidden as a group. Bind still sets their text, so
            // only their visibility depends on the preference.
            LinearLayout profitLossLayout = view.findViewById(R.id.layout_ploss);
            LinearLayout clientBillsLayout = view.findViewById(R.id.layout_client_bills);
            LinearLayout vendorBillLayout = view.findViewById(R.id.layout_venderbill);

            // Read when the holder is created, not on bind, so a change to show_amount affects
            // only holders created later and not the ones already pooled.
            if (PreferenceUtils.getBoolean(context, "show_amount")) {
                vendorBillLayout.setVisibility(View.VISIBLE);
                clientBillsLayout.setVisibility(View.VISIBLE);
                profitLossLayout.setVisibility(View.VISIBLE);
            } else {
                vendorBillLayout.setVisibility(View.GONE);
                clientBillsLayout.setVisibility(View.GONE);
                profitLossLayout.setVisibility(View.GONE);
            }




            // The flag on the model is flipped so that a later rebind of this position gives the
            // same state. The views are set here directly, without a notify call. Example: tapping
            // a collapsed row shows the detail, down_arrow and monthCardColor, and a second tap
            // restores side_arrow and white.
            firstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the flag of the row now shown is the
                    // one toggled, even after items move.
                    if (reportList.get(getAdapterPosition()).isExpanded()) {
                        reportList.get(getAdapterPosition()).setExpanded(false);
                        llCollapseExpand.setVisibility(View.GONE);
                        ivDropDown.setImageDrawable(context.getResources().getDrawable(R.drawable.side_arrow));
                        firstLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

                    } else {
                        reportList.get(getAdapterPosition()).setExpanded(true);
                        llCollapseExpand.setVisibility(View.VISIBLE);
                        ivDropDown.setImageDrawable(context.getResources().getDrawable(R.drawable.down_arrow));
                        firstLayout.setBackgroundColor(context.getResources().getColor(R.color.monthCardColor));
                    }
                }
            });


        }

    }
}

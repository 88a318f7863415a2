/*
 * Shows one card per branch with its name and five report figures: billing, payment, trip, site
 * and ho expenses. It also shows a combined profit/loss value made of billing plus the three
 * expense figures minus payment. The sign of that value picks either red text with the loss
 * drawable or green text with the profit drawable. Every figure is displayed truncated to a whole
 * number.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.models.BranchwiseModel;

import java.util.ArrayList;

public class BranchwiseRecyclerAdapter extends RecyclerView.Adapter<BranchwiseRecyclerAdapter.BranchwiseViewHolder> {

    private Context context;
    private ArrayList<BranchwiseModel.Data> list;

    public BranchwiseRecyclerAdapter(Context context, ArrayList<BranchwiseModel.Data> data_arrayList) {
        this.context = context;
        this.list = data_arrayList;
    }


    @Override
    public BranchwiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.branchwise_recycler_layout, parent, false);
        return new BranchwiseRecyclerAdapter.BranchwiseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BranchwiseViewHolder holder, int position) {
        holder.branchname.setText(list.get(position).getBranchName());

        // Each figure reads getReport() again for the same row, and a row whose report is null
        // throws here.
        double billing = list.get(position).getReport().getBilling();
        double payment = list.get(position).getReport().getPayment();
        double tripexp = list.get(position).getReport().getTripExpenses();
        double siteexp = list.get(position).getReport().getSiteExpenses();
        double hoexp = list.get(position).getReport().getHoExpenses();

        // Worked example: billing 1000, tripexp 200, payment 1500, siteexp 100 and hoexp 50 give
        // 1000 + 200 - 1500 + 100 + 50 = -150, drawn red with the loss icon.
        double pl = (billing + tripexp - payment + siteexp + hoexp);

        // The (int) casts truncate toward zero, so 99.9 shows as 99 and -0.4 shows as 0.
        holder.billing.setText(String.valueOf((int)billing));
        holder.payment.setText(String.valueOf((int)payment));
        holder.siteexpense.setText(String.valueOf((int)siteexp));
        holder.tripexpense.setText(String.valueOf((int)tripexp));
        holder.hoexpenses.setText(String.valueOf((int)hoexp));
        holder.ProffitAndLoss.setText(String.valueOf((int)pl));
        // The sign test uses the untruncated value. So pl = -0.4 is drawn red with the loss icon
        // even though its text reads 0, while exactly 0 counts as profit.
        if (pl < 0){
            holder.ProffitAndLoss.setTextColor(Color.RED);
            holder.pl.setTextColor(Color.RED);
            holder.iv_month_profit_loss.setImageResource(R.drawable.loss);
        } else {
            holder.ProffitAndLoss.setTextColor(context.getResources().getColor(R.color.green));
            holder.pl.setTextColor(context.getResources().getColor(R.color.green));
            holder.iv_month_profit_loss.setImageResource(R.drawable.profit);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * pl is a second TextView that is recolored together with the combined value.
     */
    class BranchwiseViewHolder extends RecyclerView.ViewHolder {

        private TextView billing;
        private TextView payment;
        private TextView siteexpense;
        private TextView tripexpense;
        private TextView hoexpenses;
        private TextView ProffitAndLoss;
        private TextView branchname;
        private ImageView iv_month_profit_loss;
        private TextView pl;

        public BranchwiseViewHolder(View view) {
            super(view);
            branchname = view.findViewById(R.id.branchname);
            billing = view.findViewById(R.id.billing);
            payment = view.findViewById(R.id.payment);
            siteexpense = view.findViewById(R.id.siteexpense);
            tripexpense = view.findViewById(R.id.tripexpense);
            hoexpenses = view.findViewById(R.id.hoexpenses);
            ProffitAndLoss = view.findViewById(R.id.aproxProffitAndLoss);
            iv_month_profit_loss = view.findViewById(R.id.iv_month_profit_loss);
            pl= view.findViewById(R.id.p_L);
        }
    }
}

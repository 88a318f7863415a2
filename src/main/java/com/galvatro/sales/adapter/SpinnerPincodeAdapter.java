/*
 * Inflates a plain text row for each PincodeModel showing its pincode; the list is kept by
 * reference and the listener is fixed at construction.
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
import com.galvatro.sales.interfaces.SpinnerItemSelectedId;
import com.galvatro.sales.models.PincodeModel;

import java.util.ArrayList;

/**
 * Tap-to-pick list of pincodes. A tap reports the position, the pincode id and the pincode.
 */
public class SpinnerPincodeAdapter extends RecyclerView.Adapter<SpinnerPincodeAdapter.ViewHolder> {

    private Context context;
    private ArrayList<PincodeModel> list;
    private SpinnerItemSelectedId listener;

    public SpinnerPincodeAdapter(Context context, ArrayList<PincodeModel> list, SpinnerItemSelectedId listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_spinner_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the pincode text is shown; the id is not shown and is used only when the row is
        // tapped.
        holder.tvName.setText(list.get(position).getPincode());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_name);
            // The listener is attached once per holder and reads getAdapterPosition at tap time,
            // so after recycling it picks the item the holder now shows. The id is passed on
            // exactly as getId returns it, while SpinnerStateAdapter converts its id to text
            // first.
            itemView.setOnClickListener(v -> {
                PincodeModel model = list.get(getAdapterPosition());
                listener.onSelected(getAdapterPosition(), model.getId(), model.getPincode());
            });
        }
    }
}

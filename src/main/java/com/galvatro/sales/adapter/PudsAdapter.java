/*
 * Shows PUD names and contacts with one radio button per row, and keeps at most one PUD selected.
 * A tap on a row or on its radio stores that PUD in selectedPud and rebinds all rows, and each
 * bind checks the radio only on the row holding that same object. getSelectedPud reads the choice
 * back for the caller.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.models.PudModel;

import java.util.ArrayList;

/**
 * Single-choice list of PUDs. The list is kept by reference, and the choice follows the PUD
 * object, so it survives the caller's filtering.
 */
public class PudsAdapter extends RecyclerView.Adapter<PudsAdapter.PudViewHolder> {

    private Context context;
    private ArrayList<PudModel> pudModels;
    /**
     * Null until the first tap, and compared by identity when rows are bound.
     */
    private PudModel selectedPud;

    public PudsAdapter(Context context, ArrayList<PudModel> pudModels) {
        this.context = context;
        this.pudModels = pudModels;
    }

    @NonNull
    @Override
    public PudViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_pud, parent, false);
        return new PudViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PudViewHolder holder, int position) {
        PudModel pudModel = pudModels.get(position);
        holder.tvName.setText(pudModel.getName());
        holder.tvContact.setText(pudModel.getContactNumber());
        // Uses == rather than equals, so only the exact object tapped shows as checked, even when
        // another element is equal to it.
        holder.radio.setChecked(pudModel == selectedPud);
    }

    @Override
    public int getItemCount() {
        return pudModels.size();
    }

    /**
     * The selected PUD among the rows shown. With none selected, or the selected one filtered out,
     * the lookup at index -1 throws.
     */
    public PudModel getSelectedPud() {
        // indexOf matches by equals, so this returns the first element in the current list that is
        // equal to the selection, which may be a different object from the one tapped.
        return pudModels.get(pudModels.indexOf(selectedPud));
    }

    class PudViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvContact;
        private RadioButton radio;

        PudViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_pud_name);
            tvContact = itemView.findViewById(R.id.tv_pud_contact);
            radio = itemView.findViewById(R.id.radio_pud);
            View.OnClickListener select = v -> {
                selectedPud = pudModels.get(getAdapterPosition());
                // A full refresh is needed so that the previously checked row is redrawn
                // unchecked.
                notifyDataSetChanged();
            };
            itemView.setOnClickListener(select);
            radio.setOnClickListener(select);
        }
    }
}

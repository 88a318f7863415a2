/*
 * Keeps the full state list and a filtered view of it, and rows are bound from the filtered view.
 * getFilter rebuilds that view from the full list by a case-insensitive substring match on the
 * name. A tap on a row or on its radio button records that StateModel as the selection, reports it
 * through StateAdapterInterface and redraws all rows, so a row shows checked when its id matches
 * the selection. Because the match is by id and not by position, the tick follows the state
 * through filtering and comes back when the filter is cleared.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.models.StateModel;

import java.util.ArrayList;

/**
 * Single-choice state list with a text filter. The checked row follows the selected state's id.
 */
public class StateAdapter extends RecyclerView.Adapter<StateAdapter.ViewHolder> implements Filterable {

    private ArrayList<StateModel> list = new ArrayList<>();
    private ArrayList<StateModel> listFiltered = new ArrayList<>();
    private StateAdapterInterface stateAdapterInterface;
    private Context context;
    private StateModel lastStateSelected;

    /**
     * Both fields start as the same ArrayList object; filtering later points listFiltered at a new
     * list, or back at list itself, and never alters list.
     */
    public StateAdapter(StateAdapterInterface stateAdapterInterface, ArrayList<StateModel> stateList) {
        this.stateAdapterInterface = stateAdapterInterface;
        this.list = stateList;
        this.listFiltered = stateList;
    }

    @Override
    public StateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent at inflation time, since the constructor receives
        // none.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_in_list_in_dailog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StateAdapter.ViewHolder holder, int position) {
        // The tick is recomputed on every bind from the selected id, so a recycled row does not
        // keep a stale check; before any selection every row is unchecked.
        holder.radioButton.setChecked(lastStateSelected != null && listFiltered.get(position).getId() == lastStateSelected.getId());
        holder.name.setText(listFiltered.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list itself rather than a copy. Otherwise both
                // the name and the key are lower-cased, so typing "ut" keeps both "Uttar Pradesh"
                // and "Uttarakhand".
                String key = charSequence.toString();
                ArrayList<StateModel> filtered;
                if (key.isEmpty()) {
                    filtered = list;
                } else {
                    ArrayList<StateModel> lstFiltered = new ArrayList<>();
                    for (StateModel row : list) {
                        if (row.getName().toLowerCase().contains(key.toLowerCase())) {
                            lstFiltered.add(row);
                        }
                    }
                    filtered = lstFiltered;
                }
                // Filter runs performFiltering on a worker thread, which only reads list; the
                // result reaches the adapter in publishResults on the UI thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The whole filtered list is swapped in and every row is rebound, since positions
                // from the previous filter no longer apply.
                listFiltered = (ArrayList<StateModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private RadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text);
            radioButton = itemView.findViewById(R.id.radio);
            View.OnClickListener select = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions refer to the filtered list, so the selection is read from it;
                    // notifyDataSetChanged then rebinds every row so the previous tick clears.
                    lastStateSelected = listFiltered.get(getAdapterPosition());
                    stateAdapterInterface.stateSelected(lastStateSelected);
                    notifyDataSetChanged();
                }
            };
            radioButton.setOnClickListener(select);
            itemView.setOnClickListener(select);
        }
    }

    public interface StateAdapterInterface {
        void stateSelected(StateModel model);
    }
}

/*
 * Lists cities in a picker with a radio button per row and narrows them by a case-insensitive name
 * search through the Filterable contract. Two lists are kept: list holds every city and
 * listFiltered holds what is shown. The filter always searches list, and publishResults replaces
 * listFiltered and rebinds. Tapping a row or its radio stores that city as lastCitySelected,
 * reports it through AdaptercityInterface and rebinds, so the check moves to that city by id.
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
import com.galvatro.sales.models.CityModel;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> implements Filterable {

    private ArrayList<CityModel> list = new ArrayList<>();
    private ArrayList<CityModel> listFiltered = new ArrayList<>();
    private AdaptercityInterface adaptercityInterface;
    private Context context;
    private CityModel lastCitySelected;

    public CityAdapter(AdaptercityInterface adaptercityInterface, ArrayList<CityModel> cityList) {
        this.adaptercityInterface = adaptercityInterface;
        this.list = cityList;
        // Both fields start as the same list object, so until a filter runs the shown list is the
        // full list.
        this.listFiltered = cityList;
    }

    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_in_list_in_dailog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityAdapter.ViewHolder holder, int position) {
        // Rows are checked by id match against lastCitySelected, so the check follows the city
        // when filtering moves its position. Before any choice, the radio's state is not touched.
        if (lastCitySelected != null) {
            holder.radioButton.setChecked((listFiltered.get(position).getId() == lastCitySelected.getId()));

        }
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
                // An empty query gives back the full list object itself. Otherwise a city is kept
                // when its lowercased name contains the lowercased query anywhere, e.g. "ne" keeps
                // "Pune" and "New Delhi".
                String Key = charSequence.toString();
                ArrayList<CityModel> filtered;
                if (Key.isEmpty()) {
                    filtered = list;
                } else {
                    ArrayList<CityModel> lstFiltered = new ArrayList<>();
                    for (CityModel row : list) {
                        if (row.getName().toLowerCase().contains(Key.toLowerCase())) {
                            lstFiltered.add(row);
                        }
                    }

                    filtered = lstFiltered;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds because performFiltering always stores an
                // ArrayList<CityModel> in values.
                listFiltered = (ArrayList<CityModel>) filterResults.values;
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
            // The radio and the whole row get separate listeners with the same effect. Each reads
            // listFiltered at the current adapter position, so it picks the city as shown after
            // filtering.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastCitySelected = listFiltered.get(getAdapterPosition());
                    adaptercityInterface.citySelected(lastCitySelected);
                    notifyDataSetChanged();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastCitySelected = listFiltered.get(getAdapterPosition());
                    adaptercityInterface.citySelected(lastCitySelected);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface AdaptercityInterface {
        void citySelected(CityModel model);
    }
}

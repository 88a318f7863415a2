/*
 * A filterable, single-selection list of docket numbers. The constructor builds a full list and a
 * shown list of unselected items. afterTextChanged, called by whatever text field uses this as its
 * TextChangeListener, rebuilds the shown list from the full one and clears the selection.
 * setSelection flags one shown item and unflags the previous one, and getSelectedDocketNumber
 * reads it. Each row's data binding gets the item, its position and this adapter.
 */
package com.galvatro.sales.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.databinding.RowDocketListBinding;
import com.galvatro.sales.interfaces.TextChangeListener;
import com.galvatro.sales.models.DocketListItemModel;

import java.util.ArrayList;

public class DocketListAdapter extends RecyclerView.Adapter<DocketListAdapter.ViewHolder> implements TextChangeListener {

    private ArrayList<DocketListItemModel> adapterList;
    private ArrayList<DocketListItemModel> originalList;

    /**
     * Index into adapterList, not originalList; -1 means nothing is selected.
     */
    private int lastSelection = -1;

    /**
     * Each number gets two separate model objects, so at first flags set on shown items leave
     * originalList unchanged. After the first afterTextChanged, adapterList holds originalList's
     * own objects, so selection flags then land on the shared objects.
     */
    public DocketListAdapter(ArrayList<String> docketNumbers) {
        adapterList = new ArrayList<>();
        originalList = new ArrayList<>();

        for (int i = 0; i < docketNumbers.size(); i++) {
            originalList.add(new DocketListItemModel(false, docketNumbers.get(i)));
            adapterList.add(new DocketListItemModel(false, docketNumbers.get(i)));
        }
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowDocketListBinding rowDocketListBinding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_docket_list,parent,false);
        return new ViewHolder(rowDocketListBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
     // Gives the row binding its item, the item's position and this adapter, so the layout's
     // variables can reach the adapter's methods.
     holder.rowDocketListBinding.setDocketListItemModel(adapterList.get(holder.getAdapterPosition()));
     holder.rowDocketListBinding.setPosition(holder.getAdapterPosition());
     holder.rowDocketListBinding.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        return adapterList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RowDocketListBinding rowDocketListBinding;
        public ViewHolder(@NonNull RowDocketListBinding rowDocketListBinding) {
            super(rowDocketListBinding.getRoot());
            this.rowDocketListBinding = rowDocketListBinding;
        }
    }

    @Override
    public void afterTextChanged(Editable text) {

        // Positions refer to the old filtered list, so the selected item is unflagged and the
        // index is reset.
        if (lastSelection != -1) {
            adapterList.get(lastSelection).setSelected(false);
        }
        lastSelection = -1;

        // Clearing before refilling keeps the shown list from piling up matches across keystrokes;
        // notifyDataSetChanged then redraws every row.
        adapterList.clear();
        // Empty or null text restores every docket number in its original order.
        if (TextUtils.isEmpty(text)) {
            adapterList.addAll(originalList);
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < originalList.size(); i++) {
                // The match is a case-insensitive substring test. For example, the text "b" keeps
                // "AB12" and "xb9" but drops "C3".
                if (originalList.get(i).getDocketNumber().toLowerCase().contains(text.toString().toLowerCase())) {
                    adapterList.add(originalList.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * pos must be a valid index into the current shown list. With 2 selected, calling with 0
     * unflags and redraws item 2, then flags and redraws item 0 and stores 0. Calling again with
     * the same pos leaves it selected.
     */
    public void setSelection(int pos) {
        if (lastSelection != -1) {
            adapterList.get(lastSelection).setSelected(false);
            notifyItemChanged(lastSelection);
        }
        adapterList.get(pos).setSelected(true);
        notifyItemChanged(pos);
        lastSelection = pos;
    }

    public String getSelectedDocketNumber() {
        // Returns "" when nothing is selected, and every text change clears the selection.
        return (lastSelection == -1) ? "" : adapterList.get(lastSelection).getDocketNumber();
    }
}

/*
 * Lists client branches through a data-bound row and filters them by address as the user types,
 * through the TextChangeListener callback afterTextChanged. lists keeps every branch, filteredlist
 * holds a separate list of what is shown, and currentItem is the single chosen branch. selectData
 * toggles that choice by id and rebinds. Binding then sets each shown item's selected flag by
 * comparing its address with currentItem's, and hands the item and this adapter to the row
 * binding.
 */
package com.galvatro.sales.adapter;

import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.databinding.RowInListInDailogMvvmBinding;
import com.galvatro.sales.interfaces.TextChangeListener;
import com.galvatro.sales.models.ClientBranchModel;

import java.util.ArrayList;

public class ClientBranchAdapter extends RecyclerView.Adapter<ClientBranchAdapter.ClientBranchViewHolder> implements TextChangeListener {

    public static final String TAG = ClientBranchAdapter.class.getName();
    private ArrayList<ClientBranchModel.Data.ClientBranchList> lists;
    private ArrayList<ClientBranchModel.Data.ClientBranchList> filteredlist;
    private ClientBranchModel.Data.ClientBranchList currentItem;

    public ClientBranchAdapter(ArrayList<ClientBranchModel.Data.ClientBranchList> branchList) {
        this.lists = branchList;
        // A new list rather than the caller's, so clearing it in afterTextChanged never empties
        // lists.
        filteredlist = new ArrayList<>();
        filteredlist.addAll(branchList);
    }

    @NonNull
    @Override
    public ClientBranchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowInListInDailogMvvmBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_in_list_in_dailog_mvvm, parent, false);
        return new ClientBranchViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientBranchViewHolder holder, int position) {
        ClientBranchModel.Data.ClientBranchList currentItem = filteredlist.get(position);
        Log.d(TAG, "onBindViewHolder: ");
        // The flag is stored on the model itself and recomputed on every bind. Every row whose
        // address equals the chosen branch's address is flagged, and with no choice every shown
        // row is cleared.
        if (this.currentItem != null) {
            if (this.currentItem.getAddress().equals(currentItem.getAddress())) {
                currentItem.setSelected(true);
            } else {
                currentItem.setSelected(false);
            }
        } else {
            currentItem.setSelected(false);
        }
        holder.setdata(currentItem);
    }

    @Override
    public int getItemCount() {
        return filteredlist.size();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.d(TAG, "afterTextChanged: " + editable.toString());
        // Rebuilds from lists in order on each change. For example, "road" keeps any address
        // containing "Road" in any case, and empty text matches every address, which restores the
        // full list.
        filteredlist.clear();
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getAddress().toLowerCase().contains(editable.toString().toLowerCase())) {
                filteredlist.add(lists.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void selectData(ClientBranchModel.Data.ClientBranchList item) {
        Log.d(TAG, "selectData: " + item.getAddress());
        // Choosing the branch with the current id again clears the choice, and any other branch
        // replaces it. The full rebind then refreshes every row's selected flag.
        if (this.currentItem != null && this.currentItem.getId() == item.getId()) {
            this.currentItem = null;
        } else {
            this.currentItem = item;
        }
        notifyDataSetChanged();
    }

    public class ClientBranchViewHolder extends RecyclerView.ViewHolder {

        RowInListInDailogMvvmBinding binding;

        public ClientBranchViewHolder(@NonNull RowInListInDailogMvvmBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setdata(ClientBranchModel.Data.ClientBranchList currentItem) {
            binding.setItem(currentItem);
            // Gives the row binding a reference to this adapter alongside the item it shows.
            binding.setAdapter(ClientBranchAdapter.this);
        }
    }

    public ClientBranchModel.Data.ClientBranchList getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the choice without rebinding, so rows reflect it only at their next bind.
     */
    public void setCurrentItem(ClientBranchModel.Data.ClientBranchList currentItem) {
        this.currentItem = currentItem;
    }
}

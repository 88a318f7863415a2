/*
 * Specializes a generic single-choice dialog for VendorsModel owners: setData stores the listener
 * and passes the list, title and preselected owner to setItems, and the overridden hooks supply
 * each row's label, search matching, identity test and empty-choice message. onCreateView adds a
 * Create button on top of the parent layout, and onClick handles that button while passing every
 * other click to the parent. A picked owner and a newly typed name both reach the same listener,
 * through different methods.
 */
package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvatro.sales.R;
import com.galvatro.sales.models.VendorsModel;
import com.galvatro.sales.utils.DialogUtils;

import java.util.ArrayList;

/**
 * Searchable vehicle owner dialog. OK reports the checked owner (the one passed to setData starts
 * checked); "Create" reports the typed name as a new owner.
 */
public class VehicleOwnerDialogFragement extends SingleChoiceDialogFragement<VendorsModel> {

    /**
     * Set only by setData, yet chosen and the Create path both call it, so setData must run before
     * the user can pick or create an owner.
     */
    private ItemPositionInVehicleOwnerDialogFragement listener;

    public void setData(ItemPositionInVehicleOwnerDialogFragement listener, ArrayList<VendorsModel> list, String title, VendorsModel selected) {
        this.listener = listener;
        setItems(list, title, selected);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // btn_new comes from the parent's layout; here it is relabelled, made visible and given
        // this fragment as its click handler.
        Button btCreate = view.findViewById(R.id.btn_new);
        search.setHint("Owner name");
        btCreate.setText("Create");
        btCreate.setVisibility(View.VISIBLE);
        btCreate.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are left to the parent's handling unchanged.
        if (v.getId() != R.id.btn_new) {
            super.onClick(v);
            return;
        }
        // Trimmed so a name of only spaces counts as empty and raises the alert instead of
        // reaching the listener.
        String name = search.getText().toString().trim();
        if (name.isEmpty()) {
            DialogUtils.showAlert(getActivity(), "Please enter the owner name", null);
        } else {
            listener.withoutNameSelection(name);
            dismiss();
        }
    }

    @Override
    protected String label(VendorsModel model) {
        // For name "North Line" and contact "98000" the row reads "North Line (98000)".
        return model.getName() + " (" + model.getContactNo() + ")";
    }

    @Override
    protected boolean matches(VendorsModel model, String query) {
        // Only the name is lowercased, so the query must already be lowercase for case-insensitive
        // name hits; contact numbers are matched as typed.
        return model.getName().toLowerCase().contains(query) || model.getContactNo().contains(query);
    }

    @Override
    protected boolean same(VendorsModel a, VendorsModel b) {
        // Identity is decided by id through equals, so separate instances with equal ids count as
        // the same owner.
        return a.getId().equals(b.getId());
    }

    @Override
    protected String noneMessage() {
        return "Please select a Vehicle Owner";
    }

    @Override
    protected void chosen(VendorsModel model) {
        listener.itemAtVehicleOwnerDialogFragement(model);
    }

    public interface ItemPositionInVehicleOwnerDialogFragement {
        void itemAtVehicleOwnerDialogFragement(VendorsModel vehicleOwnerModel);

        void withoutNameSelection(String name);
    }
}

/*
 * Adapts the generic single-choice dialog to VehicleCatogaryModel: setData keeps the listener and
 * passes the list, title and preselection to setItems, and the hooks below define labels, search,
 * identity and the empty-selection message, with a confirmed choice sent to the listener.
 */
package com.galvatro.sales.fragment;

import com.galvatro.sales.models.VehicleCatogaryModel;

import java.util.ArrayList;

/**
 * Searchable single-choice vehicle category dialog. The category passed to setData starts checked;
 * OK reports the checked one.
 */
public class VehicleTypeDialogFragement extends SingleChoiceDialogFragement<VehicleCatogaryModel> {

    private ItemAtVehicleCategoryInFragement listener;

    public void setData(ItemAtVehicleCategoryInFragement listener, ArrayList<VehicleCatogaryModel> list, String title, VehicleCatogaryModel selected) {
        this.listener = listener;
        setItems(list, title, selected);
    }

    @Override
    protected String label(VehicleCatogaryModel model) {
        // No space before the bracket: name "Mini Truck" with fuel "CNG" gives "Mini Truck(CNG)".
        return model.getName() + "(" + model.getFuelType() + ")";
    }

    @Override
    protected boolean matches(VehicleCatogaryModel model, String query) {
        // Search covers the lowercased name only; the fuel type appears in the label but is never
        // matched.
        return model.getName().toLowerCase().contains(query);
    }

    @Override
    protected boolean same(VehicleCatogaryModel a, VehicleCatogaryModel b) {
        return a.getId() == b.getId();
    }

    @Override
    protected String noneMessage() {
        return "Please select a Vehicle Category";
    }

    @Override
    protected void chosen(VehicleCatogaryModel model) {
        listener.itemAtVehicleCategoryInFragement(model);
    }

    public interface ItemAtVehicleCategoryInFragement {
        void itemAtVehicleCategoryInFragement(VehicleCatogaryModel vehicleCatogaryModel);
    }
}

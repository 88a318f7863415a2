package com.galvatro.sales.models;

/**
 * Pairs a docket number with a selected flag, both given through the only constructor and
 * changeable later through setters, so a list row's selection is kept on the item itself.
 */
public class DocketListItemModel {

    private boolean selected;
    private String docketNumber;

    public DocketListItemModel(boolean selected, String docketNumber) {
        this.selected = selected;
        this.docketNumber = docketNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDocketNumber() {
        return docketNumber;
    }

    public void setDocketNumber(String docketNumber) {
        this.docketNumber = docketNumber;
    }
}

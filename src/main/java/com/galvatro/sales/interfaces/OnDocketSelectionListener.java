/*
 * onOkClicked carries a docket number string; onCancelClicked carries nothing.
 */
package com.galvatro.sales.interfaces;

public interface OnDocketSelectionListener {
    void onOkClicked(String docketNumber);

    void onCancelClicked();
}

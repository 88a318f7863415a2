/*
 * Single callback that passes one HistoryModel to the implementer.
 */
package com.galvatro.sales.interfaces;

import com.galvatro.sales.models.HistoryModel;

public interface OnAssignPudClickListener {
    void onAssignPudClicked(HistoryModel historyModel);
}

package com.galvatro.sales.interfaces;

import com.galvatro.sales.models.ConsigneeModel;

public interface ConsigneeItemListener {
    /**
     * consignee is null when the typed name matches no consignee on record.
     */
    void onSelected(ConsigneeModel consignee, String consigneeName);
}

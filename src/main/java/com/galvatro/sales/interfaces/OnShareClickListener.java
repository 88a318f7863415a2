package com.galvatro.sales.interfaces;

import android.view.View;

public interface OnShareClickListener {
    /**
     * view is the row to capture and share.
     */
    void onShareClicked(View view);
}

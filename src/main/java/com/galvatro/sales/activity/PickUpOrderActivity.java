/*
 * Shows the pick-up order layout and nothing more, since its UI, data and listener hooks are all
 * empty.
 */
package com.galvatro.sales.activity;

import android.os.Bundle;

import com.galvatro.sales.R;

public class PickUpOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_order);
    }

    @Override
    public void initUI() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void initListener() {

    }
}

/*
 * Shows the add-customer layout; the three BaseActivity hooks it overrides are empty, so no views,
 * listeners or data are set up.
 */
package com.galvatro.sales.activity;

import android.os.Bundle;

import com.galvatro.sales.R;

public class AddCustomerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData() {

    }
}

/*
 * Shows the requirement details layout; its UI, data and listener hooks are all left empty.
 */
package com.galvatro.sales.activity;

import android.os.Bundle;

import com.galvatro.sales.R;

public class RequirementDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requirement_details);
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

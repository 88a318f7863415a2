/*
 * Fixes the start-up order for bound activities: UI, toolbar, listeners, data, then observers
 * last.
 */
package com.galvatro.sales.activity;

public abstract class NewBaseActivity extends BaseBindingActivity {

    public abstract void setToolbar();

    public abstract void setObservers();

    public void loadActivity() {
        initUI();
        setToolbar();
        initListener();
        setData();
        setObservers();
    }
}

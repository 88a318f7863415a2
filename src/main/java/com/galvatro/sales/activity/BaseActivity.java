/*
 * Base activity that does one fixed setup pass whenever a layout is set. Its setContentView
 * override inflates the layout and forces day mode. It then calls the subclass hooks initUI,
 * initListener and setData in that order, so views exist before listeners attach and before data
 * loads.
 */
package com.galvatro.sales.activity;

import android.animation.LayoutTransition;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        initUI();
        initListener();
        setData();
    }

    public abstract void initUI();

    public abstract void initListener();

    public abstract void setData();

    /**
     * Turns on animated CHANGING transitions for the given view, which must be a ViewGroup for the
     * cast to succeed.
     */
    public void animateLayoutChanges(View view) {
        Log.d(TAG, "animateLayoutChanges: ");
        LayoutTransition lt;
        lt = new LayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);
        ((ViewGroup) view).setLayoutTransition(lt);
    }
}

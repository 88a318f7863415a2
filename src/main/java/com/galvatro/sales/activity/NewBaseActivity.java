package com.galvatro.sales.activity;

import android.animation.LayoutTransition;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.galvatro.sales.utils.PreferenceUtils;

public abstract class NewBaseActivity extends AppCompatActivity {
    private static final String TAG = "NewBaseActivity";
    public abstract void initUI();

    public abstract void initListener();

    public abstract void setData();

    public abstract void setToolbar();

    public abstract void setObservers();

    public void onBindingCreated() {
        initUI();
        initListener();
        setData();
    }

    public void loadActivity() {
        initUI();
        setToolbar();
        initListener();
        setData();
        setObservers();
    }

    public void animateLayoutChanges(View view) {
        Log.d(TAG, "animateLayoutChanges: ");
        LayoutTransition lt;
        lt = new LayoutTransition();
        if (Build.VERSION.SDK_INT >= 16)
            lt.enableTransitionType(LayoutTransition.CHANGING);
        ((ViewGroup) view).setLayoutTransition(lt);
    }

    public int getUserId() {
        return PreferenceUtils.getUserModel(this).getId();
    }

}

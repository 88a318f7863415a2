/*
 * Base activity whose setup hooks run only when onBindingCreated is called, in the order initUI,
 * initListener, setData. It also has the layout-change animation helper and reads the stored
 * user's id from preferences.
 */
package com.galvatro.sales.activity;

import android.animation.LayoutTransition;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.galvatro.sales.utils.PreferenceUtils;

public abstract class BaseBindingActivity extends AppCompatActivity {
    private static final String TAG = "BaseBindingActivity";
    public abstract void initUI();

    public abstract void initListener();

    public abstract void setData();
    public void onBindingCreated() {
        initUI();
        initListener();
        setData();
    }

    public void animateLayoutChanges(View view) {
        Log.d(TAG, "animateLayoutChanges: ");
        LayoutTransition lt;
        lt = new LayoutTransition();
        // CHANGING transitions are enabled only on API 16 and above; older versions get a default
        // LayoutTransition.
        if (Build.VERSION.SDK_INT >= 16)
            lt.enableTransitionType(LayoutTransition.CHANGING);
        ((ViewGroup) view).setLayoutTransition(lt);
    }

    /**
     * Reads the user model from preferences on every call rather than caching it.
     */
    public int getUserId() {
        return PreferenceUtils.getUserModel(this).getId();
    }

}

/*
 * Splash screen that waits three seconds and then opens the dashboard when a stored user with a
 * non-zero id exists, or the login screen otherwise.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.galvatro.sales.R;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.utils.PreferenceUtils;

import java.util.Timer;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";

    private Timer launchTimer;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initUI() {
        // The 3000 ms delay is posted on the main looper, so checkLogin runs on the UI thread
        // three seconds after initUI.
        new Handler().postDelayed(() -> checkLogin(), 3000);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData() {

    }

    /**
     * Check user is Logged in or not
     */
    private void checkLogin() {

        UserModel userModel = PreferenceUtils.getUserModel(SplashActivity.this);
        // A user counts as logged in only when a stored model exists and its id is not 0.
        if (userModel != null && userModel.getId() != 0) {
            Intent intent = new Intent(this, DashboardActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing task, which removes this
            // splash screen without a finish call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            // finish keeps the back button on the login screen from returning to the splash.
            finish();
        }
    }

}

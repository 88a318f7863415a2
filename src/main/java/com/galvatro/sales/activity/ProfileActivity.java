/*
 * Shows the stored user's name, designation, phone and email under a Profile title, with the menu
 * icon acting as back. initUI finds the views, initListener loads the user from PreferenceUtils,
 * and setData writes the fields, so setData depends on both having run first.
 */
package com.galvatro.sales.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatro.sales.R;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvName, tvDesignation, tvPhone, tvEmail;
    private ImageView ivMenu;
    private TextView tvToolbarTitle;
    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
    }

    @Override
    public void initUI() {
        ivMenu = findViewById(R.id.iv_menu);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);

        tvName = findViewById(R.id.tv_user_name);
        tvDesignation = findViewById(R.id.tv_user_designation);
        tvPhone = findViewById(R.id.tv_user_phone);
        tvEmail = findViewById(R.id.tv_user_email);
    }

    @Override
    public void initListener() {
        // setData reads this model, so it has to be loaded before setData runs.
        userModel = PreferenceUtils.getUserModel(this);
        ivMenu.setOnClickListener(this);
    }

    @Override
    public void setData() {
        tvToolbarTitle.setText("Profile");
        // Each field goes through Utils.getNonNullString before it reaches its view.
        tvName.setText(Utils.getNonNullString(userModel.getName()));
        tvDesignation.setText(Utils.getNonNullString(userModel.getDesignation()));
        tvPhone.setText(Utils.getNonNullString(userModel.getContactNo()));
        tvEmail.setText(Utils.getNonNullString(userModel.getEmail()));
    }

    @Override
    public void onClick(View view) {
        // Only the menu icon is registered with this listener, so other views never reach here.
        if (view.getId() == R.id.iv_menu) {
            onBackPressed();
        }
    }
}

/*
 * Content of the navigation drawer. It overrides BaseFragment's initUI, initListener and setData
 * hooks to bind views, attach click handlers, and fill in the user's name, designation, contact
 * number and app version from preferences. Every click goes to the host DashboardActivity's
 * performNavigationClick. A local broadcast receiver, registered in onActivityCreated and
 * unregistered in onDestroy, shows when the location was last updated.
 */
package com.galvatro.sales.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

public class NavigationFragment extends BaseFragment implements View.OnClickListener {
    private ImageView ivUserProfile,callProfile;
    private TextView tvUserName, tvMobileNo, tvUserRoll,tvVersionName,tvLastLocationUpdateTime;
    private LinearLayout llVersion;
    private UserModel userModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listens only for the "KEY_UPDATE_LOCATION_TIME" action; onDestroy removes this same
        // receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,new IntentFilter("KEY_UPDATE_LOCATION_TIME"));
    }


    @Override
    public void initUI(View view) {
        ivUserProfile = view.findViewById(R.id.iv_user_profile);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvMobileNo = view.findViewById(R.id.tv_mobile_number);
        tvUserRoll = view.findViewById(R.id.tv_user_designation);
        callProfile = view.findViewById(R.id.call_profile);
        tvVersionName = view.findViewById(R.id.tv_version_name);
        tvLastLocationUpdateTime = view.findViewById(R.id.tv_last_loc_update_time);
    }


    @Override
    public void initListener() {
        // Uses getView(), so it needs the view already created. It also uses callProfile, so
        // initUI must have run first.
        getView().findViewById(R.id.ll_logout).setOnClickListener(this);
        getView().findViewById(R.id.ll_share).setOnClickListener(this);
        getView().findViewById(R.id.ll_change_password).setOnClickListener(this);
       getView().findViewById(R.id.ll_pod).setOnClickListener(this);
       getView().findViewById(R.id.ll_assign_pud).setOnClickListener(this);
       getView().findViewById(R.id.ll_share_company_profile).setOnClickListener(this);
       getView().findViewById(R.id.ll_request_gps).setOnClickListener(this);
       getView().findViewById(R.id.llVersion).setOnClickListener(this);
        callProfile.setOnClickListener(this);
    }

    @Override
    public void setData() {
        // The user comes from preferences, and each field goes through getNonNullString before
        // being shown.
        userModel = PreferenceUtils.getUserModel(getActivity());
        tvUserName.setText(Utils.getNonNullString(userModel.getName()));
        tvUserRoll.setText(Utils.getNonNullString(userModel.getDesignation()));
        tvMobileNo.setText(Utils.getNonNullString(userModel.getContactNo()));
        String versionName = Utils.getVersionName(getActivity());
        // The version name is read as a float, so it must be numeric. For example, "2.5" shows as
        // "rls_v2.5" and "2" shows as "rls_v2.0".
        float versionNumber = Float.parseFloat(versionName);
        tvVersionName.setText("rls_v"+versionNumber);
    }

    @Override
    public void onClick(View view) {
        ((DashboardActivity) getActivity()).performNavigationClick(view);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * The intent's contents are ignored. The time shown is the device's current date and time when
     * the broadcast arrives, after the fixed " Last updated at : " text.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tvLastLocationUpdateTime.setVisibility(View.VISIBLE);
            tvLastLocationUpdateTime.setText(String.format("%s%s", " Last updated at : ", Utils.getCurrentDateTime()));
        }
    };
}

package com.galvatro.sales.interfaces;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout listener whose users override only the callbacks they need.
 */
public interface AppOnTabSelectedListener extends TabLayout.OnTabSelectedListener {
    @Override
    default void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
    }
}

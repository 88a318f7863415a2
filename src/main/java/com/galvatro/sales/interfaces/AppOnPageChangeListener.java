package com.galvatro.sales.interfaces;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager listener whose users override only the callbacks they need.
 */
public interface AppOnPageChangeListener extends ViewPager.OnPageChangeListener {
    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageSelected(int position) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}

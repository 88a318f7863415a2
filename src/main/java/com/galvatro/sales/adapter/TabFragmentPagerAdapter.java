/*
 * Keeps fragments and titles in two parallel lists that addFragment fills together, so a page's
 * index is also its title's index. getItem, getCount and getPageTitle read these lists by position
 * for the pager, and getTabView builds a custom tab from the same title list.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galvatro.sales.R;

import java.util.ArrayList;

/**
 * Pages of fragments with their tab titles. getTabView gives a tab view holding the title and a
 * badge (tv_badge_tab) that starts hidden.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private Context context;

    public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Appends to both lists in one call, so they stay the same length and page n always has title
     * n.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View getTabView(int position) {
        // Inflated with no parent because the tab layout attaches it later; the title goes into
        // the view with id android.R.id.text1, and the badge is not touched here, so its starting
        // visibility comes from the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_badge, null);
        TextView tvTitle = view.findViewById(android.R.id.text1);
        tvTitle.setText(titles.get(position));
        return view;
    }
}

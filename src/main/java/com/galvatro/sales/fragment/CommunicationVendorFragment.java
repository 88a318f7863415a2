package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.TabFragmentPagerAdapter;
import com.galvatro.sales.constants.Constants;
import com.google.android.material.tabs.TabLayout;

/**
 * Vendor page of CommunicationActivity: an inner pager with the visit list at item 0 and the call
 * list at item 1. The selected inner page is kept in Constants.SelectedPage (1 = Call).
 */
public class CommunicationVendorFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CommunicationClientFragment.CommunicationListFragment visitFragment;
    private CommunicationClientFragment.CommunicationListFragment telephonicFragment;

    public static Fragment getFragmentInstance() {
        return new CommunicationVendorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_communication, container, false);
    }

    @Override
    public void initUI(View view) {
        viewPager = view.findViewById(R.id.viewpager_communication);
        tabLayout = view.findViewById(R.id.tab_layout_communication);
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Constants.SelectedPage = position;
            }
        });
    }

    @Override
    public void setData() {
        visitFragment = CommunicationClientFragment.CommunicationListFragment.getInstance(false);
        telephonicFragment = CommunicationClientFragment.CommunicationListFragment.getInstance(true);
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), getContext());
        adapter.addFragment(visitFragment, "Visit");
        adapter.addFragment(telephonicFragment, "Call");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public SearchableBaseFragement getTelephonicFragment() {
        return telephonicFragment;
    }

    public SearchableBaseFragement getVisitFragment() {
        return visitFragment;
    }

    public void refreshCommunicationLists() {
        visitFragment.refreshList();
        telephonicFragment.refreshList();
    }
}

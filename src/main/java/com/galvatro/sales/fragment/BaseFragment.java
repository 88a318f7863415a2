/*
 * Fragment base that runs initUI, initListener and setData in that order from onViewCreated, so
 * views are found before listeners and data use them.
 */
package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

abstract public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initListener();
        setData();
    }

    public abstract void initListener();

    public abstract void setData();

    public abstract void initUI(View view);



    }

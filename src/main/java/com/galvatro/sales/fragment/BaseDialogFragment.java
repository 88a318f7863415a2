/*
 * Once the view exists, it calls initUI, initListener and then setData, in that order, so
 * subclasses can find their views before wiring listeners and filling in data.
 */
package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

abstract public class BaseDialogFragment extends DialogFragment {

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

/*
 * Lets the user pick one docket from a searchable list in a full-width dialog. setData must be
 * called before the view is created, because onCreateView binds the docket list and the selection
 * listener stored there.
 */
package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galvatro.sales.adapter.DocketListAdapter;
import com.galvatro.sales.databinding.DocketListBinding;
import com.galvatro.sales.interfaces.OnDocketSelectionListener;

import java.util.ArrayList;

/**
 * The layout binding sends the choice and the buttons to OnDocketSelectionListener; this class
 * keeps no selection of its own.
 */
public class DocketListfragement extends DialogFragment {
    /**
     * Starts empty, so a dialog shown without setData lists nothing.
     */
    private ArrayList<String> dockets = new ArrayList<>();
    private OnDocketSelectionListener listener;

    public void setData(ArrayList<String> dockets, OnDocketSelectionListener listener) {
        this.dockets = dockets;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DocketListBinding binding = DocketListBinding.inflate(inflater, container, false);
        // One adapter is bound as both the list source and the search-text handler.
        DocketListAdapter adapter = new DocketListAdapter(dockets);
        binding.setAdapter(adapter);
        binding.setTextChnage(adapter);
        binding.setOnDocketSelectionListener(listener);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }
}

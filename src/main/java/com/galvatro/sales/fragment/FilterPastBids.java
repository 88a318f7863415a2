/*
 * Translates between three radio buttons and the filter codes of the Past-bids list, in both
 * directions. The no-argument setData hook checks the button for the stored code, and Apply turns
 * the checked button back into a code for FilterPastBidInterface. setData(listener, code) must run
 * before the dialog is shown, because the hooks and onClick read what it stores.
 */
package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import com.galvatro.sales.R;

/**
 * Chooses the Past-bids filter: 0 all, 1 bids won by the user, 3 requirements the user created.
 * The current filter starts checked; Apply reports the checked one.
 */
public class FilterPastBids extends BaseDialogFragment implements View.OnClickListener {

    private FilterPastBidInterface filterPastBidInterface;
    /**
     * Code from the host. Any value other than 1 or 3, such as 2, checks All.
     */
    private int currentFilter;
    private RadioGroup rgFilter;
    private Button btnApply, btnCancel;

    /**
     * Must be called before show, because the no-argument setData hook and onClick read these
     * fields.
     */
    public void setData(FilterPastBidInterface filterPastBidInterface, int currentFilter) {
        this.filterPastBidInterface = filterPastBidInterface;
        this.currentFilter = currentFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_filter_past_bids, container, false);
    }

    @Override
    public void initUI(View view) {
        rgFilter = view.findViewById(R.id.rg_past_filter);
        btnApply = view.findViewById(R.id.btn_filter_apply);
        btnCancel = view.findViewById(R.id.btn_filter_cancel);
    }

    @Override
    public void initListener() {
        btnApply.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void setData() {
        // A code with no button of its own, such as 2, falls to default and checks All.
        switch (currentFilter) {
            case 1:
                rgFilter.check(R.id.rb_filter_won);
                break;
            case 3:
                rgFilter.check(R.id.rb_filter_created);
                break;
            default:
                rgFilter.check(R.id.rb_filter_all);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_filter_apply) {
            // A checked id other than Won or Created, including -1 for nothing checked, reports 0.
            switch (rgFilter.getCheckedRadioButtonId()) {
                case R.id.rb_filter_won:
                    filterPastBidInterface.onFilterSelected(1);
                    break;
                case R.id.rb_filter_created:
                    filterPastBidInterface.onFilterSelected(3);
                    break;
                default:
                    filterPastBidInterface.onFilterSelected(0);
                    break;
            }
        }
        // Both buttons close the dialog. Cancel reports nothing, so the host's filter stays as it
        // was.
        dismiss();
    }

    public interface FilterPastBidInterface {
        void onFilterSelected(int filter);
    }
}

/*
 * Puts a list of client branches in a full-width dialog. The host must call setData before the
 * dialog is shown, because onCreateView binds the adapter and listener stored there to the layout.
 * One adapter acts both as the list source and as the search-text handler. A dismissal by the back
 * key or a touch outside also reaches the listener's cancel().
 */
package com.galvatro.sales.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.ClientBranchAdapter;
import com.galvatro.sales.databinding.DailoglayoutMvvmBinding;
import com.galvatro.sales.interfaces.AddCancelListener;
import com.galvatro.sales.models.ClientBranchModel;

import java.util.ArrayList;

/**
 * Searchable single-choice list of client branches. The search text filters the adapter; OK and
 * Cancel go to the host's AddCancelListener, which reads the choice from getAdapter().
 */
public class DailogFragemet extends DialogFragment {

    /**
     * Created in setData from the given branch list, and null until then.
     */
    private ClientBranchAdapter adapter;
    private AddCancelListener addCancelListener;

    /**
     * Must run before onCreateView, which reads both fields when it builds the binding.
     */
    public void setData(ArrayList<ClientBranchModel.Data.ClientBranchList> branchList, AddCancelListener addCancelListener) {
        this.adapter = new ClientBranchAdapter(branchList);
        this.addCancelListener = addCancelListener;
    }

    public ClientBranchAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DailoglayoutMvvmBinding binding = DataBindingUtil.inflate(inflater, R.layout.dailoglayout_mvvm, container, false);
        // The same adapter is bound twice, as the list source and as the text-change handler, so
        // filtering and display work on one object.
        binding.setAdapter(adapter);
        binding.setTextChnage(adapter);
        binding.setAddCancel(addCancelListener);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window exists by onResume, so its size is set here: the width fills the screen and
        // the height wraps the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // A back key press or a touch outside is passed on to the host's cancel(), so the host
        // hears of a dismissal it did not start.
        addCancelListener.cancel();
    }
}

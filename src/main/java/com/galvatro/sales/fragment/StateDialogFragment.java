/*
 * Shows a searchable list of states in a dialog and hands the one the user confirms to a
 * caller-supplied callback. setData must be called before the view is created, because
 * onCreateView reads the title and list it stores. Typing in the search box filters the adapter.
 * Tapping a row only records it; OK passes the recorded state back and closes the dialog, while
 * Cancel just closes it.
 */
package com.galvatro.sales.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.StateAdapter;
import com.galvatro.sales.models.StateModel;
import com.galvatro.sales.utils.DialogUtils;

import java.util.ArrayList;

public class StateDialogFragment extends DialogFragment implements View.OnClickListener, StateAdapter.StateAdapterInterface {
    public static final String TAG = StateDialogFragment.class.getCanonicalName();
    private TextView tvTitle;
    private RecyclerView rvStates;
    /**
     * Receives the confirmed state. setData also casts it to Context, so it must be a Context or
     * setData throws.
     */
    private StateSelected stateSelected;
    private Button btOk;
    private Button btCancel;
    private String title;
    private Context context;
    private StateModel selectedState;
    private StateAdapter adapter;
    private ArrayList<StateModel> stateModels;
    private EditText search;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dailoglayout, container, false);
        tvTitle = view.findViewById(R.id.title);
        rvStates = view.findViewById(R.id.list);
        btOk = view.findViewById(R.id.ok_button);
        // The view with id btn_new serves as the Cancel button; the layout's own cancel_button is
        // hidden below.
        btCancel = view.findViewById(R.id.btn_new);
        btCancel.setText("Cancel");
        tvTitle.setText(title);
        search = view.findViewById(R.id.search);

        search.setHint(title);
        btOk.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        // The adapter gets the list passed to setData, so the dialog shows whatever that list
        // held.
        adapter = new StateAdapter(this, stateModels);
        rvStates.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStates.setAdapter(adapter);
        view.findViewById(R.id.cancel_button).setVisibility(View.GONE);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs the adapter's filter on the full current text of the box.
                if (adapter != null)
                    adapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        return view;
    }


    public void setData(StateSelected stateSelected, ArrayList<StateModel> stateModels, String title) {
        this.stateSelected = stateSelected;
        this.stateModels = stateModels;
        this.title = title;
        context = (Context) stateSelected;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new:
                dismiss();
                break;
            case R.id.ok_button:
                // selectedState holds the last tapped StateModel. It stays null until a row is
                // tapped.
                if (selectedState == null) {
                    DialogUtils.showAlert(getActivity(), "Please select a State", null);
                } else {
                    // The callback runs before dismiss, so the caller receives the state while the
                    // dialog is still attached.
                    stateSelected.stateSelected(selectedState);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing is applied in onResume, once the dialog window exists: full width, with the
        // height fitted to the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void stateSelected(StateModel item) {
        // A later tap replaces the earlier one, and nothing reaches the caller until OK is
        // pressed.
        selectedState = item;
        Log.d(TAG, "stateSelected: ");

    }

    public interface StateSelected {
        void stateSelected(StateModel stateSelected);

    }
}

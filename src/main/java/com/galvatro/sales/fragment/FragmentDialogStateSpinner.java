/*
 * A searchable pick-list dialog for states that works the same way as the pincode dialog, matching
 * on each state's name. setData must come before the view lifecycle so onActivityCreated has a
 * title and items. Typing filters the full copy into the working list and rebuilds the adapter. A
 * tapped row returns through onSelected, which notifies the caller and dismisses.
 */
package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.SpinnerStateAdapter;
import com.galvatro.sales.interfaces.SpinnerItemSelectedId;
import com.galvatro.sales.models.StateModel;

import java.util.ArrayList;

public class FragmentDialogStateSpinner extends DialogFragment implements View.OnClickListener, SpinnerItemSelectedId {

    private SpinnerStateAdapter listAdapter;
    /**
     * Filtered list on screen; it is emptied and refilled on each search edit.
     */
    private ArrayList<StateModel> spinnerArrayList;
    /**
     * Untouched copy of every state from setData, used as the source for each filter pass.
     */
    private ArrayList<StateModel> originalList;
    private TextView tvTitle;
    private RecyclerView rvStates;
    private String title ;
    private EditText search;
    private ImageView ivCross;
    private SpinnerItemSelectedId listener;
    private StateModel selectedState = null;

    /**
     * Both lists are new copies, so the caller's list is left alone by filtering. Call this before
     * showing the dialog.
     */
    public void setData(ArrayList<StateModel> arrayList, String title, SpinnerItemSelectedId listener) {
        this.spinnerArrayList = new ArrayList<>();
        spinnerArrayList.clear();
        spinnerArrayList.addAll(arrayList);

        this.originalList = new ArrayList<>();
        originalList.clear();
        originalList.addAll(arrayList);

        this.title = title ;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_consignee_layout, container, false);
        tvTitle = view.findViewById(R.id.title);
        rvStates = view.findViewById(R.id.list);
        search = view.findViewById(R.id.search);
        ivCross = view.findViewById(R.id.iv_cross);
        // The cross icon routes to onClick, which only dismisses.
        ivCross.setOnClickListener(this);
        rvStates.setLayoutManager(new LinearLayoutManager(getActivity()));
        View hint = view.findViewById(R.id.hint_for_searching);
        hint.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTitle.setText(title);
        // The first adapter shows the whole list before any search text exists.
        setSpinnerAdapter(spinnerArrayList);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Surrounding spaces are dropped before matching.
                searchItem(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setSpinnerAdapter(ArrayList<StateModel> spinnerArrayList) {
        // Passing this dialog as the callback makes row taps land in onSelected.
        listAdapter = new SpinnerStateAdapter(getActivity(), spinnerArrayList, FragmentDialogStateSpinner.this);
        rvStates.setAdapter(listAdapter);
    }

    /**
     * Lowercases both the name and the query and keeps names that contain the query. For example,
     * with "Kerala", "Karnataka" and "Bihar", "KA" keeps only "Karnataka". An empty query copies
     * everything back. Either way, one new adapter is set after the list is rebuilt.
     */
    private void searchItem(String query) {
        spinnerArrayList.clear();
        if (query.length() > 0) {
            for (int i = 0; i < originalList.size(); i++) {
                String data = originalList.get(i).getName().toLowerCase();
                if (data.contains(query.toLowerCase())) {
                    spinnerArrayList.add(originalList.get(i));
                }
            }

        } else {
            spinnerArrayList.addAll(originalList);
        }
        setSpinnerAdapter(spinnerArrayList);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_cross)
            dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume: full width, and a height that wraps the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onSelected(int position, String type, String value) {
        // Forwarding is skipped when no listener was given, but dismissal happens either way.
        if (listener != null) {
            listener.onSelected(position,type,value);
        }
        dismiss();
    }

}

/*
 * A searchable pick-list dialog for pincodes. The caller must call setData before the dialog's
 * views are built, because onActivityCreated reads the stored title and list. Each edit of the
 * search box filters the untouched full copy into the working list and sets a fresh adapter on the
 * RecyclerView. A tap in the adapter comes back through onSelected, which passes the selection to
 * the caller's listener and closes the dialog.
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
import com.galvatro.sales.adapter.SpinnerPincodeAdapter;
import com.galvatro.sales.interfaces.SpinnerItemSelectedId;
import com.galvatro.sales.models.PincodeModel;

import java.util.ArrayList;

public class FragmentDialogPincodeSpinner extends DialogFragment implements SpinnerItemSelectedId,View.OnClickListener {

    private SpinnerPincodeAdapter listAdapter;
    /**
     * Working list the adapter shows; searchItem clears and refills it on every search edit.
     */
    private ArrayList<PincodeModel> spinnerArrayList;
    /**
     * Full list as given to setData; filtering only reads it, so clearing the search can restore
     * every entry.
     */
    private ArrayList<PincodeModel> originalList;
    private TextView tvTitle;
    private RecyclerView rvPincodes;
    private String title ;
    private EditText search;
    private ImageView ivCross;
    private SpinnerItemSelectedId listener;

    /**
     * Copies the caller's items into two new lists, so filtering never changes the caller's list.
     * A null list would make addAll throw.
     */
    public void setData(ArrayList<PincodeModel> arrayList, String title, SpinnerItemSelectedId listener) {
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
        // The layout's search hint is hidden right after inflation.
        View view = inflater.inflate(R.layout.fragement_consignee_layout, container, false);
        tvTitle = view.findViewById(R.id.title);
        rvPincodes = view.findViewById(R.id.list);
        search = view.findViewById(R.id.search);
        ivCross = view.findViewById(R.id.iv_cross);
        ivCross.setOnClickListener(this);
        rvPincodes.setLayoutManager(new LinearLayoutManager(getActivity()));
        View hint = view.findViewById(R.id.hint_for_searching);
        hint.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTitle.setText(title);
        setSpinnerAdapter(spinnerArrayList);
        // The watcher is added only after the first adapter is set, so searchItem always has a
        // list and a RecyclerView to work on.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming lets " 1100" match the same rows as "1100".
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

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_cross)
            dismiss();
    }

    private void setSpinnerAdapter(ArrayList<PincodeModel> spinnerArrayList) {
        // The adapter gets this dialog as its selection callback, so a tapped row arrives in
        // onSelected below.
        listAdapter = new SpinnerPincodeAdapter(getActivity(), spinnerArrayList, FragmentDialogPincodeSpinner.this);
        rvPincodes.setAdapter(listAdapter);
    }

    /**
     * Case-insensitive substring match on the pincode. For example, with "110001", "400001" and
     * "110020", the query "1100" keeps the first and third, and an empty query restores all three.
     * Each call builds a new adapter over the refilled list.
     */
    private void searchItem(String query) {
        spinnerArrayList.clear();
        if (query.length() > 0) {
            for (int i = 0; i < originalList.size(); i++) {
                String data = originalList.get(i).getPincode().toLowerCase();
                if (data.contains(query.toLowerCase())) {
                    spinnerArrayList.add(originalList.get(i));
                }
            }
            setSpinnerAdapter(spinnerArrayList);
        } else {
            spinnerArrayList.addAll(originalList);
            setSpinnerAdapter(spinnerArrayList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, setting the dialog window to full screen width and a height that
        // fits its content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onSelected(int position, String type, String value) {
        // The listener may be null; the dialog still closes after a tap.
        if (listener != null) {
            listener.onSelected(position,type,value);
        }
        dismiss();
    }

}

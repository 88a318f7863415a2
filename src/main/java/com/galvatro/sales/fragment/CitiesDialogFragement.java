/*
 * A dialog that lists cities, narrows them as the user types and hands the chosen one to a Cities
 * listener when OK is pressed. The list, title and listener arrive through setData and are read in
 * onCreateView. They are held only in fields, not in arguments or saved state. CityAdapter reports
 * taps back through citySelected, which only records the choice; nothing reaches the listener
 * until OK.
 */
package com.galvatro.sales.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.galvatro.sales.activity.AddCityActivity;
import com.galvatro.sales.adapter.CityAdapter;
import com.galvatro.sales.models.CityModel;
import com.galvatro.sales.utils.DialogUtils;

import java.util.ArrayList;

/**
 * City picker dialog. setData must be called before it is shown. "Add City" opens AddCityActivity
 * for the host activity under request 1234; the host adds the returned city to its list.
 */
public class CitiesDialogFragement extends DialogFragment implements View.OnClickListener, CityAdapter.AdaptercityInterface {
    private static final int REQUEST_ADD_CITY = 1234;
    private Cities listener;
    private ArrayList<CityModel> cityModels;
    private String title;
    private CityModel citySelected;
    private CityAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dailoglayout, container, false);
        TextView tvTitle = view.findViewById(R.id.title);
        RecyclerView rvCities = view.findViewById(R.id.list);
        Button btOk = view.findViewById(R.id.ok_button);
        Button btAddCity = view.findViewById(R.id.btn_new);
        EditText search = view.findViewById(R.id.search);

        tvTitle.setText(title);
        // The title is also used as the search hint.
        search.setHint(title);
        btAddCity.setText("Add City");
        btOk.setOnClickListener(this);
        btAddCity.setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);

        // The adapter gets this fragment as its callback, so a tap in the list reaches
        // citySelected below.
        adapter = new CityAdapter(this, cityModels);
        rvCities.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCities.setAdapter(adapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-filters the list through the adapter's Filter, using the whole
                // current text.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    public void setData(Cities listener, ArrayList<CityModel> cityModels, String title) {
        this.listener = listener;
        this.cityModels = cityModels;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.btn_new:
                // Started on getActivity(), so the result goes to the activity and does not depend
                // on this dialog, which closes at once.
                getActivity().startActivityForResult(new Intent(getActivity(), AddCityActivity.class), REQUEST_ADD_CITY);
                dismiss();
                break;
            case R.id.ok_button:
                // Pressing OK before any tap keeps the dialog open and shows an alert.
                if (citySelected == null) {
                    DialogUtils.showAlert(getActivity(), "Please select a City", null);
                } else {
                    listener.citySelected(citySelected);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, once the dialog's window exists, to stretch it to full width while its
        // height follows the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void citySelected(CityModel model) {
        // Holds the last tapped city; a later tap replaces it.
        citySelected = model;
    }

    public interface Cities {
        void citySelected(CityModel cityModel);
    }
}

package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.models.VehicleCatogaryModel;
import com.galvatro.sales.utils.DialogUtils;

import java.util.ArrayList;

/**
 * Searchable single-choice vehicle category dialog. The category passed to setData starts checked;
 * OK reports the checked one.
 */
public class VehicleTypeDialogFragement extends DialogFragment implements View.OnClickListener {

    private ItemAtVehicleCategoryInFragement listener;
    private ArrayList<VehicleCatogaryModel> list;
    private ArrayList<VehicleCatogaryModel> shownList = new ArrayList<>();
    private String title;
    private VehicleCatogaryModel selected;
    private CategoryAdapter adapter;

    public void setData(ItemAtVehicleCategoryInFragement listener, ArrayList<VehicleCatogaryModel> list, String title, VehicleCatogaryModel selected) {
        this.listener = listener;
        this.list = list;
        this.title = title;
        this.selected = selected;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dailoglayout, container, false);
        TextView tvTitle = view.findViewById(R.id.title);
        RecyclerView rvCategories = view.findViewById(R.id.list);
        Button btOk = view.findViewById(R.id.ok_button);
        EditText search = view.findViewById(R.id.search);

        tvTitle.setText(title);
        search.setHint(title);
        btOk.setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        view.findViewById(R.id.btn_new).setVisibility(View.GONE);

        shownList.addAll(list);
        adapter = new CategoryAdapter();
        rvCategories.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCategories.setAdapter(adapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString().trim().toLowerCase();
                shownList.clear();
                for (VehicleCatogaryModel model : list) {
                    if (model.getName().toLowerCase().contains(query)) {
                        shownList.add(model);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.ok_button:
                if (selected == null) {
                    DialogUtils.showAlert(getActivity(), "Please select a Vehicle Category", null);
                } else {
                    listener.itemAtVehicleCategoryInFragement(selected);
                    dismiss();
                }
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

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_in_list_in_dailog, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            VehicleCatogaryModel model = shownList.get(position);
            holder.name.setText(model.getName() + "(" + model.getFuelType() + ")");
            holder.radioButton.setChecked(selected != null && selected.getId() == model.getId());
        }

        @Override
        public int getItemCount() {
            return shownList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView name;
            private RadioButton radioButton;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.text);
                radioButton = itemView.findViewById(R.id.radio);
                View.OnClickListener select = v -> {
                    selected = shownList.get(getAdapterPosition());
                    notifyDataSetChanged();
                };
                itemView.setOnClickListener(select);
                radioButton.setOnClickListener(select);
            }
        }
    }

    public interface ItemAtVehicleCategoryInFragement {
        void itemAtVehicleCategoryInFragement(VehicleCatogaryModel vehicleCatogaryModel);
    }
}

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
import com.galvatro.sales.models.VendorsModel;
import com.galvatro.sales.utils.DialogUtils;

import java.util.ArrayList;

/**
 * Searchable vehicle owner dialog. OK reports the checked owner (the one passed to setData starts
 * checked); "Create" reports the typed name as a new owner.
 */
public class VehicleOwnerDialogFragement extends DialogFragment implements View.OnClickListener {

    private ItemPositionInVehicleOwnerDialogFragement listener;
    private ArrayList<VendorsModel> list;
    private ArrayList<VendorsModel> shownList = new ArrayList<>();
    private String title;
    private VendorsModel selected;
    private OwnerAdapter adapter;
    private EditText search;

    public void setData(ItemPositionInVehicleOwnerDialogFragement listener, ArrayList<VendorsModel> list, String title, VendorsModel selected) {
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
        RecyclerView rvOwners = view.findViewById(R.id.list);
        Button btOk = view.findViewById(R.id.ok_button);
        Button btCreate = view.findViewById(R.id.btn_new);
        search = view.findViewById(R.id.search);

        tvTitle.setText(title);
        search.setHint("Owner name");
        btCreate.setText("Create");
        btOk.setOnClickListener(this);
        btCreate.setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);

        shownList.addAll(list);
        adapter = new OwnerAdapter();
        rvOwners.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOwners.setAdapter(adapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString().trim().toLowerCase();
                shownList.clear();
                for (VendorsModel model : list) {
                    if (model.getName().toLowerCase().contains(query) || model.getContactNo().contains(query)) {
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
            case R.id.btn_new:
                String name = search.getText().toString().trim();
                if (name.isEmpty()) {
                    DialogUtils.showAlert(getActivity(), "Please enter the owner name", null);
                } else {
                    listener.withoutNameSelection(name);
                    dismiss();
                }
                break;
            case R.id.ok_button:
                if (selected == null) {
                    DialogUtils.showAlert(getActivity(), "Please select a Vehicle Owner", null);
                } else {
                    listener.itemAtVehicleOwnerDialogFragement(selected);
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

    private class OwnerAdapter extends RecyclerView.Adapter<OwnerAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_in_list_in_dailog, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            VendorsModel model = shownList.get(position);
            holder.name.setText(model.getName() + " (" + model.getContactNo() + ")");
            holder.radioButton.setChecked(selected != null && selected.getId().equals(model.getId()));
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

    public interface ItemPositionInVehicleOwnerDialogFragement {
        void itemAtVehicleOwnerDialogFragement(VendorsModel vehicleOwnerModel);

        void withoutNameSelection(String name);
    }
}

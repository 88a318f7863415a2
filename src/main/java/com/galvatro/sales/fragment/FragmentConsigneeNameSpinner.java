/*
 * Fetches the consignor list for Constants.clientId and Constants.branchId over HTTP once the
 * activity is created, and keeps it in originalList. NameAdapter shows a filtered copy held in
 * shownList. Every text change refilters shownList, and so does each response, using the current
 * text. A row tap and the Done key both end in ConsigneeItemListener.onSelected followed by
 * dismiss. setData must run before the dialog opens, since the title and listener come from it.
 */
package com.galvatro.sales.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.interfaces.ConsigneeItemListener;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.ConsigneeModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

/**
 * Searchable list of the current customer branch's consignors, loaded when the dialog
 * opens. A tap picks one; a typed name confirmed with Done is returned as is, with the consignor of
 * that exact name if there is one, otherwise with null.
 */
public class FragmentConsigneeNameSpinner extends DialogFragment implements View.OnClickListener {

    private String title;
    private ConsigneeItemListener listener;
    /**
     * Full list from the last successful response. Each load replaces it rather than adding to it.
     */
    private ArrayList<ConsigneeModel> originalList = new ArrayList<>();
    /**
     * What the adapter shows: the entries of originalList whose names match the search text.
     */
    private ArrayList<ConsigneeModel> shownList = new ArrayList<>();
    private NameAdapter adapter;
    private TextView tvTitle;
    private RecyclerView rvNames;
    private EditText search;
    private ProgressDialog progressDialog;

    /**
     * Stores the title shown in onActivityCreated and the listener called on a selection.
     */
    public void setData(String type, String title, ConsigneeItemListener listener) {
        this.title = title;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_consignee_layout, container, false);
        tvTitle = view.findViewById(R.id.title);
        rvNames = view.findViewById(R.id.list);
        search = view.findViewById(R.id.search);
        view.findViewById(R.id.iv_cross).setOnClickListener(this);
        rvNames.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters here: searchItem notifies the adapter, so the adapter must exist
        // before the text watcher or a response can call it.
        super.onActivityCreated(savedInstanceState);
        tvTitle.setText(title);
        progressDialog = DialogUtils.getProgressDialog(getActivity());
        adapter = new NameAdapter();
        rvNames.setAdapter(adapter);
        // A single line with the Done action lets the keyboard's Done key send the typed name.
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_DONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchItem(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search.setOnEditorActionListener((v, actionId, event) -> {
            String typedName = search.getText().toString().trim();
            // Other editor actions and blank text return false, so the event is not consumed and
            // the keyboard handles it as usual.
            if (actionId != EditorInfo.IME_ACTION_DONE || typedName.isEmpty()) {
                return false;
            }
            // The match is exact, ignoring case and the spaces around the name, and the first one
            // found wins. Typing "north depot" matches a consignor named " North Depot ", while
            // "north" reports null along with the typed text.
            ConsigneeModel match = null;
            for (ConsigneeModel model : originalList) {
                if (model.getName().trim().equalsIgnoreCase(typedName)) {
                    match = model;
                    break;
                }
            }
            listener.onSelected(match, typedName);
            dismiss();
            return true;
        });
        // Loading starts after the watcher is attached, so text typed while the request runs is
        // applied to the result.
        getNameListApiCall();
    }

    private void getNameListApiCall() {
        // When offline, an alert shows and the list stays empty, with no retry.
        if (!Utils.isNetworkAvailable(getActivity())) {
            DialogUtils.showAlert(getActivity(), getString(R.string.network_not_available), null);
            return;
        }
        progressDialog.show();
        new NetworkGetConnection(getActivity(), new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonString) {
                DialogUtils.hideProgressDialog(progressDialog);
                BaseModel base = ParsingUtils.parseBaseModel(jsonString);
                // Success is judged by a responseCode of 200 in the parsed body.
                if (base.getResponseCode() == 200) {
                    originalList.clear();
                    originalList.addAll(ParsingUtils.parseConsignorList(jsonString));
                    // Refilters with the current search text, so text typed before the response
                    // arrived still applies.
                    searchItem(search.getText().toString().trim());
                } else {
                    DialogUtils.showAlert(getActivity(), base.getResponseDesc(), null);
                }
            }
        }).execute("https://api.example/ptl-api///v3_common-web/v1/get/consignor/" + Constants.clientId + "/" + Constants.branchId);
    }

    /**
     * Case-insensitive substring match on the name; an empty query shows every name.
     */
    private void searchItem(String query) {
        shownList.clear();
        for (ConsigneeModel model : originalList) {
            // Both sides are lowercased with the default locale. An empty query is contained in
            // every name, so it keeps all entries.
            if (model.getName().toLowerCase().contains(query.toLowerCase())) {
                shownList.add(model);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_cross)
            dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    private class NameAdapter extends RecyclerView.Adapter<NameAdapter.NameViewHolder> {

        @NonNull
        @Override
        public NameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spinner_item, parent, false);
            return new NameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NameViewHolder holder, int position) {
            ConsigneeModel model = shownList.get(position);
            holder.tvName.setText(model.getName() + " (" + model.getPhone() + ")");
        }

        @Override
        public int getItemCount() {
            return shownList.size();
        }

        class NameViewHolder extends RecyclerView.ViewHolder {

            private TextView tvName;

            NameViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_item_name);
                itemView.setOnClickListener(v -> {
                    // The position is read at tap time, so the row refers to whatever shownList
                    // holds after the latest refilter.
                    ConsigneeModel model = shownList.get(getAdapterPosition());
                    // A tapped row reports its own name as the typed text.
                    listener.onSelected(model, model.getName());
                    dismiss();
                });
            }
        }
    }
}

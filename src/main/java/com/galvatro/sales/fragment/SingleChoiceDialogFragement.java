/*
 * Base for single-choice dialogs over any item type. A subclass gives the items, title and first
 * choice to setItems before the view is built, and supplies the label, match and equality rules
 * and the two outcome hooks. The full list stays in list, while shownList holds the search matches
 * that ChoiceAdapter draws. The field selected is shared: rows set it and redraw, and OK hands it
 * to chosen. The choice is kept in selected and not in the rows, so it survives filtering.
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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.utils.DialogUtils;

import java.util.ArrayList;

/**
 * Searchable single-choice list dialog on dailoglayout. The item passed to setData starts checked;
 * OK reports the checked one to chosen, or alerts noneMessage when none is checked.
 */
public abstract class SingleChoiceDialogFragement<T> extends DialogFragment implements View.OnClickListener {

    /**
     * Full list from setItems. It must be set before onCreateView, which copies it into shownList.
     */
    private ArrayList<T> list;
    private final ArrayList<T> shownList = new ArrayList<>();
    private String title;
    /**
     * Current choice. It may be an item that a search has hidden, and OK still reports it.
     */
    private T selected;
    private ChoiceAdapter adapter;
    /**
     * Protected so that subclasses can reach the search field.
     */
    protected EditText search;

    protected void setItems(ArrayList<T> list, String title, T selected) {
        this.list = list;
        this.title = title;
        this.selected = selected;
    }

    protected abstract String label(T item);

    /**
     * Receives the query trimmed and lowercased, so implementations should compare against
     * lowercased text.
     */
    protected abstract boolean matches(T item, String query);

    /**
     * Used to draw the checked radio button, so an equal item counts as chosen even when it is a
     * different object.
     */
    protected abstract boolean same(T a, T b);

    protected abstract String noneMessage();

    protected abstract void chosen(T item);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dailoglayout, container, false);
        RecyclerView rvItems = view.findViewById(R.id.list);
        search = view.findViewById(R.id.search);

        ((TextView) view.findViewById(R.id.title)).setText(title);
        search.setHint(title);
        view.findViewById(R.id.ok_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        view.findViewById(R.id.btn_new).setVisibility(View.GONE);

        // Every item is shown at first; each text change replaces this with the matches.
        shownList.addAll(list);
        adapter = new ChoiceAdapter();
        rvItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvItems.setAdapter(adapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "  Pune " passes "pune" to matches for each item in the full list.
                String query = s.toString().trim().toLowerCase();
                shownList.clear();
                for (T item : list) {
                    if (matches(item, query)) {
                        shownList.add(item);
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
        // Cancel closes the dialog without calling chosen. OK with nothing selected shows
        // noneMessage and leaves the dialog open.
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.ok_button:
                if (selected == null) {
                    DialogUtils.showAlert(getActivity(), noneMessage(), null);
                } else {
                    chosen(selected);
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

    private class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_in_list_in_dailog, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            T item = shownList.get(position);
            holder.name.setText(label(item));
            // Each bind sets the check from selected, so a recycled row loses any check left from
            // its earlier item.
            holder.radioButton.setChecked(selected != null && same(selected, item));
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
                // The row and its radio button share one handler, so tapping either one selects
                // the item. Redrawing every row clears the earlier check.
                View.OnClickListener select = v -> {
                    selected = shownList.get(getAdapterPosition());
                    notifyDataSetChanged();
                };
                itemView.setOnClickListener(select);
                radioButton.setOnClickListener(select);
            }
        }
    }
}

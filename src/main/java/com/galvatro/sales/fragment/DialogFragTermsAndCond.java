/*
 * Shows the terms text from the arguments in a full-width dialog and reports the OK result to the
 * TermConditionResult given to the constructor. The views are filled through BaseDialogFragment's
 * hooks. setData uses the views found in initUI, so initUI has to run first. The three flags in
 * the arguments decide which overload of result is called, if any.
 */
package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galvatro.sales.R;

/**
 * Shows terms and conditions from the arguments. When editable, OK returns the edited text through
 * result(String). In FTL mode an accept box is shown and OK returns result(String, accepted).
 */
public class DialogFragTermsAndCond extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Argument keys. The host puts these in the bundle before showing the dialog.
     */
    public static final String ARG_EXTRA_EDITABLE = "arg_extra_editable";
    public static final String ARG_EXTRA_TERMS_CONDITION = "arg_extra_terms_condition";
    public static final String ARG_EXTRA__FTL = "arg_extra_ftl";

    /**
     * Supplied through the constructor, so the callback does not travel in the arguments bundle.
     */
    private final TermConditionResult termConditionResult;
    private EditText etTerms;
    private CheckBox cbAccept;
    private Button btnOk, btnCancel;
    private boolean isEditable;
    private boolean isFtl;

    public DialogFragTermsAndCond(TermConditionResult termConditionResult) {
        this.termConditionResult = termConditionResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_terms_condition, container, false);
    }

    @Override
    public void initUI(View view) {
        etTerms = view.findViewById(R.id.et_terms_condition);
        cbAccept = view.findViewById(R.id.cb_accept_terms);
        btnOk = view.findViewById(R.id.btn_terms_ok);
        btnCancel = view.findViewById(R.id.btn_terms_cancel);
    }

    @Override
    public void initListener() {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void setData() {
        Bundle arguments = getArguments();
        // A missing key reads as false, which gives a read-only dialog with no accept box.
        isEditable = arguments.getBoolean(ARG_EXTRA_EDITABLE);
        isFtl = arguments.getBoolean(ARG_EXTRA__FTL);
        String terms = arguments.getString(ARG_EXTRA_TERMS_CONDITION);
        // The literal text "null" is treated as no terms, and the field is left as the layout made
        // it.
        if (!"null".equals(terms)) {
            etTerms.setText(terms);
        }
        // Disabling the field keeps the terms read-only when editing is off.
        etTerms.setEnabled(isEditable);
        cbAccept.setVisibility(isFtl ? View.VISIBLE : View.GONE);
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
        // FTL is checked first, so an FTL dialog reports through the two-argument result even when
        // it is also editable.
        if (view.getId() == R.id.btn_terms_ok) {
            String condition = etTerms.getText().toString().trim();
            if (isFtl) {
                termConditionResult.result(condition, cbAccept.isChecked());
            } else if (isEditable) {
                termConditionResult.result(condition);
            }
        }
        // OK and Cancel both close the dialog. Cancel reports nothing, and neither does OK in
        // read-only, non-FTL mode.
        dismiss();
    }

    /**
     * Hosts implement both overloads, and the FTL flag decides which one is called.
     */
    public interface TermConditionResult {
        void result(String condition);

        void result(String condition, boolean accepted);
    }
}

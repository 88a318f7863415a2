/*
 * Loads and acts on PTL docket expenses through one request helper, ptlDocketExpenseApiHit, which
 * posts a JSON body and branches on callerType. Every body starts from userBody, which holds the
 * user's LTL id as a string; a decision adds the expense id and a status word. A successful
 * decision triggers a fresh list load instead of editing the list locally. A successful load
 * clears the list, rebuilds it from the response and installs a new adapter. The adapter's approve
 * and reject buttons call back into this activity, which is passed as their listener.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.PtlDocketExpenseAdapter;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.PTLDocketExpenseModel;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ExpenseParsingUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * PTL docket expenses, one card each (PtlDocketExpenseAdapter); an approver approves or rejects the
 * pending ones. The toolbar's add icon opens AddPTLDocketExpenseActivity, and the list reloads on its result.
 */
public class PTLDocketExpenseActivity extends BaseActivity implements View.OnClickListener, PtlDocketExpenseAdapter.OnItemClickListener {
    /**
     * Request code for the add screen; only a RESULT_OK result under this code reloads the list.
     */
    private static final int REQUEST_ADD_EXPENSE = 1;
    private ImageView ivMenu, ivAdd;
    private TextView tvToolbarTitle;
    private RecyclerView rvPtlDocketExpense;
    private ArrayList<PTLDocketExpenseModel> ptlDocketExpenseList;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptldocket_expense);
    }

    @Override
    public void initUI() {
        ivMenu = findViewById(R.id.iv_menu);
        ivAdd = findViewById(R.id.iv_toolbar_add_icon);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        rvPtlDocketExpense = findViewById(R.id.rv_ptl_docket_expense);
        rvPtlDocketExpense.setLayoutManager(new LinearLayoutManager(this));
        // The list and the progress dialog are created here, before setData issues the first load
        // that uses them.
        ptlDocketExpenseList = new ArrayList<>();
        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void initListener() {
        ivMenu.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
    }

    @Override
    public void setData() {
        tvToolbarTitle.setText("PTL Docket Expense");
        getPtlDocketExpenseList();
    }

    private void getPtlDocketExpenseList() {
        ptlDocketExpenseApiHit("https://api.sales-backend.example/ptl-api/agreement/v1/get/docket/charge/breakup",
                userBody(), 1);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_menu) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_toolbar_add_icon) {
            startActivityForResult(new Intent(this, AddPTLDocketExpenseActivity.class), REQUEST_ADD_EXPENSE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the add screen leaves the list as it is.
        if (requestCode == REQUEST_ADD_EXPENSE && resultCode == RESULT_OK) {
            getPtlDocketExpenseList();
        }
    }

    @Override
    public void onCLickApproveButton(int position, PTLDocketExpenseModel ptlDocketExpenseModel) {
        // The position is not used; only the expense's id goes into the body.
        postDecision(ptlDocketExpenseModel, "APPROVED");
    }

    @Override
    public void onClickRejectButton(int position, PTLDocketExpenseModel ptlDocketExpenseModel) {
        postDecision(ptlDocketExpenseModel, "REJECTED");
    }

    private JSONObject userBody() {
        JSONObject jsonBody = new JSONObject();
        try {
            // The id is sent as a string, so LTL id 57 becomes "57".
            jsonBody.put("userId", String.valueOf(PreferenceUtils.getUserModel(this).getLtlId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    private void postDecision(PTLDocketExpenseModel ptlDocketExpenseModel, String status) {
        JSONObject jsonBody = userBody();
        try {
            // put returns the same object, so both keys are added to the body from userBody.
            jsonBody.put("id", ptlDocketExpenseModel.getId()).put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ptlDocketExpenseApiHit("https://api.sales-backend.example/ptl-api/agreement/v1/approve/docket/charge/breakup",
                jsonBody, 2);
    }

    // callerType 1 loads the list, callerType 2 posts a decision and then reloads the list
    private void ptlDocketExpenseApiHit(String url, JSONObject jsonBody, int callerType) {
        if (!Utils.isNetworkAvailable(this)) {
            DialogUtils.showAlert(this, "Please Check Internet Connectivity", null);
            return;
        }
        progressDialog.show();
        new NetworkPostConnection(this, response -> {
            // The dialog is dismissed before any branch, so every outcome, failure included,
            // closes it.
            progressDialog.dismiss();
            BaseModel model = ParsingUtils.parseBaseModel(response);
            // An empty response is reported as a connection failure before the parsed code is
            // looked at.
            if (Utils.getNonNullString(response).equals("")) {
                DialogUtils.showAlert(this, "Unable to connect to server. Please try again.", null);
            } else if (model.getResponseCode() != 200) {
                DialogUtils.showAlert(this, model.getResponseDesc(), null);
            } else if (callerType == 2) {
                getPtlDocketExpenseList();
            } else {
                ptlDocketExpenseList.clear();
                // True if any expense marks the user as approver, and passed once to the adapter
                // for all cards. For example, three expenses with false, true and false give true.
                boolean isApprove = false;
                JSONArray res = ExpenseParsingUtils.parseArrayPTLDocketExpenseList(this, response);
                // A null array from the parser yields an empty list, because the loop condition
                // checks it before indexing.
                for (int i = 0; res != null && i < res.length(); i++) {
                    // Each entry is turned back into a string because the single-item parser takes
                    // JSON text.
                    PTLDocketExpenseModel expense = ExpenseParsingUtils.parsePTLDocketExpenseList(this, res.optJSONObject(i).toString());
                    isApprove = isApprove || expense.isApprover();
                    ptlDocketExpenseList.add(expense);
                }
                // A new adapter is set on every load instead of notifying the old one, and it
                // carries the new isApprove value.
                rvPtlDocketExpense.setAdapter(new PtlDocketExpenseAdapter(this, ptlDocketExpenseList, this, isApprove));
            }
        }, jsonBody.toString()).execute(url);
    }
}

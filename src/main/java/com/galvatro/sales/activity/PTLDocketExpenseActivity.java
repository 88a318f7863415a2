package com.galvatro.sales.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.PtlDocketExpenseAdapter;
import com.galvatro.sales.models.PTLDocketExpenseModel;

import java.util.ArrayList;

/**
 * PTL docket expenses, one card each (PtlDocketExpenseAdapter).
 */
public class PTLDocketExpenseActivity extends BaseActivity implements View.OnClickListener, PtlDocketExpenseAdapter.OnItemClickListener {
    private ImageView ivMenu;
    private TextView tvToolbarTitle;
    private RecyclerView rvPtlDocketExpense;
    private PtlDocketExpenseAdapter adapter;
    private ArrayList<PTLDocketExpenseModel> ptlDocketExpenseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptldocket_expense);
    }

    @Override
    public void initUI() {
        ivMenu = findViewById(R.id.iv_menu);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        rvPtlDocketExpense = findViewById(R.id.rv_ptl_docket_expense);
        rvPtlDocketExpense.setLayoutManager(new LinearLayoutManager(this));
        ptlDocketExpenseList = new ArrayList<>();
    }

    @Override
    public void initListener() {
        ivMenu.setOnClickListener(this);
    }

    @Override
    public void setData() {
        tvToolbarTitle.setText("PTL Docket Expense");
        adapter = new PtlDocketExpenseAdapter(this, ptlDocketExpenseList, this, false);
        rvPtlDocketExpense.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_menu) {
            onBackPressed();
        }
    }

    @Override
    public void onCLickApproveButton(int position, PTLDocketExpenseModel ptlDocketExpenseModel) {
    }

    @Override
    public void onClickRejectButton(int position, PTLDocketExpenseModel ptlDocketExpenseModel) {
    }
}

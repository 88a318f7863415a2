package com.galvatro.sales.expenses

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galvatro.sales.R
import com.galvatro.sales.activity.BaseActivity

/**
 * The employee's expenses.
 */
class ExpensesActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expenses)
    }

    override fun initUI() {
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_menu).setOnClickListener(this)
    }

    override fun setData() {
        findViewById<TextView>(R.id.tv_toolbar_title).text = "Expenses"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_menu -> onBackPressed()
        }
    }
}

// Stand-in for the Kotlin Android Extensions synthetic properties of res/layout/activity_add_ptldocket_expense.xml
// (the compiler plugin can't run in this build): one property per view id used, found on each access.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.activity_add_ptldocket_expense

import android.app.Activity
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galvatro.sales.R

val Activity.iv_menu: ImageView get() = findViewById<ImageView>(R.id.iv_menu)!!
val Activity.tv_toolbar_title: TextView get() = findViewById<TextView>(R.id.tv_toolbar_title)!!
val Activity.et_docket_no: EditText get() = findViewById<EditText>(R.id.et_docket_no)!!
val Activity.ivBarcode: ImageView get() = findViewById<ImageView>(R.id.ivBarcode)!!
val Activity.tv_select_expenses: AutoCompleteTextView get() = findViewById<AutoCompleteTextView>(R.id.tv_select_expenses)!!
val Activity.et_client_amount: EditText get() = findViewById<EditText>(R.id.et_client_amount)!!
val Activity.et_vendor_amount: EditText get() = findViewById<EditText>(R.id.et_vendor_amount)!!
val Activity.et_remark: EditText get() = findViewById<EditText>(R.id.et_remark)!!
val Activity.et_date: EditText get() = findViewById<EditText>(R.id.et_date)!!
val Activity.btn_add: Button get() = findViewById<Button>(R.id.btn_add)!!

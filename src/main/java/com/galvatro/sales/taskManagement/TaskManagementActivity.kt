/*
 * Shows the signed-in user's tasks in two tabs, new or pending and completed, and fills both from
 * a single POST to the task endpoint. onCreate builds the loading dialog through loader(), reads
 * the user id, fills the shared request body with page 1 and size 50, sends it through sendrequest
 * and places fragmentNewTask in the frame. sendrequest sorts each returned task by its status name
 * into the completed list field or a fresh pending list, then hands both lists to the two fragment
 * instances through setData. reloadTasks clears both fragments' lists and sends the same request
 * again with page size 30. Swipe refresh and tab selection reuse the same fragments and lists, so
 * results from later responses land in the fragments the tabs already show.
 */
package com.galvatro.sales.taskManagement

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.tabs.TabLayout
import com.galvatro.sales.R
import com.galvatro.sales.taskManagement.fragments.FragmentCompletedTask
import com.galvatro.sales.taskManagement.fragments.FragmentNewTask
import com.galvatro.sales.taskManagement.interface_.FunctionInterface
import com.galvatro.sales.taskManagement.model.TaskMgmtDataModel
import com.galvatro.sales.utils.PreferenceUtils
import com.galvatro.sales.utils.Utils
import org.json.JSONArray
import org.json.JSONObject

/**
 * The FunctionInterface contract is met by reloadTasks, which re-fetches the tasks and shows the
 * new-task fragment again.
 */
class TaskManagementActivity : AppCompatActivity(), FunctionInterface {
    var tabLayout: TabLayout? = null
    var frameLayout: FrameLayout? = null
    /**
     * Holds the fragment picked by the last tab selection or reload; the tab listener puts it into
     * frameLayout with a replace.
     */
    var fragment: Fragment? = null
    /**
     * Each tab fragment is created once and reused by every tab switch, refresh and reload, so
     * setData calls from any response reach the instance the tab shows.
     */
    var fragmentNewTask = FragmentNewTask()
    var fragmentCompletedTask = FragmentCompletedTask()
    var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    lateinit var backButton: ImageButton
    lateinit var volleyRequestQueue: RequestQueue
    lateinit var taskRefresh: SwipeRefreshLayout
    lateinit var progressBar: ProgressBar
    lateinit var alertDialog: AlertDialog
    /**
     * Every fetch, from onCreate, swipe refresh or reloadTasks, posts to this one address.
     */
    var url = "https://api.example/ptl-api/task_management/v1/get_all"
    var jsonObject = JSONObject()
    /**
     * Stays 0 until onCreate reads it from the stored user model. It is sent as userId and copied
     * into every parsed task.
     */
    var ltlId = 0
    /**
     * The response handler clears and refills this list. The refresh listener also clears it, and
     * the tab listener reads it to decide whether to show the empty toast.
     */
    var taskCompletedList = ArrayList<TaskMgmtDataModel>()
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView, so the layout inflates in light mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.task_management)
        val context = this@TaskManagementActivity
        ltlId=PreferenceUtils.getUserModel(context).ltlId
        tabLayout = findViewById(R.id.tabLayout)
        frameLayout = findViewById(R.id.frameLayout)
        backButton = findViewById(R.id.menu_button)
        volleyRequestQueue = Volley.newRequestQueue(context)
        taskRefresh = findViewById(R.id.refresh_task)
        // progressBar and alertDialog are lateinit and only assigned inside loader(). It must run
        // before the next line, or the access throws UninitializedPropertyAccessException.
        loader()
        progressBar.visibility = View.VISIBLE
        // While loading, back press and outside taps cannot close the loader; only response or
        // error handling or the offline path dismisses it.
        alertDialog.setCancelable(false)
        backButton.setOnClickListener {
            finish()
        }


        // Pulling down empties the completed list first. It then resends the current jsonObject,
        // or on no connection only closes the loader and shows a toast.
        taskRefresh.setOnRefreshListener {
            taskCompletedList.clear()

            if (Utils.isNetworkAvailable(context)) {
                sendrequest(jsonObject, url)
            } else {
                alertDialog.dismiss()
                Toast.makeText(context, "Please check your Internet Connection", Toast.LENGTH_SHORT).show()
            }
        }

        fragment = fragmentNewTask
        @Suppress("DEPRECATION")
        fragmentManager = supportFragmentManager
        @Suppress("DEPRECATION")
        fragmentTransaction = fragmentManager!!.beginTransaction().replace(R.id.frameLayout, fragmentNewTask)
        fragmentTransaction!!.replace(R.id.frameLayout, fragmentNewTask)
        // jsonObject is a shared field, so a swipe refresh resends whatever reloadTasks last put in
        // it, which is pageSize 30 rather than 50 after reloadTasks has run.
        jsonObject.put("userId", ltlId)
        jsonObject.put("baseBranchId", 4)
        jsonObject.put("pageNo", 1)
        jsonObject.put("pageSize", 50)

        if (Utils.isNetworkAvailable(context)) {
            sendrequest(jsonObject, url)
        } else {
            alertDialog.dismiss()
            Toast.makeText(context, "Please check your Internet Connection", Toast.LENGTH_SHORT).show()
        }
        // The request is asynchronous and Volley delivers its result on the main thread later. The
        // replace therefore commits before any setData call from the response.
        fragmentTransaction!!.commit()
        // Position 0 shows the new-task fragment and position 1 the completed one. Each selection
        // commits a fresh replace. The empty toast reflects the list at tap time, so it also shows
        // if the response has not arrived yet.
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        fragment = fragmentNewTask
                    }
                    1 -> {
                        fragment = fragmentCompletedTask

                        if (taskCompletedList.isEmpty()) {
                            Toast.makeText(applicationContext, "NO COMPLETED TASK", Toast.LENGTH_LONG).show()
                        }


                    }
                }
                @Suppress("DEPRECATION") val fm = supportFragmentManager
                // A committed transaction cannot be reused, so each tab change begins a new one.
                val ft = fm.beginTransaction()
                ft.replace(R.id.frameLayout, fragment!!)
                ft.setTransition(FragmentTransaction.TRANSIT_NONE)
                ft.commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun sendrequest(jsonObject: JSONObject, url: String) {
        Log.i(toString(), "url: $url")
        Log.i(toString(), "jsonObject is : $jsonObject")
        // Posts jsonObject as the JSON body. Both listeners run on the main thread, which lets
        // them touch views and show toasts directly.
        val jsonObjectRequest: JsonObjectRequest = JsonObjectRequest(
            Request.Method.POST,
            url,
            jsonObject,
            Response.Listener { response ->
                Log.d("response123", response.toString())
                // Cleared again per response so that two responses in a row do not append the same
                // completed tasks twice.
                taskCompletedList.clear()
                // A new list on every response, so fragmentNewTask receives a different list
                // object each time, while the completed fragment keeps getting the shared field.
                val taskPendingArray = ArrayList<TaskMgmtDataModel>()
                var pendingTask: TaskMgmtDataModel
                // optInt yields 0 when responseCode is missing or not numeric, which falls through
                // to the else branch below.
                val resposeCode: Int = response.optInt("responseCode")

                taskRefresh.isRefreshing = false
                when (resposeCode) {
                    200 -> {
                        // getJSONObject and getJSONArray throw JSONException when a key is missing
                        // or has another type. A 200 response therefore needs an object at data
                        // with an array at data.data.
                        val taskobject: JSONObject = response.getJSONObject("data")
                        val taskArray: JSONArray = taskobject.getJSONArray("data")
                        // taskloop
                        val tasklength: Int = taskArray.length()
                        if (tasklength > 0) {
                            for (i in 0 until tasklength) {
                                pendingTask = TaskMgmtDataModel()
                                var completedTask = TaskMgmtDataModel()
                                val taskData: JSONObject = taskArray.getJSONObject(i)
                                // Every task object needs a statusDTO object, or the same
                                // exception ends parsing at that task.
                                val statusDTO: JSONObject = taskData.getJSONObject("statusDTO")
                                val statusName: String = statusDTO.optString("name")
                                // Routing is by status name. For statuses Completed, Pending and
                                // Rejected, one task goes to the completed list, one to the
                                // pending list, and the third only hides the loader.
                                if (statusName == "Completed") {
                                    completedTask.nameTask = taskData.optString("name")
                                    completedTask.information = taskData.optString("information")
                                    completedTask.isDoneTask = taskData.optBoolean("doneTask")
                                    completedTask.status = statusDTO.optString("name")
                                    // On Android, optString turns an explicit JSON null into the
                                    // text "null", so such a task keeps notDoneAt. Any other
                                    // value, including a missing key (""), takes doneAt through
                                    // optLong, which gives 0 when the value is not a number.
                                    val doneAtDate = taskData.optString("doneAt")
                                    if (statusName == "Completed" && doneAtDate == "null") {
                                        completedTask.notDoneDate = taskData.optLong("notDoneAt")
                                    } else if (statusName=="Completed"&& doneAtDate!="null"){
                                        completedTask.donedate = taskData.optLong("doneAt")
                                    }
                                    completedTask.checkDate = taskData.optLong("checkAt")
                                    completedTask.isCheckTask = taskData.optBoolean("checkTask")
                                    completedTask.checkId=taskData.optInt("taskCheckById")
                                    completedTask.doneId=taskData.optInt("taskDoneById")
                                    completedTask.taskCheckByName = taskData.optString("taskCheckByName")
                                    completedTask.taskDoneByName = taskData.optString("taskDoneByName")
                                    completedTask.doneRemarks = taskData.optString("doneRemarks")
                                    completedTask.checkRemarks = taskData.optString("checkRemarks")
                                    completedTask.ltlId = ltlId
                                    taskCompletedList.add(completedTask)
                                }
                                else if ((statusName=="Pending" && (taskData.optLong("doneAt").equals(null))) || statusName=="Pending"||statusName=="Partially Completed") {
                                    pendingTask.nameTask = taskData.optString("name")
                                    pendingTask.information = taskData.optString("information")
                                    pendingTask.isDoneTask = taskData.optBoolean("doneTask")
                                    pendingTask.isCheckTask = taskData.optBoolean("checkTask")
                                    pendingTask.checkId=taskData.optInt("taskCheckById")
                                    pendingTask.doneId=taskData.optInt("taskDoneById")
                                    // optLong returns a number, so this text is digits and never
                                    // "null". Pending tasks therefore always take notDoneAt (0
                                    // when absent), and only Partially Completed tasks take
                                    // doneAt.
                                    val notDoneAtDate=taskData.optLong("notDoneAt").toString()
                                    if (statusName=="Pending" && notDoneAtDate !="null") {
                                        pendingTask.notDoneDate = taskData.optLong("notDoneAt")
                                    } else if (statusName=="Partially Completed"||statusName=="Pending"){
                                        pendingTask.donedate = taskData.optLong("doneAt")

                                    }
                                    pendingTask.checkDate = taskData.optLong("checkAt")
                                    pendingTask.taskCheckByName = taskData.optString("taskCheckByName")
                                    pendingTask.status = statusDTO.optString("name")
                                    pendingTask.id=taskData.optInt("id")
                                    pendingTask.taskEscalatedToId=taskData.optInt("taskEscalatedToId")
                                    pendingTask.taskDoneByName = taskData.optString("taskDoneByName")
                                    pendingTask.doneRemarks = taskData.optString("doneRemarks")
                                    pendingTask.checkRemarks = taskData.optString("checkRemarks")
                                    pendingTask.ltlId = ltlId
                                    // A pending task is kept only when these four fields are
                                    // non-null. Otherwise the loader closes and a "No TASK
                                    // Assigned" toast shows, once per such task.
                                    if(pendingTask.checkId!=null && pendingTask.doneId !=null &&pendingTask.taskEscalatedToId!=null &&pendingTask.status!=null ){
                                    taskPendingArray.add(pendingTask)}
                                    else{
                                        progressBar.visibility = View.GONE
                                        alertDialog.cancel()
                                        Toast.makeText(
                                            this@TaskManagementActivity,
                                            "No TASK Assigned",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                                else {
                                    progressBar.visibility = View.GONE
                                    alertDialog.cancel()
                                }
                                // Runs inside the loop, so both fragments receive the lists after
                                // every task. With three tasks there are three calls each, and the
                                // last one carries the full lists.
                                fragmentCompletedTask.setData(taskCompletedList)
                                fragmentNewTask.setData(taskPendingArray)
                                taskRefresh.isRefreshing=false

                            }
                        }
                        // TaskLoop Ends
                        if (taskPendingArray.isEmpty()) {
                            fragmentCompletedTask.setData(taskCompletedList)
                            fragmentNewTask.setData(taskPendingArray)
                            progressBar.visibility = View.GONE
                            alertDialog.cancel()
                            Toast.makeText(
                                this@TaskManagementActivity,
                                "No TASK PENDING",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // These codes close the loader and open a dialog that cannot be cancelled. Its
                    // only button finishes the activity.
                    401, 404, 405 -> {
                        progressBar.visibility = View.GONE
                        alertDialog.cancel()
                        taskRefresh.isRefreshing = false
                        val builder = AlertDialog.Builder(
                            this@TaskManagementActivity
                        )
                        builder.setTitle(R.string.dialogTitle)
                        builder.setNegativeButton(
                            "Cancel"
                        ) { dialog, which -> finish() }
                        val alert = builder.create()
                        alert.setCancelable(false)
                        alert.show()
                    }
                    else -> {
                        // Any other code, including the 0 from a missing responseCode, stops the
                        // spinner and closes the loader with a toast. The fragments are left as
                        // they were.
                        taskRefresh.isRefreshing = false
                        Toast.makeText(
                            this@TaskManagementActivity,
                            "No Task Assign",
                            Toast.LENGTH_SHORT
                        ).show()
                        alertDialog.dismiss()
                    }
                }
            },
            {
                // Volley calls this on network failure, timeout or a body that cannot be parsed as
                // JSON. It clears every loading indicator before the toast.
                progressBar.visibility = View.GONE
                alertDialog.dismiss()
                taskRefresh.isRefreshing = false
                Toast.makeText(this@TaskManagementActivity, R.string.server_conn_failed, Toast.LENGTH_SHORT).show()
            })
        // Each attempt waits 300000 ms (five minutes), with one retry. With Volley's default
        // multiplier of 1, the retry's timeout grows to 600000 ms.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            30000 * 10, 1,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        volleyRequestQueue.add(jsonObjectRequest)
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun reloadTasks() {
        fragment = fragmentNewTask
        @Suppress("DEPRECATION")
        fragmentManager = supportFragmentManager
        @Suppress("DEPRECATION")
        fragmentTransaction = fragmentManager!!.beginTransaction().replace(R.id.frameLayout, fragmentNewTask)
        fragmentTransaction!!.replace(R.id.frameLayout, fragmentNewTask)
        // Empties both fragments' lists right away, so they show nothing until the new response
        // calls setData.
        fragmentNewTask.taskList.clear()
        fragmentCompletedTask.taskList.clear()
        jsonObject.put("userId", ltlId)
        jsonObject.put("baseBranchId", 4)
        jsonObject.put("pageNo", 1)
        jsonObject.put("pageSize", 30)
        sendrequest(jsonObject, url)
        // Committed after sendrequest returns. The asynchronous response still arrives after the
        // fragment is in place.
        fragmentTransaction!!.commit()




    }
    @SuppressLint("UseCompatLoadingForDrawables")
    @Suppress("DEPRECATION")
    private fun loader() {

        val inflater = layoutInflater
        // The parent is null because the view belongs to the dialog, not to any container in the
        // activity's layout.
        val alertLayout = inflater.inflate(R.layout.progressbar_dialogue, null)
        progressBar = ProgressBar(this)
        progressBar.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val layout: LinearLayout? = findViewById(R.id.layout)
        layout?.addView(progressBar)
        val alert = AlertDialog.Builder(this)
        alert.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
            }

        })

        alert.setView(alertLayout)
        alertDialog = alert.create()
        alertDialog.window!!.attributes.windowAnimations = R.drawable.dialog_bg
        // A transparent window background leaves only the inflated loader layout visible, without
        // the default dialog frame.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Shown at once, so the dialog covers the screen from onCreate until a response, an error
        // or the offline path closes it.
        alertDialog.show()
    }
}

/*
 * Lists new tasks and lets the user send remarks on one through a dialog, which posts them to a
 * task-management endpoint. The adapter's click callback passes a type code to showCustomDialog.
 * Its submit button builds a JSON body for that type and hands it to postRequest, which queues a
 * Volley POST on the host activity's request queue. A reply with responseCode 200 calls
 * reloadTasks on the activity through FunctionInterface, so refreshed data can come back through
 * setData. The host activity must be a TaskManagementActivity that also implements
 * FunctionInterface.
 */
package com.galvatro.sales.taskManagement.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.galvatro.sales.R
import com.galvatro.sales.taskManagement.TaskManagementActivity
import com.galvatro.sales.taskManagement.adapters.CustomAdapterForNewTask
import com.galvatro.sales.taskManagement.interface_.FunctionInterface
import com.galvatro.sales.taskManagement.model.TaskMgmtDataModel
import com.galvatro.sales.utils.PreferenceUtils

import org.json.JSONObject

class FragmentNewTask : Fragment() {
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled, never replaced.
     */
    var taskList: ArrayList<TaskMgmtDataModel> = ArrayList()
    lateinit var recyclerView: RecyclerView
    var newTaskAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Read from the stored user model in onCreate and sent as userId in every request body.
     */
    var ltlId: Int =0
    /**
     * Set by the most recent submit to the endpoint for its type, then passed explicitly to
     * postRequest.
     */
    lateinit var url:String
    /**
     * Assigned in showCustomDialog before the dialog is shown; the close and submit handlers read
     * it and only run after that assignment.
     */
    private lateinit var alertDialog: AlertDialog
    lateinit var functionInterface: FunctionInterface
    lateinit var volleyRequestQueue: RequestQueue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, which runs before onCreateView, so the value is ready before any
        // dialog can be opened.
        ltlId = PreferenceUtils.getUserModel(activity).ltlId
        println("ltlId-> $ltlId")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        val view: View = inflater.inflate(R.layout.fragment_new_task, container, false)


        recyclerView = view.findViewById(R.id.recycler_new_task)


        val mLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = mLayoutManager
        // The adapter reports which action was tapped as a type code plus the task id; the dialog
        // uses them to choose the endpoint and fill the body.
        newTaskAdapter = CustomAdapterForNewTask(activity as TaskManagementActivity, taskList, object :  CustomAdapterForNewTask.MyOnClickLister{
            override fun onClickShowDialog(type: Int, taskId: Int?,checkId:Int?) {
                showCustomDialog(activity!!, type, taskId!!,checkId)
            }

        })
        recyclerView.adapter = newTaskAdapter
        // Cast once here so postRequest can later call reloadTasks after a successful reply.
        functionInterface = activity as FunctionInterface


        return view

    }

    /**
     * Same in-place refill as the completed list; before onCreateView the adapter is null and
     * nothing is notified.
     */
    fun setData(list: ArrayList<TaskMgmtDataModel>) {
        taskList.clear()
        taskList.addAll(list)
        newTaskAdapter?.notifyDataSetChanged()
    }

    /**
     * Inflates a new popup_window layout on each call and replaces alertDialog with the new
     * dialog. The close button cancels without sending anything.
     */
    fun showCustomDialog(context: Context, type: Int,id: Int?,checkId: Int?) {


        val inflater= LayoutInflater.from(context)
        val dialogView= inflater.inflate(R.layout.popup_window,null)
        val cancelButton =dialogView.findViewById<ImageButton>(R.id.cancel)
        cancelButton .setOnClickListener{
            alertDialog.cancel()
        }
        val builder = AlertDialog.Builder(context)
        builder.setOnDismissListener { dialogInterface: DialogInterface ->
        }

        val editText = dialogView.findViewById<EditText>(R.id.editTextTextMultiLine)

        val submitButton = dialogView.findViewById<Button>(R.id.submit)

        submitButton.setOnClickListener {

            val text = editText.text



            // isBlank rejects both empty and whitespace-only remarks, and the dialog stays open so
            // the user can correct the input.
            if (text.isBlank()) {
                Toast.makeText(context, "Please Enter Remarks", Toast.LENGTH_SHORT).show()
            } else {
                val jsonObject= JSONObject()
                // Example: type 3 with id 12 posts userId, baseBranchId 4, id 12, doneRemarks and
                // taskDoneByUser true to done_task. Type 1 sends the same fields with
                // taskDoneByUser false. Type 2 posts checkRemarks to check_task instead. Any other
                // type sends nothing, but the dialog still closes.
                when(type){
                    1 -> {
                        url="http://api.salesapp.example/ptl-api/task_management/v1/done_task"
                        jsonObject.put("userId", ltlId)
                        jsonObject.put("baseBranchId",4)
                        jsonObject.put("id",id!!)
                        jsonObject.put("doneRemarks",text.toString())
                        jsonObject.put("taskDoneByUser",false)

                        postRequest(url,jsonObject)
                    }
                    2 -> {
                        url="http://api.salesapp.example/ptl-api/task_management/v1/check_task"
                        jsonObject.put("userId",ltlId)
                        jsonObject.put("baseBranchId",4)
                        jsonObject.put("id",id!!)
                        jsonObject.put("checkRemarks",text.toString())

                        postRequest(url,jsonObject)
                    }
                    3 -> {
                        url="http://api.salesapp.example/ptl-api/task_management/v1/done_task"
                        jsonObject.put("userId",ltlId)
                        jsonObject.put("baseBranchId",4)
                        jsonObject.put("id",id!!)
                        jsonObject.put("doneRemarks",text.toString())
                        jsonObject.put("taskDoneByUser",true)

                        postRequest(url,jsonObject)
                    }
                }
                // Closes as soon as the request is queued, without waiting for the response.
                alertDialog.cancel()  // Dismiss the dialog for valid input
            }
        }


        builder.setView(dialogView)
        alertDialog = builder.create()
        alertDialog.window!!.attributes.windowAnimations = R.drawable.dialog_bg_info
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

    }

    /**
     * Takes the activity's shared queue on each call. Success is judged by the responseCode field
     * in the JSON body, not by the HTTP status. optInt gives 0 when the field is missing, so a
     * missing field counts as a failure.
     */
    fun postRequest(url: String,jsonObject: JSONObject) {

        volleyRequestQueue = (activity as TaskManagementActivity).volleyRequestQueue



        val jsonObjectRequest =JsonObjectRequest(
            Request.Method.POST, url,jsonObject,
            Response.Listener<JSONObject> {
                Log.d("resp is", it.toString())
                if (it.optInt("responseCode") == 200) {
                    functionInterface.reloadTasks()
                } else {
                    // Uses the list's context for the toast, so the message does not depend on the
                    // dialog, which is already closed by now.
                    Toast.makeText(recyclerView.context, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            },
            Response.ErrorListener {
                Toast.makeText(recyclerView.context, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        )
        volleyRequestQueue.add(jsonObjectRequest)
    }

}

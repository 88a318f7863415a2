/*
 * Shows task-management rows in a RecyclerView. Each row gets a status, a colour and action
 * buttons, chosen from its done, not-done and check dates and from whether the logged-in user's
 * ltlId matches the row's doneId or checkId. The hosting TaskManagementActivity must be the
 * context passed in, since binds read its request queue, progress bar and dialog. Button taps do
 * no work here: they pass a type code with the task id and checkId to MyOnClickLister, whose
 * implementer handles them. The info icon opens a popup built by showInfo, and its dialog is kept
 * in a field so the popup's close button can cancel it.
 */
package com.galvatro.sales.taskManagement.adapters

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.galvatro.sales.R
import com.galvatro.sales.taskManagement.TaskManagementActivity
import com.galvatro.sales.taskManagement.interface_.FunctionInterface
import com.galvatro.sales.taskManagement.model.TaskMgmtDataModel
import com.galvatro.sales.utils.PreferenceUtils

import java.text.SimpleDateFormat
import java.util.ArrayList

class CustomAdapterForNewTask(
    val context: Context,
    val taskMgmtDataModelList: ArrayList<TaskMgmtDataModel>,
    val onMyClickListner: MyOnClickLister
) : RecyclerView.Adapter<CustomAdapterForNewTask.ViewHolder>() {

    /**
     * Logged-in user's ltlId. It is refreshed from PreferenceUtils on every bind and compared with
     * each row's doneId and checkId to decide which buttons appear.
     */
    var ltlId = 0
    var taskManagementActivtiy: TaskManagementActivity
    lateinit var url:String
    lateinit var volleyRequestQueue: RequestQueue
    lateinit var functionInterface: FunctionInterface
    /**
     * Holds the most recent info popup so the close button inside it can cancel it; each showInfo
     * call replaces it.
     */
    private lateinit var alertDialog: AlertDialog

    init {
       // The cast throws ClassCastException unless the adapter is built with a
       // TaskManagementActivity as context, and every bind depends on that activity.
       taskManagementActivtiy = context as TaskManagementActivity
     }

    /**
     * Callback supplied by the host; the adapter only reports which action was tapped and for
     * which task, leaving the handling to the implementer.
     */
    interface MyOnClickLister {
        fun onClickShowDialog(type: Int, taskId: Int?, checkId: Int?)
    }

    /**
     * Looks up every child view once when a card is inflated, so binds only set values on cached
     * references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.nameText)
        val imageInfo: ImageButton = itemView.findViewById(R.id.imageInfo)
        val imagePending: ImageView = itemView.findViewById(R.id.image_pending)
        val pendingText: TextView = itemView.findViewById(R.id.pending_text)
        val doneByText: TextView = itemView.findViewById(R.id.doneByText)
        val checkedByText: TextView = itemView.findViewById(R.id.checkedByText)
        val doneByImage: ImageView = itemView.findViewById(R.id.doneByImage)
        val checkedByImage: ImageView = itemView.findViewById(R.id.checkedByImage)
        val buttontaskdone_check: Button = itemView.findViewById(R.id.taskDone_check)
        val cardForNewTask: CardView = itemView.findViewById(R.id.cardForNewTask)
        val taskDoneRemarksImage: ImageView = itemView.findViewById(R.id.taskDone_remarks_image)
        val checkTaskRemarksImage: ImageView = itemView.findViewById(R.id.checkTask_remarks_image)
        val taskDoneRemarks: TextView = itemView.findViewById(R.id.taskDone_remarks)
        val checkTaskRemarks: TextView = itemView.findViewById(R.id.checkTask_remarks)
        val btnTaskNotDone: Button = itemView.findViewById(R.id.taskNotDone_check)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false lets the card's root layout params apply while
        // RecyclerView does the attaching itself.
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.card_new_task, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // Counts the list given to the constructor, so whoever changes that list must also notify
        // the adapter.
        return taskMgmtDataModelList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Read on every bind, so a change of stored user is picked up by rows bound afterwards.
        ltlId = PreferenceUtils.getUserModel(context).ltlId
        val taskMgmtDataModelListCurrent = taskMgmtDataModelList[position]

        holder.nameText.setText(taskMgmtDataModelListCurrent.nameTask.toString())
        // Holders are recycled, so every bind first makes all status views visible and each branch
        // below hides what its row doesn't use; without this a view hidden for an earlier row
        // would stay hidden.
        holder.doneByImage.visibility = View.VISIBLE
        holder.doneByText.visibility = View.VISIBLE
        holder.checkedByImage.visibility = View.VISIBLE
        holder.checkedByText.visibility = View.VISIBLE
        holder.taskDoneRemarks.visibility = View.VISIBLE
        holder.checkTaskRemarks.visibility = View.VISIBLE
        holder.taskDoneRemarksImage.visibility = View.VISIBLE
        holder.checkTaskRemarksImage.visibility = View.VISIBLE
        volleyRequestQueue = taskManagementActivtiy.volleyRequestQueue
        // Dates are epoch milliseconds; format accepts a Long as a Number and renders it in the
        // device's default time zone.
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
        holder.imageInfo.setOnClickListener {
            showInfo(context,taskMgmtDataModelListCurrent.information.toString(),taskMgmtDataModelListCurrent.nameTask.toString())
        }

        // A row counts as pending only when all three dates are 0; any nonzero date, for example a
        // set donedate with checkDate still 0, sends it to the partially completed branch.
        if (taskMgmtDataModelListCurrent.donedate == 0L && taskMgmtDataModelListCurrent.checkDate == 0L && taskMgmtDataModelListCurrent.notDoneDate == 0L) {
            // Only the user assigned to do the task (doneId) gets the Task Done and Task Not Done
            // buttons; everyone else just sees the red Pending status.
            if (ltlId == taskMgmtDataModelListCurrent.doneId) {
                holder.buttontaskdone_check.visibility = View.VISIBLE
                holder.buttontaskdone_check.setText("Task Done")
                holder.btnTaskNotDone.setText("Task Not Done")
                holder.btnTaskNotDone.visibility = View.VISIBLE
            } else {
                holder.buttontaskdone_check.visibility = View.GONE
                holder.btnTaskNotDone.visibility = View.GONE
            }

            holder.doneByImage.visibility = View.GONE
            holder.doneByText.visibility = View.GONE
            holder.taskDoneRemarksImage.visibility = View.GONE
            holder.taskDoneRemarks.visibility = View.GONE
            holder.checkedByImage.visibility = View.GONE
            holder.checkedByText.visibility = View.GONE
            holder.checkTaskRemarks.visibility = View.GONE
            holder.checkTaskRemarksImage.visibility = View.GONE
            holder.imagePending.setBackgroundResource(R.drawable.ic_baseline_cancel_24)
            holder.pendingText.setTextColor(Color.parseColor("#FF0000"))
            holder.pendingText.text = "Pending"
            holder.cardForNewTask.setBackgroundColor(Color.parseColor("#efefef"))

            holder.buttontaskdone_check.setOnClickListener {
                // The !! throws NullPointerException for a row without an id, so the callback is
                // reached only for rows that have one.
                val id = taskMgmtDataModelListCurrent.id!!
                Log.d("butt id", id.toString())
                // type 3: mark the task as done
                onMyClickListner.onClickShowDialog(3, taskMgmtDataModelListCurrent.id,taskMgmtDataModelListCurrent.checkId)
            }

            holder.btnTaskNotDone.setOnClickListener {
                 // type 1: mark the task as not done
                val id = taskMgmtDataModelListCurrent.id!!
                Log.d("butt id", id.toString())
                onMyClickListner.onClickShowDialog(1, taskMgmtDataModelListCurrent.id,taskMgmtDataModelListCurrent.checkId)
            }

        } else {
            // Every row with a date set: done or not done and not yet checked, or a checked row
            // that the server still lists here. Each gets its own buttons, listeners and status,
            // so a recycled holder keeps nothing of its previous row.
            holder.checkedByImage.visibility = View.GONE
            holder.checkedByText.visibility = View.GONE
            holder.checkTaskRemarks.visibility = View.GONE
            holder.checkTaskRemarksImage.visibility = View.GONE

            // Only the assigned checker (checkId) sees the button, relabelled Check Task; the
            // not-done button is hidden so its listener from an earlier bind can't be tapped.
            if (ltlId == taskMgmtDataModelListCurrent.checkId) {
                holder.buttontaskdone_check.visibility = View.VISIBLE
                holder.btnTaskNotDone.visibility = View.GONE
                holder.buttontaskdone_check.setText("Check Task")
            } else {
                holder.buttontaskdone_check.visibility = View.GONE
                holder.btnTaskNotDone.visibility = View.GONE
            }

            val doneDate = taskMgmtDataModelListCurrent.donedate
            val notDoneDate = taskMgmtDataModelListCurrent.notDoneDate
            // Both dates are formatted even when one of them is 0, which gives the epoch time, but
            // only the text for a nonzero date is shown below.
            val doneDateInFormat = simpleDateFormat.format(doneDate)
            val notDoneDateInFormat = simpleDateFormat.format(notDoneDate)

            val donedateText = String.format(doneDateInFormat)
            val notDoneDateText = String.format(notDoneDateInFormat)

            // Not-done takes precedence over done: when both dates are nonzero the row reads Not
            // Done By with the not-done time.
            if (taskMgmtDataModelListCurrent.notDoneDate != 0L) {
                val textDoneByPerson =
                    "Not Done By <b>${taskMgmtDataModelListCurrent.taskDoneByName}</b> at <b>${notDoneDateText}</b>"
                // Html.fromHtml turns the b tags into bold spans for the person's name and the
                // time.
                holder.doneByText.text = Html.fromHtml(textDoneByPerson)
            } else if (taskMgmtDataModelListCurrent.donedate != 0L) {
                val textDoneByPerson =
                    "Done By <b>${taskMgmtDataModelListCurrent.taskDoneByName}</b> at <b>${donedateText}</b>"
                holder.doneByText.text = Html.fromHtml(textDoneByPerson)
            }

            // Done remarks are shown whichever of the two dates was set, so a not-done row shows
            // them too.
            val textDoneReamrks = "Done Remarks <b>${taskMgmtDataModelListCurrent.doneRemarks}</b>"
            holder.taskDoneRemarks.text = Html.fromHtml(textDoneReamrks)
            holder.imagePending.setBackgroundResource(R.drawable.ic_baseline_remove_circle_24)
            holder.pendingText.setTextColor(Color.parseColor("#e1ad01"))
            holder.pendingText.text = "Partially Completed"
            holder.cardForNewTask.setBackgroundColor(Color.parseColor("#FFFFE0"))
            // Set again on every bind so a recycled button sends type 2 for this row instead of
            // the type 3 listener left over from a pending row.
            holder.buttontaskdone_check.setOnClickListener {
                // type 2: check the task
                val id = taskMgmtDataModelListCurrent.id!!
                Log.d("butt id", id.toString())
                onMyClickListner.onClickShowDialog(2, taskMgmtDataModelListCurrent.id,taskMgmtDataModelListCurrent.checkId)
            }
        }

        // Inside apply the activity is the innermost receiver, so progressBar and alertDialog
        // resolve on it before on this adapter; this ends the loading state once rows bind.
        taskManagementActivtiy.apply {

            progressBar.visibility = View.GONE
            alertDialog.cancel()

        }

    }


    /**
     * Builds the popup from popup_info with the task's name and information text, then creates and
     * shows a new dialog on each call.
     */
    fun showInfo(context:Context,info: String,taskName:String) {
        val lInflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = lInflater.inflate(R.layout.popup_info,null)
        val infotext = view.findViewById<TextView>(R.id.infotext)
        val taskNameInfo = view.findViewById<TextView>(R.id.task_name_info)
        infotext.text = info
        taskNameInfo.text = taskName

        val close_button = view.findViewById<ImageButton>(R.id.close_button)
        // The listener reads the field only when tapped, and by then the field holds the dialog
        // created below.
        close_button.setOnClickListener {
            alertDialog.cancel()
        }

        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setOnDismissListener {}
        alertDialogBuilder.setView(view)
        alertDialog = alertDialogBuilder.create()
        alertDialog.window!!.attributes.windowAnimations = R.drawable.dialog_bg_info
        // The transparent window background leaves only the inflated layout visible around the
        // popup.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }
}

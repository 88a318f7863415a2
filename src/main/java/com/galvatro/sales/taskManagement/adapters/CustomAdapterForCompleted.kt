/*
 * Binds each completed task in the list to a card_new_task row, showing who did or did not do it
 * and when, who checked it and when, both remarks and a green Completed state. The constructor
 * casts the context to TaskManagementActivity, so building the adapter with any other context
 * throws at once. Each bind also hides the activity's progress bar and cancels its dialog, while
 * the info button opens a popup whose close button cancels whatever dialog alertDialog holds at
 * that moment.
 */
package com.galvatro.sales.taskManagement.adapters

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.galvatro.sales.R
import com.galvatro.sales.taskManagement.TaskManagementActivity
import com.galvatro.sales.taskManagement.model.TaskMgmtDataModel

import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * Adapter for the completed task list: who did the task (or did not) and when, who checked it and
 * when, and both remarks. The context must be a TaskManagementActivity.
 */
class CustomAdapterForCompleted(
    val context: Context,
    val taskMgmtDataModelList: ArrayList<TaskMgmtDataModel>
) : RecyclerView.Adapter<CustomAdapterForCompleted.ViewHolder>() {

    /**
     * Cast once when the adapter is built; onBindViewHolder uses it to reach the activity's
     * progressBar and alertDialog.
     */
    var taskManagementActivtiy: TaskManagementActivity = context as TaskManagementActivity
    /**
     * Set only by showInfo; the close button reads this field when clicked, so it always cancels
     * the most recently opened popup.
     */
    private lateinit var alertDialog: AlertDialog

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.nameText)
        val imageInfo: ImageButton = itemView.findViewById(R.id.imageInfo)
        val imagePending: ImageView = itemView.findViewById(R.id.image_pending)
        val pendingText: TextView = itemView.findViewById(R.id.pending_text)
        val doneByText: TextView = itemView.findViewById(R.id.doneByText)
        val checkedByText: TextView = itemView.findViewById(R.id.checkedByText)
        val buttontaskdone_check: Button = itemView.findViewById(R.id.taskDone_check)
        val cardForNewTask: CardView = itemView.findViewById(R.id.cardForNewTask)
        val taskDoneRemarks: TextView = itemView.findViewById(R.id.taskDone_remarks)
        val checkTaskRemarks: TextView = itemView.findViewById(R.id.checkTask_remarks)
        val btnTaskNotDone: Button = itemView.findViewById(R.id.taskNotDone_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.card_new_task, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return taskMgmtDataModelList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val taskMgmtDataModelListCurrent = taskMgmtDataModelList[position]
        // Made on each bind; it formats the Long epoch-millisecond fields directly, since
        // SimpleDateFormat.format accepts a Number, and HH gives 24-hour time.
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")

        holder.nameText.text = taskMgmtDataModelListCurrent.nameTask.toString()
        holder.imageInfo.setOnClickListener {
            // toString() turns a null information or nameTask into the text null, so the popup
            // never receives a null string.
            showInfo(context, taskMgmtDataModelListCurrent.information.toString(), taskMgmtDataModelListCurrent.nameTask.toString())
        }
        // A completed task has nothing left to act on.
        holder.buttontaskdone_check.visibility = View.GONE
        holder.btnTaskNotDone.visibility = View.GONE

        // A non-zero notDoneDate wins: the row reads Not Done even if donedate is also set. When
        // both are 0 the else branch formats 0 and shows the epoch start as the done time.
        if (taskMgmtDataModelListCurrent.notDoneDate != 0L) {
            val notDoneDateText = simpleDateFormat.format(taskMgmtDataModelListCurrent.notDoneDate)
            holder.doneByText.text =
                Html.fromHtml("Not Done By <b>${taskMgmtDataModelListCurrent.taskDoneByName}</b> at <b>${notDoneDateText}</b>")
        } else {
            val doneDateText = simpleDateFormat.format(taskMgmtDataModelListCurrent.donedate)
            holder.doneByText.text =
                Html.fromHtml("Done By <b>${taskMgmtDataModelListCurrent.taskDoneByName}</b> at <b>${doneDateText}</b>")
        }
        holder.taskDoneRemarks.text =
            Html.fromHtml("Done Remarks <b>${taskMgmtDataModelListCurrent.doneRemarks}</b>")

        // Formatted even when checkDate is 0, which shows the epoch start rather than a blank.
        val checkDateText = simpleDateFormat.format(taskMgmtDataModelListCurrent.checkDate)
        holder.checkedByText.text =
            Html.fromHtml("Checked By <b>${taskMgmtDataModelListCurrent.taskCheckByName}</b> at <b>${checkDateText}</b>")
        holder.checkTaskRemarks.text =
            Html.fromHtml("Check Remarks <b>${taskMgmtDataModelListCurrent.checkRemarks}</b>")

        holder.imagePending.setBackgroundResource(R.drawable.ic_baseline_check_circle_24)
        holder.pendingText.setTextColor(Color.parseColor("#2E7D32"))
        holder.pendingText.text = "Completed"
        holder.cardForNewTask.setBackgroundColor(Color.parseColor("#E8F5E9"))

        // The loader shown by the activity closes once a row is on screen.
        taskManagementActivtiy.progressBar.visibility = View.GONE
        taskManagementActivtiy.alertDialog.cancel()
    }

    fun showInfo(context: Context, info: String, taskName: String) {
        // Inflated with no parent, so the view is attached only when the dialog sets it as its
        // content.
        val view: View = LayoutInflater.from(context).inflate(R.layout.popup_info, null)
        view.findViewById<TextView>(R.id.infotext).text = info
        view.findViewById<TextView>(R.id.task_name_info).text = taskName
        view.findViewById<ImageButton>(R.id.close_button).setOnClickListener {
            alertDialog.cancel()
        }

        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setView(view)
        // Stored before showing, so the close button set up above cancels this popup.
        alertDialog = alertDialogBuilder.create()
        // A transparent window background lets the popup layout's own shape show in place of the
        // default dialog frame.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }
}

/*
 * Shows completed tasks as a vertical list in a RecyclerView driven by CustomAdapterForCompleted.
 * The adapter is built around the same taskList object that setData refills in place. Callers push
 * fresh data through setData, and the list redraws once onCreateView has created the adapter.
 */
package com.galvatro.sales.taskManagement.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvatro.sales.R
import com.galvatro.sales.taskManagement.adapters.CustomAdapterForCompleted
import com.galvatro.sales.taskManagement.model.TaskMgmtDataModel

open class FragmentCompletedTask : Fragment() {
    /**
     * The adapter holds this exact list, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old entries.
     */
    var taskList: ArrayList<TaskMgmtDataModel> = ArrayList()
    lateinit var recyclerView: RecyclerView
    var completedTaskAdapter: RecyclerView.Adapter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val view: View = inflater.inflate(R.layout.fragment_completed_task, container, false)


        recyclerView = view.findViewById(R.id.recycler_completed_task)

        val mLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = mLayoutManager

        completedTaskAdapter = CustomAdapterForCompleted(activity!!, taskList)
        recyclerView.adapter = completedTaskAdapter


        return view
    }

    /**
     * If this runs before onCreateView, the adapter is still null and nothing is notified; the
     * data stays in taskList and appears when the adapter is built from it.
     */
    fun setData(list: ArrayList<TaskMgmtDataModel>) {
        taskList.clear()
        taskList.addAll(list)
        completedTaskAdapter?.notifyDataSetChanged()
    }

}

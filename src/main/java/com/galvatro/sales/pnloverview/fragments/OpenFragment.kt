/*
 * Shows open TransactionDataModel items in a vertical list through OpenRecyclerAdapter. setData
 * swaps the contents of the single dataList the adapter was built with, then asks the adapter to
 * redraw. Data set before the view exists waits in dataList and appears once the adapter is
 * created.
 */
package com.galvatro.sales.pnloverview.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvatro.sales.R
import com.galvatro.sales.pnloverview.adapter.OpenRecyclerAdapter
import com.galvatro.sales.pnloverview.model.TransactionDataModel

class OpenFragment : Fragment(){
    private var openadapter: RecyclerView.Adapter<*>? = null
    private lateinit var progressBarOpen: ProgressBar
    private lateinit var recyclerView : RecyclerView
    lateinit var url : String
    private val dataList : java.util.ArrayList<TransactionDataModel> = java.util.ArrayList<TransactionDataModel>()
    var branchId:Long? = 0
    var clientId:Long? = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_open, container, false)
        progressBarOpen = view.findViewById(R.id.progressBar2)
        recyclerView = view.findViewById(R.id.recyclerOpen)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        openadapter = OpenRecyclerAdapter(dataList)
        recyclerView.adapter = openadapter

        return view
    }

    /**
     * clear followed by addAll keeps the same list object the adapter reads from. If openList is
     * empty, the list ends up empty.
     */
    fun setData(openList: ArrayList<TransactionDataModel>) {
        dataList.clear()
        dataList.addAll(openList)
        openadapter?.notifyDataSetChanged()

    }
}

/*
 * Shows TransactionDataModel items in a vertical list through ConsolidatedRecyclerAdapter. The
 * adapter is built around this fragment's own dataList instance. setData and setDataOwnFleet
 * therefore replace that list's contents in place and notify the adapter rather than building a
 * new one.
 */
package com.galvatro.sales.pnloverview.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvatro.sales.R
import com.galvatro.sales.pnloverview.TransactionActivity
import com.galvatro.sales.pnloverview.adapter.ConsolidatedRecyclerAdapter
import com.galvatro.sales.pnloverview.model.TransactionDataModel

class ConsolidatedFragment : Fragment() {
    private var consolidatedadapter: RecyclerView.Adapter<*>? = null
    lateinit var recyclerView: RecyclerView
    lateinit var url: String
    var branch: Boolean? = false
    var branchId: Long? = 0
    var clientId: Long? = 0
    private val dataList: java.util.ArrayList<TransactionDataModel> =
        java.util.ArrayList<TransactionDataModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_consolidated, container, false)

        recyclerView = view.findViewById(R.id.recyclerConsolidated)

        recyclerView.layoutManager = LinearLayoutManager(activity)

        // The fragment must be attached to a TransactionActivity when its view is created.
        // Otherwise the !! or the cast throws.
        consolidatedadapter = ConsolidatedRecyclerAdapter(activity!! as TransactionActivity, dataList)
        recyclerView.adapter = consolidatedadapter

        return view
    }

    /**
     * If this is called before onCreateView, the adapter is still null and no notify happens. The
     * items still stay in dataList and appear once the adapter is built from it.
     */
    fun setData(closedList: ArrayList<TransactionDataModel>) {
        dataList.clear()
        dataList.addAll(closedList)
        consolidatedadapter?.notifyDataSetChanged()
    }

    /**
     * Behaves exactly like setData, replacing the same shared list.
     */
    fun setDataOwnFleet(closedList: ArrayList<TransactionDataModel>) {
        dataList.clear()
        dataList.addAll(closedList)
        consolidatedadapter?.notifyDataSetChanged()
     }


}

/*
 * Exposes PnLTransactionRepo to the UI. hitPnLTransactionApi forwards every argument unchanged to
 * the repo. The three LiveData properties return the repo's own fields, so observers of the view
 * model see exactly what the repo posts. Factory lets ViewModelProvider build the view model
 * around a supplied repo.
 */
package com.galvatro.sales.pnloverview.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.volley.VolleyError
import com.galvatro.sales.pnloverview.model.TransactionDataModel
import com.galvatro.sales.pnloverview.repo.PnLTransactionRepo

class PnLTransactionViewModel(private var pnLTransactionRepo: PnLTransactionRepo) : ViewModel() {

    fun hitPnLTransactionApi(
        context: Context,
        url: String,
        dateFrom: Long,
        dateTo: Long,
        branchId: String?,
        clientId: String?,
        type: String?,
        vehicleNumber: String?,
        employeeId:String?,
    ) {
        pnLTransactionRepo.hitPnLTransactionApi(
            context,
            url,
            dateFrom,
            dateTo,
            branchId,
            clientId,
            type,
            vehicleNumber, employeeId
        )
    }

    /**
     * Each access re-reads the repo field, so the value returned is whatever instance the repo
     * holds at that moment.
     */
    val pnLTransactionMutableLivData: MutableLiveData<TransactionDataModel?>
        get() = pnLTransactionRepo.transactionMutableLiveData
    val pnLErrorMutableLiveData: MutableLiveData<VolleyError?>
        get() = pnLTransactionRepo.onErrorMutableLiveData
    val pnLResponseFailureMutableLiveData: MutableLiveData<String?>
        get() = pnLTransactionRepo.onResponseFailureMutableLiveData

    class Factory(private val pnLTransactionRepo: PnLTransactionRepo) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The factory returns a PnLTransactionViewModel whatever modelClass asks for, so it
            // fits only requests for that class; the cast to T is unchecked, hence the
            // suppression.
            @Suppress("UNCHECKED_CAST")
            return PnLTransactionViewModel(pnLTransactionRepo) as T
        }
    }


}

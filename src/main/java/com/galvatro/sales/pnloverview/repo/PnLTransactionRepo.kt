/*
 * Sends the P&L filter as a JSON POST body through VolleyRequestManager and routes the reply into
 * one of three LiveData streams. A parsed model is posted when responseCode is "200", the server's
 * description for any other code, and the VolleyError on transport failure. Every call posts into
 * the same three instances, so a newer reply replaces the value observers last saw.
 */
package com.galvatro.sales.pnloverview.repo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.galvatro.sales.network.VolleyRequestManager
import com.galvatro.sales.pnloverview.model.TransactionDataModel
import com.galvatro.sales.pnloverview.parser.PnLTransactionParser
import com.galvatro.sales.utils.PreferenceUtils
import com.galvatro.sales.utils.StringUtils
import org.json.JSONObject

class PnLTransactionRepo {

    var transactionMutableLiveData = MutableLiveData<TransactionDataModel?>()
    var onResponseFailureMutableLiveData = MutableLiveData<String?>()
    var onErrorMutableLiveData = MutableLiveData<VolleyError?>()

    //PnL Transaction API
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
        val jsonObject = JSONObject()
        jsonObject.put("dateFrom", dateFrom)
        jsonObject.put("dateTo", dateTo)
        // The user id comes from the stored user model, not from the caller's arguments.
        jsonObject.put("userId", PreferenceUtils.getUserModel(context).id)
        jsonObject.put("branchId", StringUtils.checkEmptyOrNullOrBlank(branchId))
        jsonObject.put("clientId", StringUtils.checkEmptyOrNullOrBlank(clientId))
        jsonObject.put("type", StringUtils.checkEmptyOrNullOrBlank(type))
        jsonObject.put("employeeId", StringUtils.checkEmptyOrNullOrBlank(employeeId))
        jsonObject.put("vehicleNumber", StringUtils.checkEmptyOrNullOrBlank(vehicleNumber))
        VolleyRequestManager.getInstance(context).executePostJsonRequest(context, url, jsonObject,
            object : VolleyRequestManager.OnResponseListener {
                override fun onSuccess(response: JSONObject?) {
                    // A null response posts nothing, so no stream changes in that case.
                    if (response != null) {
                        // optString also turns a numeric 200 into "200", so the code matches
                        // whether the server sends it as a number or a string.
                        if (response.optString("responseCode") == "200") {

                            // postValue may be called from any thread and is delivered on the main
                            // thread; two posts before delivery leave only the later value.
                            transactionMutableLiveData.postValue(PnLTransactionParser().parseTransactionResponse(response))

                        } else {
                            onResponseFailureMutableLiveData.postValue(response.optString("responseDescription"))
                        }
                    }
                }

                override fun onError(error: VolleyError) {
                    onErrorMutableLiveData.postValue(error)
                }
            }, false)
    }



}

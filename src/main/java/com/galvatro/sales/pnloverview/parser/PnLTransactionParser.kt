package com.galvatro.sales.pnloverview.parser

import com.galvatro.sales.pnloverview.model.TransactionDataModel
import org.json.JSONObject

class PnLTransactionParser {

/**
 * Missing keys become empty strings through optString, never null. Without a "data" object, only
 * the response code and description are filled.
 */
fun parseTransactionResponse(response: JSONObject): TransactionDataModel {

    val transactionDataModel = TransactionDataModel()
    transactionDataModel.setResponseCode(response.optString("responseCode"))
    transactionDataModel.setResponseDescription(response.optString("responseDescription"))
    val dataObject = response.optJSONObject("data")
    if (dataObject != null) {


        transactionDataModel.getDataModel().setTotalPAndLAmount(dataObject.optString("totalPAndLAmount"))
        transactionDataModel.getDataModel().setTotalCredit(dataObject.optString("totalCredit"))
        transactionDataModel.getDataModel().setTotalDebit(dataObject.optString("totalDebit"))


        val objectArray = dataObject.optJSONArray("mobileTransactionDTOList")
        // Rows are appended in array order to the model's existing list. An absent or empty array
        // leaves that list untouched.
        if (objectArray != null && objectArray.length() > 0) {
            for (index in 0 until objectArray.length()) {
                var transactionDTOList = TransactionDataModel.MobileTransactionDTOList()
                val jsonObjectArray = objectArray.optJSONObject(index)
                transactionDTOList.setAmount(jsonObjectArray.optString("amount"))
                transactionDTOList.setTransactionDate(jsonObjectArray.optString("transactionDate"))
                transactionDTOList.setName(jsonObjectArray.optString("name"))
                transactionDTOList.setTransactionType(jsonObjectArray.optString("transactionType"))
                transactionDTOList.setRecordType(jsonObjectArray.optString("recordType"))
                transactionDTOList.setVehicleNumber(jsonObjectArray.optString("vehicleNumber"))
                transactionDTOList.setUsedIn(jsonObjectArray.optString("usedIn"))

                transactionDataModel.getDataModel().getMobileTransactionDTOList().add(transactionDTOList)
            }
        }


    }

    return transactionDataModel
}


}

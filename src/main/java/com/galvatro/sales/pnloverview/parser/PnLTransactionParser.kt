/*
 * Turns a JSON response into a TransactionDataModel. It sets the response code and description
 * first, then, only if a "data" object is present, the three totals and one entry for each element
 * of "mobileTransactionDTOList". Every field is read with optString, so a missing key yields an
 * empty string rather than an exception.
 */
package com.galvatro.sales.pnloverview.parser

import com.galvatro.sales.pnloverview.model.TransactionDataModel
import org.json.JSONObject

class PnLTransactionParser {

fun parseTransactionResponse(response: JSONObject): TransactionDataModel {

    val transactionDataModel = TransactionDataModel()
    transactionDataModel.setResponseCode(response.optString("responseCode"))
    transactionDataModel.setResponseDescription(response.optString("responseDescription"))
    val dataObject = response.optJSONObject("data")
    // Without "data", the returned model carries only the code and description set above.
    if (dataObject != null) {


        transactionDataModel.getDataModel().setTotalPAndLAmount(dataObject.optString("totalPAndLAmount"))
        transactionDataModel.getDataModel().setTotalCredit(dataObject.optString("totalCredit"))
        transactionDataModel.getDataModel().setTotalDebit(dataObject.optString("totalDebit"))


        val objectArray = dataObject.optJSONArray("mobileTransactionDTOList")
        // A missing or empty array adds nothing, and the loop below is skipped.
        if (objectArray != null && objectArray.length() > 0) {
            for (index in 0 until objectArray.length()) {
                var transaction = TransactionDataModel.MobileTransactionDTOList()
                val transactionObject = objectArray.optJSONObject(index)
                transaction.setAmount(transactionObject.optString("amount"))
                transaction.setTransactionDate(transactionObject.optString("transactionDate"))
                transaction.setName(transactionObject.optString("name"))
                transaction.setTransactionType(transactionObject.optString("transactionType"))
                transaction.setRecordType(transactionObject.optString("recordType"))
                transaction.setVehicleNumber(transactionObject.optString("vehicleNumber"))
                transaction.setUsedIn(transactionObject.optString("usedIn"))

                // Entries are appended in array order to the list the data model returns, so index
                // 0 of the JSON stays first.
                transactionDataModel.getDataModel().getMobileTransactionDTOList().add(transaction)
            }
        }


    }

    return transactionDataModel
}


}

/*
 * Mutable holder for one docket expense record, where every field defaults to zero, false or an
 * empty string, and the charge value and date are kept as text.
 */
package com.galvatro.sales.models

class PTLDocketExpenseModel {
    var id = 0

    var expenseName: String = ""

    var expenseDescription: String = ""

    var agreementChargeMasterId = 0


    var userId = 0

    var clientAmount = 0.00

    var vendorAmount = 0.00

    var isApprover = false

    var docketId: String = ""
    var name: String = ""
    var referenceNumber: String = ""
    var chargeValue: String = ""
    var remarks: String = ""
    var date: String = ""
    var description: String = ""
    var status: String = ""
    var approverRemarks: String = ""
}

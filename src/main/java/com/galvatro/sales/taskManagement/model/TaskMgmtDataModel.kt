/*
 * Holds one task as mutable properties: ids and texts are nullable and start null, the two flags
 * start false, and the three dates and ltlId start at zero, which CustomAdapterForCompleted treats
 * as unset for notDoneDate.
 */
package com.galvatro.sales.taskManagement.model

/**
 * One task from task_management/v1/get_all. Dates are epoch milliseconds, 0 when not set.
 */
class TaskMgmtDataModel {
    var id: Int? = null
    var nameTask: String? = null
    var information: String? = null
    var isDoneTask: Boolean = false
    var isCheckTask: Boolean = false
    var status: String? = null
    var donedate: Long = 0L
    var notDoneDate: Long = 0L
    var checkDate: Long = 0L
    var checkId: Int? = null
    var doneId: Int? = null
    var taskEscalatedToId: Int? = null
    var taskCheckByName: String? = null
    var taskDoneByName: String? = null
    var doneRemarks: String? = null
    var checkRemarks: String? = null
    var ltlId: Int = 0
}

/*
 * Declares one callback, reloadTasks, taking no arguments and returning nothing.
 */
package com.galvatro.sales.taskManagement.interface_

interface FunctionInterface {
    fun reloadTasks()
}

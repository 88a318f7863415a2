// Stand-in backend: task management.
package com.galvatro.sales.standin;

public class TasksApi {

    static void register(StandIn s) {
    }
}

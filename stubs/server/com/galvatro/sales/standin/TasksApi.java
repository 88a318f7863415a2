// Stand-in backend: task management, the tasks of stubs/data/tasks.json by doer or checker (ltl ids).
package com.galvatro.sales.standin;

import org.json.JSONObject;

import java.util.List;

public class TasksApi {

    static void register(StandIn s) {
        Store store = s.store;

        s.on("POST", "/ptl-api/task_management/v1/get_all", call -> {
            JSONObject body = call.json();
            int user = body.optInt("userId");
            if (store.find("users", "ftlUserId", user) == null) return StandIn.fail(404, "User not found");
            List<JSONObject> tasks = store.where("tasks",
                    t -> t.optInt("taskDoneById") == user || t.optInt("taskCheckById") == user);
            int size = body.optInt("pageSize"), from = Math.min((body.optInt("pageNo") - 1) * size, tasks.size());
            tasks = tasks.subList(from, Math.min(from + size, tasks.size()));
            return StandIn.ok(new JSONObject().put("data", StandIn.array(tasks)));
        });

        // Done sets doneAt and makes the task Partially Completed; Not Done sets notDoneAt and leaves it Pending.
        s.on("POST", "/ptl-api/task_management/v1/done_task", call -> {
            JSONObject body = call.json();
            JSONObject task = store.find("tasks", "id", body.optInt("id"));
            if (task == null || task.optInt("taskDoneById") != body.optInt("userId"))
                return StandIn.fail(404, "Task not found");
            boolean done = body.optBoolean("taskDoneByUser");
            long now = System.currentTimeMillis();
            task.put("doneTask", done).put("doneRemarks", body.optString("doneRemarks"))
                    .put("doneAt", done ? now : JSONObject.NULL).put("notDoneAt", done ? JSONObject.NULL : now);
            if (done) task.put("statusDTO", new JSONObject().put("name", "Partially Completed"));
            return StandIn.ok(null);
        });

        s.on("POST", "/ptl-api/task_management/v1/check_task", call -> {
            JSONObject body = call.json();
            JSONObject task = store.find("tasks", "id", body.optInt("id"));
            if (task == null || task.optInt("taskCheckById") != body.optInt("userId"))
                return StandIn.fail(404, "Task not found");
            task.put("checkTask", true).put("checkRemarks", body.optString("checkRemarks"))
                    .put("checkAt", System.currentTimeMillis()).put("statusDTO", new JSONObject().put("name", "Completed"));
            return StandIn.ok(null);
        });
    }
}

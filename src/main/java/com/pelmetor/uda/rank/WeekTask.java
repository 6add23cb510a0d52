/*
 * Parses one weekly task from its task_name, ucoin and progress keys. All three are required, so a
 * missing or mistyped one makes fromJson throw JSONException.
 */
package com.pelmetor.uda.rank;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekTask {
    
    private String taskName;
    private int ucoin;
    private int progress;
    
    /**
     * There is no null check here: a null object fails at the first getString call instead of
     * returning null, which differs from LessonItem.fromJson.
     */
    public static WeekTask fromJson(JSONObject jo) throws JSONException {
        WeekTask task = new WeekTask();
        task.setTaskName(jo.getString("task_name"));
        task.setUcoin(jo.getInt("ucoin"));
        task.setProgress(jo.getInt("progress"));
        
        return task;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setUcoin(int ucoin) {
        this.ucoin = ucoin;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getUcoin() {
        return ucoin;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}

package com.daltedex.smartdialer.retrofit.model.hometown.resultbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The task centre's tasks, and whether the first-comment reward has been received. */
public class TaskCenterAllTasksBean {
    @SerializedName("all_tasks")
    public List<TaskBean> allTasks;
    @SerializedName("first_comment")
    public boolean firstComment;

    @Override
    public String toString() {
        return "TaskCenterAllTasksBean{allTasks=" + (allTasks == null ? 0 : allTasks.size()) + ", firstComment=" + firstComment + "}";
    }
}

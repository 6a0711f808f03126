/*
 * Stores one picture entry as its own Sugar ORM row, keyed to a task, a department and a project,
 * so several rows can share the same three ids.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class BottleneckPicture extends SugarRecord{

    /**
     * Stays 0, like the other two ids, when the JSON omits the key.
     */
    @SerializedName("task_id")
    @Expose
    private int taskId;

    @SerializedName("department_id")
    @Expose
    private int departmentId;

    @SerializedName("project_id")
    @Expose
    private int projectId;

    /**
     * Both the time and the picture are kept as plain strings; nothing here parses the time or
     * checks what the picture string holds.
     */
    @SerializedName("picture_datetime")
    @Expose
    private String pictureDatetime;

    @SerializedName("picture")
    @Expose
    private String picture;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getPictureDatetime() {
        return pictureDatetime;
    }

    public void setPictureDatetime(String pictureDatetime) {
        this.pictureDatetime = pictureDatetime;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}

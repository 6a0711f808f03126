/*
 * Holds one physical-progress item of a project, as listed under physical_progress in Project. It
 * carries quantities, an achieved percentage, title, type, unit and remarks, plus nested lists of
 * bottlenecks and pictures. Gson fills it from snake_case keys, and SugarRecord lets Sugar ORM
 * store it as a row. It ties back to its project and department only through the project_id and
 * department_id values, not an object reference.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.List;

public class Task extends SugarRecord {

    /**
     * achieved_quantity and quantity are Strings. Any ratio such as achieved over planned must
     * parse both first, and either may be null when absent.
     */
    @SerializedName("achieved_quantity")
    @Expose
    private String achievedQuantity;
    @SerializedName("department_id")
    @Expose
    private int departmentId;
    @SerializedName("project_id")
    @Expose
    private int projectId;
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    /**
     * The achieved percentage arrives ready-made from the server as text. Nothing here derives it
     * from the two quantities, so it is not kept in step with them.
     */
    @SerializedName("task_achieved_percentage")
    @Expose
    private String taskAchievedPercentage;
    @SerializedName("task_id")
    @Expose
    private int taskId;
    @SerializedName("task_title")
    @Expose
    private String taskTitle;
    @SerializedName("task_type")
    @Expose
    private String taskType;
    @SerializedName("unit")
    @Expose
    private String unit;
    /**
     * Bottlenecks and pictures start null and stay null when the JSON omits them, so iterate only
     * after a null check. The setters store the given list reference as is.
     */
    @SerializedName("bottlenecks")
    @Expose
    private List<Bottleneck> bottlenecks = null;
    @SerializedName("pictures")
    @Expose
    private List<BottleneckPicture> pictures = null;

    public String getAchievedQuantity() {
        return achievedQuantity;
    }

    public List<Bottleneck> getBottlenecks() {
        return bottlenecks;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public List<BottleneckPicture> getPictures() {
        return pictures;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTaskAchievedPercentage() {
        return taskAchievedPercentage;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getUnit() {
        return unit;
    }

    public void setAchievedQuantity(String achievedQuantity) {
        this.achievedQuantity = achievedQuantity;
    }

    public void setBottlenecks(List<Bottleneck> bottlenecks) {
        this.bottlenecks = bottlenecks;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setPictures(List<BottleneckPicture> pictures) {
        this.pictures = pictures;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTaskAchievedPercentage(String taskAchievedPercentage) {
        this.taskAchievedPercentage = taskAchievedPercentage;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

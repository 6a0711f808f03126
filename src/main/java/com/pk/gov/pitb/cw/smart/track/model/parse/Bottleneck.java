/*
 * Maps one JSON bottleneck object onto a Sugar ORM row and ties it to a task, a department and a
 * project by three int ids. The getters and setters only copy values; nothing here validates the
 * ids or keeps the two status fields consistent.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Bottleneck extends SugarRecord{

    /**
     * The three int ids stay 0 when their key is missing or null in the JSON, because Gson does
     * not assign null to a primitive, so 0 cannot be told apart from an absent id.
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
     * This id is a String, unlike the int ids above, so any text the server sends is kept as it
     * is.
     */
    @SerializedName("bottleneck_id")
    @Expose
    private String bottleneckId;

    @SerializedName("bottleneck_title")
    @Expose
    private String bottleneckTitle;

    @SerializedName("bottleneck_type")
    @Expose
    private String bottleneckType;

    @SerializedName("bottleneck_comment")
    @Expose
    private String bottleneckComment;

    @SerializedName("bottleneck_status_name")
    @Expose
    private String bottleneckStatusName;

    /**
     * The key mixes case and Gson matches keys exactly, so it must stay "bottleneck_status_idFk".
     * This number and the status name above are separate copies: setting one never updates the
     * other.
     */
    @SerializedName("bottleneck_status_idFk")
    @Expose
    private int bottleneckStatusIdFk;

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

    public String getBottleneckId() {
        return bottleneckId;
    }

    public void setBottleneckId(String bottleneckId) {
        this.bottleneckId = bottleneckId;
    }

    public String getBottleneckTitle() {
        return bottleneckTitle;
    }

    public void setBottleneckTitle(String bottleneckTitle) {
        this.bottleneckTitle = bottleneckTitle;
    }

    public String getBottleneckType() {
        return bottleneckType;
    }

    public void setBottleneckType(String bottleneckType) {
        this.bottleneckType = bottleneckType;
    }

    public String getBottleneckComment() {
        return bottleneckComment;
    }

    public void setBottleneckComment(String bottleneckComment) {
        this.bottleneckComment = bottleneckComment;
    }

    public String getBottleneckStatusName() {
        return bottleneckStatusName;
    }

    public void setBottleneckStatusName(String bottleneckStatusName) {
        this.bottleneckStatusName = bottleneckStatusName;
    }

    public int getBottleneckStatusIdFk() {
        return bottleneckStatusIdFk;
    }

    public void setBottleneckStatusIdFk(int bottleneckStatusIdFk) {
        this.bottleneckStatusIdFk = bottleneckStatusIdFk;
    }
}

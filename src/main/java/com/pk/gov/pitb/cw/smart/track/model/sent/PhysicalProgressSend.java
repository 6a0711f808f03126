/*
 * Carries one progress report for a task as Gson fields: the sender, the task and department, the
 * added quantity and its percentage as text, comments, up to four pictures and an AppData record
 * of the device. The SerializedName values are the JSON keys, and every field is marked @Expose,
 * so a Gson built to honour that annotation still writes them all.
 */
package com.pk.gov.pitb.cw.smart.track.model.sent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pk.gov.pitb.cw.smart.track.model.AppData;

/**
 * One physical progress submission; kept as Gson JSON in Unsent.jsonData while offline. The pic
 * fields hold local file paths.
 */
public class PhysicalProgressSend {

    /**
     * Primitive ints default to 0, so an id that is never set is written as 0 rather than left
     * out.
     */
    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("task_id")
    @Expose
    private int taskId;

    @SerializedName("task_name")
    @Expose
    private String taskName;

    @SerializedName("department_id")
    @Expose
    private int departmentId;

    /**
     * Quantities are kept as strings; nothing here parses or range-checks them, so "12.5" and ""
     * are stored alike.
     */
    @SerializedName("add_qty")
    @Expose
    private String addQty;

    @SerializedName("add_qty_percentage")
    @Expose
    private String addQtyPercentage;

    @SerializedName("comments")
    @Expose
    private String comments;

    /**
     * Unset picture slots stay null, and Gson leaves null fields out by default, so a report with
     * only pic1 set carries pic_1 alone.
     */
    @SerializedName("pic_1")
    @Expose
    private String pic1;

    @SerializedName("pic_2")
    @Expose
    private String pic2;

    @SerializedName("pic_3")
    @Expose
    private String pic3;

    @SerializedName("pic_4")
    @Expose
    private String pic4;

    /**
     * The device and time snapshot, for example the record AppUtils.createAppData builds.
     */
    @SerializedName("app_data")
    @Expose
    private AppData appData;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * departmentId has no getter, so Gson reads the field directly when the object is serialized.
     */
    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getAddQty() {
        return addQty;
    }

    public void setAddQty(String addQty) {
        this.addQty = addQty;
    }

    public String getAddQtyPercentage() {
        return addQtyPercentage;
    }

    public void setAddQtyPercentage(String addQtyPercentage) {
        this.addQtyPercentage = addQtyPercentage;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public void setPic4(String pic4) {
        this.pic4 = pic4;
    }

    public AppData getAppData() {
        return appData;
    }

    public void setAppData(AppData appData) {
        this.appData = appData;
    }
}

/*
 * Holds one per-month record of a project, with a month number, a balance and a utilization amount
 * and percentage. Gson fills it by matching each field's @SerializedName key to the snake_case
 * JSON, and extending SugarRecord lets Sugar ORM store it as a table row. The accessors only read
 * and write the fields, with no checks or conversion.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class MonthWise extends SugarRecord {

    /**
     * department_id and project_id are plain ints, not object references, so these rows link to a
     * department and project only by matching values. A key that is missing from the JSON leaves
     * the int at 0.
     */
    @SerializedName("department_id")
    @Expose
    private int departmentId;
    @SerializedName("order_by")
    @Expose
    private int orderBy;
    @SerializedName("pfs_idFk")
    @Expose
    private int pfsIdFk;
    /**
     * Balance, utilization and percentage are stored as unparsed Strings. Callers must parse them
     * before doing arithmetic and must handle null when the key is absent.
     */
    @SerializedName("pfsm_balance")
    @Expose
    private String pfsmBalance;
    @SerializedName("pfsm_id")
    @Expose
    private int pfsmId;
    /**
     * The month is an int whose range is never checked, so whatever number the server sends is
     * kept as is.
     */
    @SerializedName("pfsm_month")
    @Expose
    private int pfsmMonth;
    @SerializedName("pfsm_utilization")
    @Expose
    private String pfsmUtilization;
    @SerializedName("project_id")
    @Expose
    private int projectId;
    @SerializedName("utilizated_percentage")
    @Expose
    private String utilizatedPercentage;


    public int getDepartmentId() {
        return departmentId;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getPfsIdFk() {
        return pfsIdFk;
    }

    public String getPfsmBalance() {
        return pfsmBalance;
    }

    public int getPfsmId() {
        return pfsmId;
    }

    public int getPfsmMonth() {
        return pfsmMonth;
    }

    public String getPfsmUtilization() {
        return pfsmUtilization;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getUtilizatedPercentage() {
        return utilizatedPercentage;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setPfsIdFk(int pfsIdFk) {
        this.pfsIdFk = pfsIdFk;
    }

    public void setPfsmBalance(String pfsmBalance) {
        this.pfsmBalance = pfsmBalance;
    }

    public void setPfsmId(int pfsmId) {
        this.pfsmId = pfsmId;
    }

    public void setPfsmMonth(int pfsmMonth) {
        this.pfsmMonth = pfsmMonth;
    }

    public void setPfsmUtilization(String pfsmUtilization) {
        this.pfsmUtilization = pfsmUtilization;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setUtilizatedPercentage(String utilizatedPercentage) {
        this.utilizatedPercentage = utilizatedPercentage;
    }
}

/*
 * Holds the details of a firm attached to a project: its name, address, contact text and firm id.
 * Gson parses it, and Sugar ORM saves it through SugarRecord. The getters and setters pass values
 * through unchanged.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class ResidentEngineerFirmInfo extends SugarRecord {

    /**
     * A missing department_id or project_id in the JSON leaves the int at 0 rather than null.
     */
    @SerializedName("department_id")
    @Expose
    private int departmentId;
    @SerializedName("firm_address")
    @Expose
    private String firmAddress;
    @SerializedName("firm_contact")
    @Expose
    private String firmContact;
    /**
     * firm_id is a String, while the other ids in this class are ints, so comparing it with
     * numeric ids needs a conversion.
     */
    @SerializedName("firm_id")
    @Expose
    private String firmId;
    @SerializedName("firm_name")
    @Expose
    private String firmName;
    @SerializedName("project_id")
    @Expose
    private int projectId;

    public int getDepartmentId() {
        return departmentId;
    }

    public String getFirmAddress() {
        return firmAddress;
    }

    public String getFirmContact() {
        return firmContact;
    }

    public String getFirmId() {
        return firmId;
    }

    public String getFirmName() {
        return firmName;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setFirmAddress(String firmAddress) {
        this.firmAddress = firmAddress;
    }

    public void setFirmContact(String firmContact) {
        this.firmContact = firmContact;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}

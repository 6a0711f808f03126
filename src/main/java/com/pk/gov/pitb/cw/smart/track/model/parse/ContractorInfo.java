/*
 * Maps one contractor entry from JSON onto a Sugar ORM row, with int project and department ids
 * that tie it to a project, and String fields for the contractor's id, name, contact and address.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class ContractorInfo extends SugarRecord{

    /**
     * Both int ids default to 0 when their keys are absent, for example when the entry sits inside
     * a Brief list whose objects omit them.
     */
    @SerializedName("project_id")
    @Expose
    private int projectId;

    @SerializedName("department_id")
    @Expose
    private int departmentId;

    /**
     * The contractor id is a String while the project and department ids are ints, so it may hold
     * non-numeric text and is compared with equals, not ==.
     */
    @SerializedName("contractor_id")
    @Expose
    private String contractorId;

    @SerializedName("contractor_name")
    @Expose
    private String contractorName;

    @SerializedName("contractor_contact")
    @Expose
    private String contractorContact;

    @SerializedName("contractor_address")
    @Expose
    private String contractorAddress;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getContractorId() {
        return contractorId;
    }

    public void setContractorId(String contractorId) {
        this.contractorId = contractorId;
    }

    public String getContractorName() {
        return contractorName;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public String getContractorContact() {
        return contractorContact;
    }

    public void setContractorContact(String contractorContact) {
        this.contractorContact = contractorContact;
    }

    public String getContractorAddress() {
        return contractorAddress;
    }

    public void setContractorAddress(String contractorAddress) {
        this.contractorAddress = contractorAddress;
    }
}

/*
 * Maps one project summary from JSON onto a Sugar ORM row, with identifiers, department names,
 * costs and dates as flat fields, plus three nested lists of locations, contractors and
 * engineering firms. Gson fills the fields by their @SerializedName keys, and the nested element
 * types are built the same way. The accessors only read or replace fields, so any parsing of the
 * amounts or dates is left to the caller.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.List;

public class Brief extends SugarRecord{

    /**
     * Stays 0 when "project_id" is missing or null, since Gson does not assign null to an int.
     */
    @SerializedName("project_id")
    @Expose
    private int projectId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The executing and sponsoring departments arrive as names, while departmentId below is the
     * only numeric department reference; nothing here links the names to that id.
     */
    @SerializedName("executing_department")
    @Expose
    private String executingDepartment;

    @SerializedName("sponsoring_department")
    @Expose
    private String sponsoringDepartment;

    @SerializedName("department_id")
    @Expose
    private int departmentId;

    /**
     * Budget and cost figures are Strings, so a value such as "1,200.5", or an empty string,
     * passes through unchanged; comparing or summing them needs the caller to parse them first.
     */
    @SerializedName("project_budget")
    @Expose
    private String projectBudget;

    @SerializedName("project_total_cost")
    @Expose
    private String projectTotalCost;

    @SerializedName("adp_gs_no")
    @Expose
    private String adpGsNo;

    /**
     * The revised cost is a separate field from the total cost above; setting one does not replace
     * the other.
     */
    @SerializedName("project_total_revised_cost")
    @Expose
    private String projectTotalRevisedCost;

    @SerializedName("admin_approval_cost")
    @Expose
    private String adminApprovalCost;

    /**
     * Every date field in this class is a String with no format enforced, so its layout is
     * whatever the server sends, and sorting the dates as text only works if that layout is
     * fixed-width and year-first.
     */
    @SerializedName("administrative_approval_date")
    @Expose
    private String administrativeApprovalDate;

    @SerializedName("approving_forum")
    @Expose
    private String approvingForum;

    @SerializedName("technical_sanction_date")
    @Expose
    private String technicalSanctionDate;

    @SerializedName("revised_admin_approval_date")
    @Expose
    private String revisedAdminApprovalDate;

    @SerializedName("project_planned_completion_date")
    @Expose
    private String projectPlannedCompletionDate;

    @SerializedName("date_of_issuance_of_acceptance_letter")
    @Expose
    private String dateOfIssuanceOfAcceptanceLetter;

    @SerializedName("contract_agreement_amount")
    @Expose
    private String contractAgreementAmount;

    @SerializedName("project_start_date")
    @Expose
    private String projectStartDate;

    /**
     * Duration and gestation are also text, so any unit they carry stays part of the string.
     */
    @SerializedName("project_planned_duration")
    @Expose
    private String projectPlannedDuration;

    @SerializedName("project_gestation")
    @Expose
    private String projectGestation;

    /**
     * Each list stays null when its key is absent from the JSON and becomes an empty list for an
     * empty array, so callers must check for null before iterating.
     */
    @SerializedName("project_locations")
    @Expose
    private List<ProjectLocation> projectLocations = null;

    /**
     * Each ContractorInfo has its own project_id and department_id, which Gson fills only from
     * keys inside each nested object; they are not copied from this Brief.
     */
    @SerializedName("contractor_info")
    @Expose
    private List<ContractorInfo> contractorInfo = null;

    @SerializedName("resident_engineer_firm_info")
    @Expose
    private List<ResidentEngineerFirmInfo> residentEngineerFirmInfo = null;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExecutingDepartment() {
        return executingDepartment;
    }

    public void setExecutingDepartment(String executingDepartment) {
        this.executingDepartment = executingDepartment;
    }

    public String getSponsoringDepartment() {
        return sponsoringDepartment;
    }

    public void setSponsoringDepartment(String sponsoringDepartment) {
        this.sponsoringDepartment = sponsoringDepartment;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getProjectBudget() {
        return projectBudget;
    }

    public void setProjectBudget(String projectBudget) {
        this.projectBudget = projectBudget;
    }

    public String getProjectTotalCost() {
        return projectTotalCost;
    }

    public void setProjectTotalCost(String projectTotalCost) {
        this.projectTotalCost = projectTotalCost;
    }

    public String getAdpGsNo() {
        return adpGsNo;
    }

    public void setAdpGsNo(String adpGsNo) {
        this.adpGsNo = adpGsNo;
    }

    public String getProjectTotalRevisedCost() {
        return projectTotalRevisedCost;
    }

    public void setProjectTotalRevisedCost(String projectTotalRevisedCost) {
        this.projectTotalRevisedCost = projectTotalRevisedCost;
    }

    public String getAdminApprovalCost() {
        return adminApprovalCost;
    }

    public void setAdminApprovalCost(String adminApprovalCost) {
        this.adminApprovalCost = adminApprovalCost;
    }

    public String getAdministrativeApprovalDate() {
        return administrativeApprovalDate;
    }

    public void setAdministrativeApprovalDate(String administrativeApprovalDate) {
        this.administrativeApprovalDate = administrativeApprovalDate;
    }

    public String getApprovingForum() {
        return approvingForum;
    }

    public void setApprovingForum(String approvingForum) {
        this.approvingForum = approvingForum;
    }

    public String getTechnicalSanctionDate() {
        return technicalSanctionDate;
    }

    public void setTechnicalSanctionDate(String technicalSanctionDate) {
        this.technicalSanctionDate = technicalSanctionDate;
    }

    public String getRevisedAdminApprovalDate() {
        return revisedAdminApprovalDate;
    }

    public void setRevisedAdminApprovalDate(String revisedAdminApprovalDate) {
        this.revisedAdminApprovalDate = revisedAdminApprovalDate;
    }

    public String getProjectPlannedCompletionDate() {
        return projectPlannedCompletionDate;
    }

    public void setProjectPlannedCompletionDate(String projectPlannedCompletionDate) {
        this.projectPlannedCompletionDate = projectPlannedCompletionDate;
    }

    public String getDateOfIssuanceOfAcceptanceLetter() {
        return dateOfIssuanceOfAcceptanceLetter;
    }

    public void setDateOfIssuanceOfAcceptanceLetter(String dateOfIssuanceOfAcceptanceLetter) {
        this.dateOfIssuanceOfAcceptanceLetter = dateOfIssuanceOfAcceptanceLetter;
    }

    public String getContractAgreementAmount() {
        return contractAgreementAmount;
    }

    public void setContractAgreementAmount(String contractAgreementAmount) {
        this.contractAgreementAmount = contractAgreementAmount;
    }

    public String getProjectStartDate() {
        return projectStartDate;
    }

    public void setProjectStartDate(String projectStartDate) {
        this.projectStartDate = projectStartDate;
    }

    public String getProjectPlannedDuration() {
        return projectPlannedDuration;
    }

    public void setProjectPlannedDuration(String projectPlannedDuration) {
        this.projectPlannedDuration = projectPlannedDuration;
    }

    public String getProjectGestation() {
        return projectGestation;
    }

    public void setProjectGestation(String projectGestation) {
        this.projectGestation = projectGestation;
    }

    /**
     * Returns the list held by this object, not a copy, so adding or removing entries through the
     * result changes this Brief.
     */
    public List<ProjectLocation> getProjectLocations() {
        return projectLocations;
    }

    /**
     * Stores the given reference as it is: later changes to the caller's list show up here, and
     * passing null clears the locations.
     */
    public void setProjectLocations(List<ProjectLocation> projectLocations) {
        this.projectLocations = projectLocations;
    }

    public List<ContractorInfo> getContractorInfo() {
        return contractorInfo;
    }

    public void setContractorInfo(List<ContractorInfo> contractorInfo) {
        this.contractorInfo = contractorInfo;
    }

    /**
     * Follows the same rule as the other list getters: the caller receives this Brief's own list.
     */
    public List<ResidentEngineerFirmInfo> getResidentEngineerFirmInfo() {
        return residentEngineerFirmInfo;
    }

    public void setResidentEngineerFirmInfo(List<ResidentEngineerFirmInfo> residentEngineerFirmInfo) {
        this.residentEngineerFirmInfo = residentEngineerFirmInfo;
    }
}

/*
 * Maps one project's financial figures from JSON onto a Sugar ORM row: department and project ids,
 * the original and revised costs with their approval dates, an expenditure total and a percentage,
 * plus nested per-year and per-month lists. Every amount, date and percentage is text, so any
 * arithmetic on them needs the caller to parse them first. The accessors only read or replace
 * fields.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.List;

public class FinancialStatus extends SugarRecord{

    /**
     * Both ids stay 0 when their keys are missing or null, since Gson does not write null into an
     * int.
     */
    @SerializedName("department_id")
    @Expose
    private int departmentId;

    @SerializedName("project_id")
    @Expose
    private int projectId;

    @SerializedName("project_total_cost")
    @Expose
    private String projectTotalCost;

    @SerializedName("administrative_approval_date")
    @Expose
    private String administrativeApprovalDate;

    @SerializedName("project_total_revised_cost")
    @Expose
    private String projectTotalRevisedCost;

    /**
     * The Java name differs from the JSON key "revised_admin_approval_date". The annotation alone
     * binds the two, so renaming the field leaves parsing unchanged as long as the annotation
     * stays.
     */
    @SerializedName("revised_admin_approval_date")
    @Expose
    private String revisedAdministrativeApprovalDate;

    @SerializedName("expenditure_total")
    @Expose
    private String expenditureTotal;

    /**
     * A single string kept alongside the year-wise list; nothing here computes it from the
     * yearWise entries, so the two can disagree.
     */
    @SerializedName("percentage_year_wise")
    @Expose
    private String percentageYearWise;

    @SerializedName("year_wise")
    @Expose
    private List<YearWise> yearWise = null;

    /**
     * Both lists are null when their key is absent and empty for an empty array. The getters hand
     * out the stored list itself, so edits made through them change this object.
     */
    @SerializedName("month_wise")
    @Expose
    private List<MonthWise> monthWise = null;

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

    public String getProjectTotalCost() {
        return projectTotalCost;
    }

    public void setProjectTotalCost(String projectTotalCost) {
        this.projectTotalCost = projectTotalCost;
    }

    public String getAdministrativeApprovalDate() {
        return administrativeApprovalDate;
    }

    public void setAdministrativeApprovalDate(String administrativeApprovalDate) {
        this.administrativeApprovalDate = administrativeApprovalDate;
    }

    public String getProjectTotalRevisedCost() {
        return projectTotalRevisedCost;
    }

    public void setProjectTotalRevisedCost(String projectTotalRevisedCost) {
        this.projectTotalRevisedCost = projectTotalRevisedCost;
    }

    public String getRevisedAdministrativeApprovalDate() {
        return revisedAdministrativeApprovalDate;
    }

    public void setRevisedAdministrativeApprovalDate(String revisedAdministrativeApprovalDate) {
        this.revisedAdministrativeApprovalDate = revisedAdministrativeApprovalDate;
    }

    public String getExpenditureTotal() {
        return expenditureTotal;
    }

    public void setExpenditureTotal(String expenditureTotal) {
        this.expenditureTotal = expenditureTotal;
    }

    public String getPercentageYearWise() {
        return percentageYearWise;
    }

    public void setPercentageYearWise(String percentageYearWise) {
        this.percentageYearWise = percentageYearWise;
    }

    public List<YearWise> getYearWise() {
        return yearWise;
    }

    public void setYearWise(List<YearWise> yearWise) {
        this.yearWise = yearWise;
    }

    public List<MonthWise> getMonthWise() {
        return monthWise;
    }

    public void setMonthWise(List<MonthWise> monthWise) {
        this.monthWise = monthWise;
    }
}

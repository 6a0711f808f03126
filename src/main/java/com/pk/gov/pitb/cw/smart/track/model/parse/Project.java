/*
 * Describes one project as Gson parses it from JSON: scalar ids and text fields, a nested brief
 * and financial status object, and lists of tasks and bottlenecks. Extending SugarRecord lets
 * Sugar ORM save the instance as a table row. Nothing here validates, copies or derives values.
 * The lists returned by getters or given to setters are the same references the caller holds, so
 * changes made through either side show up on the other.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.List;

public class Project extends SugarRecord {

    /**
     * Brief and FinancialStatus are nested JSON objects that are deserialized into their own
     * types. Either stays null if the server omits its key.
     */
    @SerializedName("brief")
    @Expose
    private Brief brief;
    @SerializedName("department_id")
    @Expose
    private int departmentId;
    @SerializedName("financial_status")
    @Expose
    private FinancialStatus financialStatus;
    /**
     * parent_project_id links a sub-project to its parent by value. An absent key leaves it at 0,
     * which this class cannot tell apart from an explicit 0.
     */
    @SerializedName("parent_project_id")
    @Expose
    private int parentProjectId;
    /**
     * Budget, gestation, overall percentage and even sub_projects_count are Strings, so counting
     * or comparing them needs parsing first.
     */
    @SerializedName("project_budget")
    @Expose
    private String projectBudget;
    @SerializedName("project_gestation")
    @Expose
    private String projectGestation;
    @SerializedName("project_id")
    @Expose
    private int projectId;
    @SerializedName("project_name")
    @Expose
    private String projectName;
    @SerializedName("project_overall_percentage")
    @Expose
    private String projectOverallPercentage;
    @SerializedName("sub_projects_count")
    @Expose
    private String subProjectsCount;
    /**
     * This list is filled from the JSON key physical_progress, not tasks. Changing the annotation
     * would leave the list null without any parse error.
     */
    @SerializedName("physical_progress")
    @Expose
    private List<Task> tasks = null;
    /**
     * Both lists start null and stay null when their key is absent, so callers must null-check
     * before iterating.
     */
    @SerializedName("project_bottlenecks")
    @Expose
    private List<Bottleneck> projectBottlenecks = null;

    public Brief getBrief() {
        return brief;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public FinancialStatus getFinancialStatus() {
        return financialStatus;
    }

    public int getParentProjectId() {
        return parentProjectId;
    }

    public List<Bottleneck> getProjectBottlenecks() {
        return projectBottlenecks;
    }

    public String getProjectBudget() {
        return projectBudget;
    }

    public String getProjectGestation() {
        return projectGestation;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectOverallPercentage() {
        return projectOverallPercentage;
    }

    public String getSubProjectsCount() {
        return subProjectsCount;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setBrief(Brief brief) {
        this.brief = brief;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setFinancialStatus(FinancialStatus financialStatus) {
        this.financialStatus = financialStatus;
    }

    public void setParentProjectId(int parentProjectId) {
        this.parentProjectId = parentProjectId;
    }

    public void setProjectBottlenecks(List<Bottleneck> projectBottlenecks) {
        this.projectBottlenecks = projectBottlenecks;
    }

    public void setProjectBudget(String projectBudget) {
        this.projectBudget = projectBudget;
    }

    public void setProjectGestation(String projectGestation) {
        this.projectGestation = projectGestation;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectOverallPercentage(String projectOverallPercentage) {
        this.projectOverallPercentage = projectOverallPercentage;
    }

    public void setSubProjectsCount(String subProjectsCount) {
        this.subProjectsCount = subProjectsCount;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

}

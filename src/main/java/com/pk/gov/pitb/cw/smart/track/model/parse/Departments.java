/*
 * Maps one department from JSON onto a Sugar ORM row, with its id, its name, a flag string, a
 * budget string, a project count and a nested list of Project objects built by Gson.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.List;

public class Departments extends SugarRecord{

    @SerializedName("department_id")
    @Expose
    private int departmentId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Kept as a String, not a boolean, so callers compare the text themselves; the value is not
     * interpreted here.
     */
    @SerializedName("is_department")
    @Expose
    private String isDepartment;

    @SerializedName("budget")
    @Expose
    private String budget;

    /**
     * The count is read from its own key and is never derived from projects, so it can differ from
     * projects.size(); projects stays null when its key is absent, even if the count is above 0.
     */
    @SerializedName("projects_count")
    @Expose
    private int projectsCount;

    @SerializedName("projects")
    @Expose
    private List<Project> projects = null;

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsDepartment() {
        return isDepartment;
    }

    public void setIsDepartment(String isDepartment) {
        this.isDepartment = isDepartment;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public int getProjectsCount() {
        return projectsCount;
    }

    public void setProjectsCount(int projectsCount) {
        this.projectsCount = projectsCount;
    }

    public List<Project> getProjects() {
        return projects;
    }

    public void setProjects(List<Project> projects) {
        this.projects = projects;
    }
}

/*
 * Holds one district and tehsil name pair for a project. Gson parses it from snake_case JSON keys,
 * and Sugar ORM persists it as a row through SugarRecord.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class ProjectLocation extends SugarRecord {

    /**
     * department_id and project_id tie this row to its project by value only. Nothing here
     * enforces uniqueness, so several rows can share one project_id.
     */
    @SerializedName("department_id")
    @Expose
    private int departmentId;
    @SerializedName("district_name")
    @Expose
    private String districtName;
    @SerializedName("project_id")
    @Expose
    private int projectId;
    @SerializedName("tehsil_name")
    @Expose
    private String tehsilName;

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getTehsilName() {
        return tehsilName;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setTehsilName(String tehsilName) {
        this.tehsilName = tehsilName;
    }
}

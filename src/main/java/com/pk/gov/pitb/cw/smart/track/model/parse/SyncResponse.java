/*
 * Top-level payload of a sync call, which Gson fills from the bottleneck_status, data and user
 * keys. It extends ApiResponse rather than SugarRecord, so the object itself is not stored through
 * Sugar ORM.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pk.gov.pitb.cw.smart.track.response.ApiResponse;

import java.util.List;

public class SyncResponse extends ApiResponse {

    @SerializedName("bottleneck_status")
    @Expose
    private List<BottleneckStatus> bottleneckStatus = null;
    /**
     * The JSON key is data, not departments. If that key is absent, the list stays null.
     */
    @SerializedName("data")
    @Expose
    private List<Departments> departments = null;
    @SerializedName("user")
    @Expose
    private User user;

    public List<BottleneckStatus> getBottleneckStatus() {
        return bottleneckStatus;
    }

    public List<Departments> getDepartments() {
        return departments;
    }

    public User getUser() {
        return user;
    }

    public void setBottleneckStatus(List<BottleneckStatus> bottleneckStatus) {
        this.bottleneckStatus = bottleneckStatus;
    }

    public void setDepartments(List<Departments> departments) {
        this.departments = departments;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

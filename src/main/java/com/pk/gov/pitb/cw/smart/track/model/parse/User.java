/*
 * Holds a user's id, full name and two permission flags as Gson parses them. The object can be
 * stored through Sugar ORM because it extends SugarRecord.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class User extends SugarRecord {

    /**
     * Both flags are primitive booleans, so a missing can_post or can_view key reads as false
     * rather than null.
     */
    @SerializedName("can_post")
    @Expose
    private boolean canPost;
    @SerializedName("can_view")
    @Expose
    private boolean canView;
    @SerializedName("user_fullname")
    @Expose
    private String userFullname;
    @SerializedName("user_id")
    @Expose
    private int userId;

    public boolean getCanPost() {
        return canPost;
    }

    public boolean getCanView() {
        return canView;
    }

    public String getUserFullname() {
        return userFullname;
    }

    public int getUserId() {
        return userId;
    }

    public void setCanPost(boolean canPost) {
        this.canPost = canPost;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    public void setUserFullname(String userFullname) {
        this.userFullname = userFullname;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

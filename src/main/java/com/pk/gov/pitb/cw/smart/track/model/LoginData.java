package com.pk.gov.pitb.cw.smart.track.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

/**
 * Sugar ORM record of the credentials of the last login, sent again as the "data" part of a sync.
 */
public class LoginData extends SugarRecord {

    /**
     * Sugar ORM stores both fields as columns. Gson writes them under the names user_name and
     * password.
     */
    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("password")
    @Expose
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Pairs a name with a scheme string for Gson binding under the keys "name" and "scheme"; it is a
 * plain object, not a SugarRecord, so it has no table of its own.
 */
package com.pk.gov.pitb.cw.smart.track.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Department {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("scheme")
    @Expose
    private String scheme;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}

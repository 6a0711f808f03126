/*
 * Holds six string fields that Gson binds to the snake_case keys named in each @SerializedName,
 * and its getters and setters are its only behaviour. It does not extend SugarRecord, so an
 * instance lives only in memory or in the JSON it is written to or read from.
 */
package com.pk.gov.pitb.cw.smart.track.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppData {

    /**
     * Every value, including the time and the location, is kept as raw text, so no format is
     * checked here; the getter returns whatever string the JSON carried, or null when the key was
     * absent.
     */
    @SerializedName("date_time")
    @Expose
    private String dateTime;

    @SerializedName("imei_number")
    @Expose
    private String imeiNumber;

    @SerializedName("app_version")
    @Expose
    private String appVersion;

    @SerializedName("package_name")
    @Expose
    private String packageName;

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("location")
    @Expose
    private String location;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getImeiNumber() {
        return imeiNumber;
    }

    public void setImeiNumber(String imeiNumber) {
        this.imeiNumber = imeiNumber;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}

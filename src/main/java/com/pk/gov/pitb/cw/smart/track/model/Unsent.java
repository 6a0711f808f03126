/*
 * Keeps a target URL, a method label, a type, a JSON body string, a time string and a tag together
 * in one Sugar ORM row, so the whole request can be stored with save() and read back later. Gson
 * binds the same fields by their snake_case keys.
 */
package com.pk.gov.pitb.cw.smart.track.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Unsent extends SugarRecord{

    @SerializedName("submit_url")
    @Expose
    private String submitUrl;

    @SerializedName("method_type")
    @Expose
    private String methodType;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("json_data")
    @Expose
    private String jsonData;

    @SerializedName("date_time")
    @Expose
    private String dateTime;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Declared after the first accessors; where a field sits has no effect on Gson key matching,
     * which is driven by the field and its annotation alone.
     */
    @SerializedName("tag")
    @Expose
    private String tag;

    public String getSubmitUrl() {
        return submitUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    public String getMethodType() {
        return methodType;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

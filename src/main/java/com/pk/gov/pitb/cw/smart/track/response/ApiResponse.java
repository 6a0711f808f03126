/*
 * Holds the outcome of an API call: Gson fills status, code and message from JSON through
 * @SerializedName, while requestCode, throwable and Exception carry call context and errors
 * through the setters. Being Serializable lets it be put into an Intent or Bundle.
 */
package com.pk.gov.pitb.cw.smart.track.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse implements Serializable {

    @SerializedName("status")
    private boolean status;

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    /**
     * Unannotated fields, read and written here only through the getters and setters below.
     */
    private int requestCode;
    private Throwable throwable;
    private Exception Exception;

    public int getCode() {
        return code;
    }

    public Exception getException() {
        return Exception;
    }

    public String getMessage() {
        return message;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean getStatus() {
        return status;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setException(Exception exception) {
        this.Exception = exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}

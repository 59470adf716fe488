/*
 * Holds the code and message of the status block carried by every answer type below; code is text,
 * so it is compared as a string.
 */
package com.uu.uuzixun.model;

/**
 * Answer status of every API call: code "0" is success.
 */
public class Status {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

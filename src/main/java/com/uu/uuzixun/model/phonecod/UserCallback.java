/*
 * Response pairing a Status with a User in data; both references are stored as given and stay null
 * until their setters run.
 */
package com.uu.uuzixun.model.phonecod;

import com.uu.uuzixun.model.Status;
import com.uu.uuzixun.model.User;

public class UserCallback {
    private Status status;
    private User data;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}

/*
 * Response pairing a Status with one UpdateEntity in data; each stays null until its setter runs
 * and is returned unchanged.
 */
package com.uu.uuzixun.model.update;

import com.uu.uuzixun.model.Status;

public class UpdateCallback {
    private Status status;
    private UpdateEntity data;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public UpdateEntity getData() {
        return data;
    }

    public void setData(UpdateEntity data) {
        this.data = data;
    }
}

/*
 * Plain holder for a login response, pairing a Status with an AfterLoginEntity payload through
 * getters and setters, with no logic of its own.
 */
package com.uu.uuzixun.model.single;

import com.uu.uuzixun.model.Status;

public class AfterLoginCallback {
    private Status status;
    private AfterLoginEntity data;

    public Status getStatus() {
        return status;
    }

    public void setData(AfterLoginEntity afterLoginEntity) {
        this.data = afterLoginEntity;
    }

    public AfterLoginEntity getData() {
        return data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}

/*
 * Answer holder with the status block and a GHInfo whose info part carries the picture, title and
 * description.
 */
package com.uu.uuzixun.model.gh;

import com.uu.uuzixun.model.Status;

public class GHInfoCallback {
    private Status status;
    private GHInfo data;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public GHInfo getData() {
        return data;
    }

    public void setData(GHInfo data) {
        this.data = data;
    }
}

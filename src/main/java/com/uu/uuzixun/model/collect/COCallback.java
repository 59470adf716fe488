/*
 * Answer holder with only a status block, for calls that return no data.
 */
package com.uu.uuzixun.model.collect;

import com.uu.uuzixun.model.Status;

public class COCallback {
    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}

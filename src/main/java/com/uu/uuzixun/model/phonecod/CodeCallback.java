/*
 * Response that carries only a Status, null until setStatus runs.
 */
package com.uu.uuzixun.model.phonecod;

import com.uu.uuzixun.model.Status;

public class CodeCallback {
    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}

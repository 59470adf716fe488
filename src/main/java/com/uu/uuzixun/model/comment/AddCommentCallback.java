/*
 * Answer to posting a comment: the status block and the created Comment, which stays null when the
 * answer carries no data.
 */
package com.uu.uuzixun.model.comment;

import com.uu.uuzixun.model.Status;

public class AddCommentCallback {
    private Status status;
    private Comment data;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Comment getData() {
        return data;
    }

    public void setData(Comment data) {
        this.data = data;
    }
}

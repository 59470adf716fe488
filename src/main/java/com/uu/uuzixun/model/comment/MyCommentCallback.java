/*
 * Answer holder for a page of the user's own comments: the status block, a MyCommentEntity list
 * and the Next object sent with it; it has the same shape as CommentCallback with a different item
 * type.
 */
package com.uu.uuzixun.model.comment;

import com.uu.uuzixun.model.Status;
import com.uu.uuzixun.model.news.Next;
import java.util.List;

public class MyCommentCallback {
    private Status status;
    private List<MyCommentEntity> data;
    private Next next;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<MyCommentEntity> getData() {
        return data;
    }

    public void setData(List<MyCommentEntity> data) {
        this.data = data;
    }

    public Next getNext() {
        return next;
    }

    public void setNext(Next next) {
        this.next = next;
    }
}

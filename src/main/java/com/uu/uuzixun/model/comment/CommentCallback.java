/*
 * Answer holder for a page of comments on an article: the status block, the Comment list, and the
 * Next object sent with it.
 */
package com.uu.uuzixun.model.comment;

import com.uu.uuzixun.model.Status;
import com.uu.uuzixun.model.news.Next;
import java.util.List;

public class CommentCallback {
    private Status status;
    private List<Comment> data;
    /**
     * next stays null when the answer has none.
     */
    private Next next;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<Comment> getData() {
        return data;
    }

    public void setData(List<Comment> data) {
        this.data = data;
    }

    public Next getNext() {
        return next;
    }

    public void setNext(Next next) {
        this.next = next;
    }
}

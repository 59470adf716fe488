/*
 * Answer holder for a page of list items: the status block, the NewsEntity list and the Next
 * object sent with it; data stays null when the answer has no list.
 */
package com.uu.uuzixun.model.news;

import com.uu.uuzixun.model.Status;
import java.util.List;

public class NewsCallback {
    private Status status;
    private List<NewsEntity> data;
    private Next next;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<NewsEntity> getData() {
        return data;
    }

    public void setData(List<NewsEntity> data) {
        this.data = data;
    }

    public Next getNext() {
        return next;
    }

    public void setNext(Next next) {
        this.next = next;
    }
}

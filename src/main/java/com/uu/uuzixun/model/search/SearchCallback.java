/*
 * Search response: a Status, a list of NewsEntity results and an int offset, each returned as set.
 * The list is shared with whoever set it and stays null until then; offset, a primitive, reads 0
 * when never set.
 */
package com.uu.uuzixun.model.search;

import com.uu.uuzixun.model.Status;
import com.uu.uuzixun.model.news.NewsEntity;
import java.util.List;

public class SearchCallback {
    private Status status;
    private List<NewsEntity> data;
    private int offset;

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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}

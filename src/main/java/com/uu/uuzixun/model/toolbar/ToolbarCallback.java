/*
 * Response pairing a Status with a list of ToolBar beans; both references are kept as given, so
 * callers share the list, and stay null until set.
 */
package com.uu.uuzixun.model.toolbar;

import com.uu.uuzixun.model.Status;
import db.bean.ToolBar;
import java.util.List;

public class ToolbarCallback {
    private Status status;
    private List<ToolBar> data;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<ToolBar> getData() {
        return data;
    }

    public void setData(List<ToolBar> data) {
        this.data = data;
    }
}

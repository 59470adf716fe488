/*
 * Holds a list of strings, returned as the very reference last set.
 */
package com.uu.uuzixun.model.search;

import java.util.List;

public class HotWordCallback {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}

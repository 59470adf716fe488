/*
 * Holds one catname string, null until set and returned unchanged.
 */
package com.uu.uuzixun.model.toolbar;

public class SubEntity {
    private String catname;

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }
}

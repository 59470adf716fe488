/*
 * One picture URL of a list item; it is Serializable so that NewsEntity's imglist can be
 * serialized with it.
 */
package com.uu.uuzixun.model.news;

import java.io.Serializable;

public class ImageUrl implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

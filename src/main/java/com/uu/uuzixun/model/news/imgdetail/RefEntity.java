/*
 * Plain holder of an aid number, a pic string and a title string, each returned as set; aid reads
 * 0 and the strings null until set.
 */
package com.uu.uuzixun.model.news.imgdetail;

public class RefEntity {
    private long aid;
    private String pic;
    private String title;

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

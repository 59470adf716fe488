/*
 * Data holder for one entry with a display type, title, target, picture and description; only
 * showType is numeric, and the rest are strings kept as received.
 */
package com.uu.uuzixun.model.checkGH;

public class CheckGHEntity {
    /**
     * showType is 0 when the answer omits it, since an int field cannot be null.
     */
    private int showType;
    private String title;
    private String target;
    private String pic;
    private String descr;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}

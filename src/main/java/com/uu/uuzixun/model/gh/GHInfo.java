/*
 * Wraps one InfoEntity holding a picture, title and description; the outer object gives the info
 * field its own level in the answer.
 */
package com.uu.uuzixun.model.gh;

public class GHInfo {
    private InfoEntity info;

    public InfoEntity getInfo() {
        return info;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    /**
     * Static nested, so a parser can build it without an outer GHInfo instance.
     */
    public static class InfoEntity {
        private String pic;
        private String title;
        private String descr;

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

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }
    }
}

/*
 * Holder for one comment on an article: author name and icon, text, a prebuilt time label, the
 * praise count and whether the user praised it, plus a local flag.
 */
package com.uu.uuzixun.model.comment;

/**
 * A comment on an article. flag is local: 0 heads the hot ones, 1 the newest ones, -1 neither.
 */
public class Comment {
    private long id;
    /**
     * aid is a long here, while NewsEntity keeps aid as a String, so matching the two needs a
     * conversion.
     */
    private long aid;
    private String uname;
    private String icon;
    private String content;
    /**
     * timedesc is stored as text ready to show; nothing here computes it.
     */
    private String timedesc;
    private int praiseCnt;
    private boolean isPraised;
    /**
     * The initializer sets -1 on every new object, so a comment never given a flag is treated as
     * neither.
     */
    private int flag = -1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimedesc() {
        return timedesc;
    }

    public void setTimedesc(String timedesc) {
        this.timedesc = timedesc;
    }

    public int getPraiseCnt() {
        return praiseCnt;
    }

    public void setPraiseCnt(int praiseCnt) {
        this.praiseCnt = praiseCnt;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setIsPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}

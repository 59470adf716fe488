/*
 * Holds one of the user's comments together with the article fields copied in beside it: ids,
 * texts, picture URLs, video data, counters and sizes. Everything is plain get and set with no
 * logic; values are kept exactly as parsed, and only UDState has a starting value of its own.
 */
package com.uu.uuzixun.model.comment;

/**
 * One of the user's own comments, with the article it is on. UDState is local: -1 none, 0 up, 1 down.
 * Fields of the answer that the screen does not read are skipped.
 */
@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class MyCommentEntity {
    /**
     * id, docid and aid are three separate long values; nothing here enforces any relation between
     * them.
     */
    private long id;
    private long docid;
    /**
     * aid is a long here but a String in NewsEntity, so the two can be compared only after
     * conversion.
     */
    private long aid;
    /**
     * created and publishTime are text as received; UiUtils.getTimedesc accepts such text and
     * turns a numeric one into a relative label.
     */
    private String created;
    private String uname;
    private String icon;
    private String content;
    private String title;
    private String summary;
    /**
     * pic, bigPic, cutPic and downloadPic are separate URL strings; NewsEntity names the last one
     * downPic.
     */
    private String pic;
    private String bigPic;
    private String cutPic;
    private String downloadPic;
    private String videoUrl;
    /**
     * duration is text, so any arithmetic on it needs parsing first.
     */
    private String duration;
    private String from;
    private String fromPic;
    private String publishTime;
    private String shareUrl;
    /**
     * type is 0 when the answer lacks it, which cannot be told apart from a real type 0.
     */
    private int type;
    /**
     * visitCount and collectCount are plain ints that nothing here keeps in step with hasCol.
     */
    private int visitCount;
    private int collectCount;
    /**
     * width and height are 0 when absent, so a ratio built from them needs a zero check first.
     */
    private int width;
    private int height;
    /**
     * up and down are counters kept apart from UDState, so changing one does not update the other.
     */
    private int up;
    private int down;
    /**
     * hasCol defaults to false, the same as an explicit false from the answer.
     */
    private boolean hasCol;
    /**
     * The initializer runs on every new object, parsed ones included, so UDState is -1 until
     * something sets it.
     */
    private int UDState = -1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDocid() {
        return docid;
    }

    public void setDocid(long docid) {
        this.docid = docid;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getCutPic() {
        return cutPic;
    }

    public void setCutPic(String cutPic) {
        this.cutPic = cutPic;
    }

    public String getDownloadPic() {
        return downloadPic;
    }

    public void setDownloadPic(String downloadPic) {
        this.downloadPic = downloadPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromPic() {
        return fromPic;
    }

    public void setFromPic(String fromPic) {
        this.fromPic = fromPic;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public boolean isHasCol() {
        return hasCol;
    }

    public void setHasCol(boolean hasCol) {
        this.hasCol = hasCol;
    }

    public int getUdState() {
        return UDState;
    }

    public void setUDState(int UDState) {
        this.UDState = UDState;
    }
}

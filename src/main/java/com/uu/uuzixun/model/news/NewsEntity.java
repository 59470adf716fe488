/*
 * Holds one list item as parsed from the answer, with the fields that list screens and the share
 * helper read. It is pure data, with getters and setters only and no checks. Because it is
 * Serializable, the whole item, local fields included, can be written by Java serialization, for
 * example into an Intent extra, as one object.
 */
package com.uu.uuzixun.model.news;

import com.uu.uuzixun.model.search.IndEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A list item (article, pictures, joke, video...). UDState (-1 none, 0 up, 1 down), select (read) and gifClick are local.
 */
public class NewsEntity implements Serializable {
    /**
     * id is a long while aid is a String; ShareUtils.share takes aid as a String, so this value
     * can be passed to it unchanged.
     */
    private long id;
    private String aid;
    /**
     * type is 0 when the answer omits it; nothing here limits it to known values.
     */
    private int type;
    private String title;
    private String summary;
    private String from;
    private String fromPic;
    private String pic;
    private String bigPic;
    private String cutPic;
    /**
     * downPic here is named downloadPic in MyCommentEntity, so code copying between the two must
     * map the name.
     */
    private String downPic;
    private String videoUrl;
    /**
     * shareUrl is a separate string from SPUrl; nothing here falls back from one to the other.
     */
    private String shareUrl;
    private String SPUrl;
    /**
     * publishTime and sortTime are text; getTimedesc turns a numeric one into a relative label and
     * returns other text unchanged.
     */
    private String publishTime;
    private String tag;
    /**
     * duration is text, so any arithmetic on it needs parsing first.
     */
    private String duration;
    private String sortTime;
    /**
     * Counters default to 0 when the answer leaves them out, the same as a real zero.
     */
    private int visitCount;
    private int commentCount;
    private int collectCount;
    /**
     * width and height are 0 when absent, so a ratio built from them needs a zero check first.
     */
    private int width;
    private int height;
    private int up;
    private int down;
    /**
     * imgCount is a separate number; nothing here ties it to the size of imglist, which may also
     * be null.
     */
    private int imgCount;
    /**
     * The initializer gives every new object, parsed ones included, -1 until something sets
     * UDState.
     */
    private int UDState = -1;
    private boolean hasCol;
    /**
     * hot defaults to false when the answer omits it.
     */
    private boolean hot;
    /**
     * select and gifClick are not transient, so they are written along with the rest when the item
     * is serialized.
     */
    private boolean select;
    private boolean gifClick;
    /**
     * ImageUrl is Serializable; every element of ind must be too, or serializing the item fails.
     */
    private List<ImageUrl> imglist;
    private List<IndEntity> ind;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getDownPic() {
        return downPic;
    }

    public void setDownPic(String downPic) {
        this.downPic = downPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSPUrl() {
        return SPUrl;
    }

    public void setSPUrl(String SPUrl) {
        this.SPUrl = SPUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSortTime() {
        return sortTime;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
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

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public int getUDState() {
        return UDState;
    }

    public void setUDState(int UDState) {
        this.UDState = UDState;
    }

    public boolean isHasCol() {
        return hasCol;
    }

    public void setHasCol(boolean hasCol) {
        this.hasCol = hasCol;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isGifClick() {
        return gifClick;
    }

    public void setGifClick(boolean gifClick) {
        this.gifClick = gifClick;
    }

    public List<ImageUrl> getImglist() {
        return imglist;
    }

    public void setImglist(List<ImageUrl> imglist) {
        this.imglist = imglist;
    }

    public List<IndEntity> getInd() {
        return ind;
    }

    public void setInd(List<IndEntity> ind) {
        this.ind = ind;
    }
}

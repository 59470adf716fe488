/*
 * Holds one gallery response: a Status, a list of pictures, each a URL with descr text, and a
 * separate list of ad objects. The getters and setters store and return the very references given,
 * so callers share these lists. Each field stays null until its setter runs.
 */
package com.uu.uuzixun.model.news.imgdetail;

import com.iflytek.voiceads.NativeADDataRef;
import com.uu.uuzixun.model.Status;
import java.util.List;

/**
 * Pictures of a gallery article with their captions, and the ads shown among them (filled on the client).
 */
public class ImgCallback {
    private Status status;
    private List<DataEntity> data;
    private List<NativeADDataRef> ads;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<NativeADDataRef> getAds() {
        return ads;
    }

    public void setAds(List<NativeADDataRef> ads) {
        this.ads = ads;
    }

    /**
     * One picture entry; url and descr are independent strings, and either may be null if never
     * set.
     */
    public static class DataEntity {
        private String url;
        private String descr;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }
    }
}

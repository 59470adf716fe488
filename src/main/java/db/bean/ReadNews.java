/*
 * Holds one READ_NEWS row. Its only column, adid, is also the primary key, so each id appears
 * once.
 */
package db.bean;

/**
 * Entity mapped to table "READ_NEWS": the aid of an article already opened.
 */
public class ReadNews {
    private String adid;

    public ReadNews() {
    }

    public ReadNews(String adid) {
        this.adid = adid;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }
}

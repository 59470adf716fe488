/*
 * Holds one TOP_NEWS_JSON row, a category id and the raw JSON text for it. The id is the table's
 * primary key, so each id has at most one row.
 */
package db.bean;

/**
 * Entity mapped to table "TOP_NEWS_JSON": the last server answer for one category id, as JSON.
 */
public class TopNewsJson {
    private String id;
    private String json;

    public TopNewsJson() {
    }

    public TopNewsJson(String id, String json) {
        this.id = id;
        this.json = json;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}

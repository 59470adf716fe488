/*
 * Holds one collected-article row, a user id plus an article id. MyColDao uses aid as the MY_COL
 * primary key, so the table has one row per article whatever the uid.
 */
package db.bean;

/**
 * Entity mapped to table "MY_COL": an article (aid, the key) the user (uid) has collected.
 */
public class MyCol {
    private String uid;
    private String aid;

    public MyCol() {
    }

    public MyCol(String uid, String aid) {
        this.uid = uid;
        this.aid = aid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}

/*
 * Holds one UD row: the article id, the user id and the vote state, all kept as strings.
 */
package db.bean;

/**
 * Entity mapped to table "UD": the up (0) or down (1) vote a user gave an article (aid, the key).
 */
public class UD {
    private String aid;
    private String uid;
    /**
     * The value is stored as given, because nothing in this class checks it against the allowed
     * states.
     */
    private String udstate;

    public UD() {
    }

    public UD(String aid, String uid, String udstate) {
        this.aid = aid;
        this.uid = uid;
        this.udstate = udstate;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUdstate() {
        return udstate;
    }

    public void setUdstate(String udstate) {
        this.udstate = udstate;
    }
}

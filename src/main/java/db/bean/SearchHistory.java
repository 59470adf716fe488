/*
 * Holds one SEARCH_HISTORY row. The keyword itself is the primary key, so the table keeps each
 * keyword at most once.
 */
package db.bean;

/**
 * Entity mapped to table "SEARCH_HISTORY": one searched keyword.
 */
public class SearchHistory {
    private String keyword;

    public SearchHistory() {
    }

    public SearchHistory(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

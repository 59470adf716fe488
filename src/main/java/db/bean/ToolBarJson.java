/*
 * Holds one TOOL_BAR_JSON row: a Long id and the JSON text. SQLite assigns the id on insert when
 * it is left null.
 */
package db.bean;

/**
 * Entity mapped to table "TOOL_BAR_JSON": the category list as JSON.
 */
public class ToolBarJson {
    private Long id;
    private String json;

    public ToolBarJson() {
    }

    /**
     * Leaves id null so that an insert gets a fresh autoincrement key.
     */
    public ToolBarJson(String json) {
        this.json = json;
    }

    public ToolBarJson(Long id, String json) {
        this.id = id;
        this.json = json;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}

/*
 * Has the same shape as ToolBarJson: a nullable Long id and a JSON text column.
 */
package db.bean;

/**
 * Entity mapped to table "VIDEO_TOOL_BAR_JSON": the category list as JSON.
 */
public class VideoToolBarJson {
    private Long id;
    private String json;

    public VideoToolBarJson() {
    }

    /**
     * Leaves id null, for callers that let the table assign the key.
     */
    public VideoToolBarJson(String json) {
        this.json = json;
    }

    public VideoToolBarJson(Long id, String json) {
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

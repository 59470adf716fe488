/*
 * Plain bean for one category, with its id, display name, folder name and a list of SubEntity
 * children. No DAO is shown for it, so nothing here maps it to a table.
 */
package db.bean;

import com.uu.uuzixun.model.toolbar.SubEntity;

import java.util.List;

/**
 * One news category as the server sends it; the list is kept as JSON in ToolBarJson.
 */
public class ToolBar {
    private String id;
    private String catname;
    private String foldername;
    /**
     * Stays null until set, because no default list is created.
     */
    private List<SubEntity> sub;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public List<SubEntity> getSub() {
        return sub;
    }

    public void setSub(List<SubEntity> sub) {
        this.sub = sub;
    }
}

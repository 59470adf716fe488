/*
 * Holds the result of an update check: three strings, text, download and version, and one boolean
 * flag, all stored and returned unchanged.
 */
package com.uu.uuzixun.model.update;

public class UpdateEntity {
    private String text;
    private String download;
    private String version;
    /**
     * A primitive, so it reads false, never null, when the value was not set.
     */
    private boolean update;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}

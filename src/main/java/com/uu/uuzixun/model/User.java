/*
 * ORMLite-mapped user record that AccountStoreManager saves, updates, deletes and reads back.
 */
package com.uu.uuzixun.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The signed-in user, as the server sends it and as it is stored in the account database.
 */
@DatabaseTable(tableName = "user")
public class User {
    /**
     * id is the table's primary key: two User objects with the same id stand for one row, and
     * update and delete find the row by it.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String nick;
    @DatabaseField
    private String headImg;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}

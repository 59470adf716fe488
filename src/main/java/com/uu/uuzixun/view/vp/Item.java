/*
 * Holds one channel page's fields behind plain accessors. pos, id, foldername and catname are
 * written to a Parcel and read back by CREATOR in the same order.
 */
package com.uu.uuzixun.view.vp;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

import com.uu.uuzixun.model.toolbar.SubEntity;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * One channel page of a pager: its tab position, id, folder and name, plus the native-ad state of
 * its list (slots already requested, ads waiting for their slot), which is not parcelled.
 */
public class Item implements Parcelable {
    private int pos;
    private String id;
    private String foldername;
    private String catname;
    private List<SubEntity> subs;
    /**
     * This is created with the object and never replaced, so callers change the instance that the
     * getter returns.
     */
    private final SparseBooleanArray requested = new SparseBooleanArray();
    /**
     * A raw Queue accepts any element type, so callers must cast what they take out. The getter
     * returns this same queue, so what is added stays with this page.
     */
    private final Queue iflyAds = new LinkedList();

    public Item() {
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public void setSubs(List<SubEntity> subs) {
        this.subs = subs;
    }

    public SparseBooleanArray getRequested() {
        return requested;
    }

    public Queue getIflyAds() {
        return iflyAds;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel. subs and the ad state are not written, so a
        // restored Item has null subs and an empty map and queue.
        dest.writeInt(pos);
        dest.writeString(id);
        dest.writeString(foldername);
        dest.writeString(catname);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            // A fresh Item starts with its own empty requested map and ad queue.
            Item item = new Item();
            item.pos = in.readInt();
            item.id = in.readString();
            item.foldername = in.readString();
            item.catname = in.readString();
            return item;
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}

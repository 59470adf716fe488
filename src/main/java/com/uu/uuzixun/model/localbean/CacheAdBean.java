/*
 * Mutable cache entry that links an item id and a position id to a NativeAdHolder. Until set, the
 * ids are 0 and the holder is null, and no setter validates its value.
 */
package com.uu.uuzixun.model.localbean;

import com.uu.uuzixun.adapter.NativeAdHolder;

/**
 * 每个广告拉取的缓存实体
 *
 */
public class CacheAdBean {

    private int itemId;
    private int posId;
    private NativeAdHolder nativeADDataRef;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getPosId() {
        return posId;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public NativeAdHolder getNativeADDataRef() {
        return nativeADDataRef;
    }

    public void setNativeADDataRef(NativeAdHolder nativeADDataRef) {
        this.nativeADDataRef = nativeADDataRef;
    }
}

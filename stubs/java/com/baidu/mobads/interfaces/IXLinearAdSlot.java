package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu mobads SDK: a pre-roll ad slot. */
public interface IXLinearAdSlot {
    void start();
}

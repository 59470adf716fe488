package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu mobads SDK: the ad manager. */
public interface IXAdManager {
    IXAdContext newAdContext();
}

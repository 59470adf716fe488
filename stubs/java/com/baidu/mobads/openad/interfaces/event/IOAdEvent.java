package com.baidu.mobads.openad.interfaces.event;

/** Stand-in for the Baidu mobads SDK: an ad event. */
public interface IOAdEvent {
    String getType();
}

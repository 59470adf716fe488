package com.baidu.mobads.openad.interfaces.event;

/** Stand-in for the Baidu mobads SDK: an ad event listener. */
public interface IOAdEventListener {
    void run(IOAdEvent event);
}

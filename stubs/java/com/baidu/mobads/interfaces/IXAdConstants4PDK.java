package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu mobads SDK: constants of the video pre-roll ads. */
public interface IXAdConstants4PDK {
    enum ActivityState {
        CREATE, START, RESTART, RESUME, PAUSE, STOP, DESTROY
    }
}

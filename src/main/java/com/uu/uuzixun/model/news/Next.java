/*
 * Holds a single next_time string with a plain getter and setter.
 */
package com.uu.uuzixun.model.news;

public class Next {
    private String next_time;

    public String getNext_time() {
        return next_time;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }
}

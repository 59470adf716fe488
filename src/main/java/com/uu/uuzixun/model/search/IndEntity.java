/*
 * Serializable holder of two int offsets; with e exclusive, the span length is e - s, e.g. s = 2
 * and e = 5 cover three characters.
 */
package com.uu.uuzixun.model.search;

import java.io.Serializable;

/**
 * A highlighted span [s, e) of a title.
 */
public class IndEntity implements Serializable {
    private int s;
    private int e;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }
}

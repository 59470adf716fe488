/*
 * Holds a list of Long aids, returned as the very list last set.
 */
package com.uu.uuzixun.model.single;

import java.util.List;

public class AfterLoginEntity {
    private List<Long> aids;

    public List<Long> getAids() {
        return aids;
    }

    public void setAids(List<Long> aids) {
        this.aids = aids;
    }
}

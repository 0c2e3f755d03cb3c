/*
 * Service response adding one integer hb field, which defaults to 0 when absent.
 */
package com.lanrilia.jypxpt.entity;

public class HBReceiveEntity extends ServiceResult {


    /**
     * hb : 1
     */

    private int hb;

    public int getHb() {
        return hb;
    }

    public void setHb(int hb) {
        this.hb = hb;
    }
}

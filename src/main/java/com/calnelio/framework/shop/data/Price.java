/*
 * Immutable integer cost; getRawCost returns it as stored, with no formatting or unit.
 */
package com.calnelio.framework.shop.data;

import java.io.Serializable;

public class Price implements Serializable {
    private int cost;

    public int getRawCost() {
        return cost;
    }

    public Price(int cost) {
        this.cost = cost;
    }
}

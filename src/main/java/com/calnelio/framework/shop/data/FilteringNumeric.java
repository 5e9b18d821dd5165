/*
 * Filtering preset to Type.NUMERICAL; only id and title vary.
 */
package com.calnelio.framework.shop.data;

public class FilteringNumeric extends Filtering {
    public FilteringNumeric(String id, String title) {
        super(id, title, Type.NUMERICAL);
    }
}

/*
 * Filtering preset to Type.SINGLE; only id and title vary.
 */
package com.calnelio.framework.shop.data;

public class FilteringSingle extends Filtering {
    public FilteringSingle(String id, String title) {
        super(id, title, Type.SINGLE);
    }
}

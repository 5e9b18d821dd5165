/*
 * Serializable order form: a delivery option id plus field values keyed by name.
 */
package com.calnelio.framework.shop.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OrderData implements Serializable {
    public OrderData() {
    }

    public OrderData(String deliverId) {
        this.deliverId = deliverId;
    }

    /**
     * Being a HashMap, setValue overwrites any earlier value for the same name and getAllKeys has
     * no fixed order.
     */
    private Map<String, String> fields = new HashMap<String, String>();
    private String deliverId;

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public String getValue(String name) {
        // Missing names yield null.
        return fields.containsKey(name) ? fields.get(name) : null;
    }

    public void setValue(String name, String value) {
        fields.put(name, value);
    }

    public String[] getAllKeys() {
        return fields.keySet().toArray(new String[]{});
    }
}

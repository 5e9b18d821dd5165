/*
 * Delivery form field offering a fixed list of choices; both constructors hand FieldType.SELECT to
 * the parent.
 */
package com.calnelio.framework.shop.data;

import java.io.Serializable;

public class DeliveryFormSelectField extends DeliverFormField implements Serializable {
    private SelectItem[] selectItems;

    public DeliveryFormSelectField(String id, String title, FieldType type, boolean required, SelectItem[] items) {
        super(id, title, FieldType.SELECT, required);
        selectItems = items;
    }

    public DeliveryFormSelectField(String id, String title, boolean required, SelectItem[] items) {
        super(id, title, FieldType.SELECT, required);
        selectItems = items;
    }

    /**
     * Returns the array given at construction, not a copy, so changes to it show here.
     */
    public SelectItem[] getSelectItems() {
        return selectItems;
    }
}

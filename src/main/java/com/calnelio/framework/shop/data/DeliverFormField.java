/*
 * Describes one field of a delivery form by id, title, kind and whether it is required. These four
 * are fixed at construction, and any further data goes in the inherited extras, whose setters
 * return DeliverFormField for chaining.
 */
package com.calnelio.framework.shop.data;

import com.calnelio.framework.data.Extralable;

import java.io.Serializable;

public class DeliverFormField extends Extralable<DeliverFormField> implements Serializable {
    public enum FieldType {
        TEXT, LABEL, SELECT
    }

    private String id;
    private String title;
    private FieldType type;
    private boolean required;

    public DeliverFormField(String id, String title, FieldType type, boolean required) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.required = required;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public FieldType getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }
}

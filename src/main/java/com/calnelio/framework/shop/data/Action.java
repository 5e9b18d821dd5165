/*
 * Pairs an action's raw type string with its data, plus an optional id and title that stay null
 * until set; getType maps the string onto ActionType.
 */
package com.calnelio.framework.shop.data;

import java.io.Serializable;
import java.util.Locale;

/**
 * Something the app can do, given as a type string and its data (a product id, a url ...).
 */
public class Action implements Serializable {
    private String type;
    private String data;
    private String actionId;
    private String actionTitle;

    public Action(String type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The type string matched case-insensitively against ActionType; anything else is UNKNOWN.
     */
    public ActionType getType() {
        if (type != null) {
            try {
                // Trimmed and upper-cased with Locale.US, so " open_product " gives OPEN_PRODUCT
                // whatever the device language.
                return ActionType.valueOf(type.trim().toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                // falls through
            }
        }
        // Reached for a null type and for names that ActionType lacks.
        return ActionType.UNKNOWN;
    }

    public String getActionName() {
        // Returns the raw type string, not the normalized one.
        return type;
    }

    public String getActionData() {
        return data;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }
}

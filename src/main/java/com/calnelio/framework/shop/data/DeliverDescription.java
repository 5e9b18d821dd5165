/*
 * Serializable delivery option with an id, a title, delivery and total costs, and the form fields
 * to fill for it. Display hints come from extras inherited from Extralable.
 */
package com.calnelio.framework.shop.data;

import com.calnelio.framework.data.Extralable;

import java.io.Serializable;

public class DeliverDescription extends Extralable<DeliverDescription> implements Serializable {
    private String id;
    private String title;
    private int deliverCost;
    private int totalCost;
    private DeliverFormField[] fields;

    public DeliverDescription(String id, String title, int deliverCost, int totalCost, DeliverFormField[] fields) {
        this.id = id;
        this.title = title;
        this.deliverCost = deliverCost;
        this.totalCost = totalCost;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDeliveryCost() {
        return deliverCost;
    }

    public String getDeliveryCostString() {
        // Returns null rather than a default when the deliveryCostString extra is absent.
        if (hasExtra("deliveryCostString")) {
            return getExtraString("deliveryCostString");
        }
        return null;
    }

    public boolean getDeliveryCostVisibility() {
        // Negates the hideDeliveryCost extra, read with false as fallback, so a missing extra
        // means visible.
        return !getExtraBoolean("hideDeliveryCost", false);
    }

    public int getTotalCost() {
        return totalCost;
    }

    public int getFieldsCount() {
        return fields.length;
    }

    /**
     * pos must lie between 0 and getFieldsCount() - 1; anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    public DeliverFormField getFieldAt(int pos) {
        return fields[pos];
    }

    @Override
    public String toString() {
        return title;
    }
}

/*
 * Mutable holder for the delivery options and a separate array of static form fields.
 */
package com.calnelio.framework.shop.data;

public class DeliveryInformation {
    /**
     * Both arrays stay null until their setters run, and the getters hand back the stored arrays
     * themselves.
     */
    private DeliverDescription[] deliverDescriptions;
    private DeliverFormField[] staticFields;

    public DeliverDescription[] getDeliverDescriptions() {
        return deliverDescriptions;
    }

    public void setDeliverDescriptions(DeliverDescription[] deliverDescriptions) {
        this.deliverDescriptions = deliverDescriptions;
    }

    public DeliverFormField[] getStaticFields() {
        return staticFields;
    }

    public void setStaticFields(DeliverFormField[] staticFields) {
        this.staticFields = staticFields;
    }
}

/*
 * Immutable order result carrying the order id, an order text and an integer cost, all set in the
 * constructor.
 */
package com.calnelio.framework.shop.data;

import java.io.Serializable;

public class OrderResponse implements Serializable {
    private String orderId;
    private String orderText;
    /**
     * A plain integer, like Price.cost, with no unit given here.
     */
    private int orderCost;

    public OrderResponse(String orderId, String orderText, int orderCost) {
        this.orderId = orderId;
        this.orderText = orderText;
        this.orderCost = orderCost;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderText() {
        return orderText;
    }

    public int getOrderCost() {
        return orderCost;
    }
}

/*
 * A Serializable record of one placed order. It holds the order time and number, the cart items,
 * static form fields, delivery description, submitted order data and the response, all set by the
 * constructor and read through getters, with no setters.
 */
package com.calnelio.reference.storage;

import com.calnelio.framework.shop.data.CartItem;
import com.calnelio.framework.shop.data.DeliverDescription;
import com.calnelio.framework.shop.data.DeliverFormField;
import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.framework.shop.data.OrderResponse;

import java.io.Serializable;

public class OrderDescription implements Serializable
{
	private int orderTime;
	private String orderNumber;
	private CartItem[] items;
	private OrderData orderData;
	private OrderResponse response;
	private DeliverDescription deliveryDescription;
	private DeliverFormField[] staticFields;

	/**
	 * Parameter order differs from field order: staticFields comes before deliveryType, and
	 * deliveryType is stored as deliveryDescription.
	 */
	public OrderDescription(int orderTime, String orderNumber, CartItem[] items, DeliverFormField[] staticFields,
							DeliverDescription deliveryType, OrderData orderData, OrderResponse response) {
		this.orderTime = orderTime;
		this.orderNumber = orderNumber;
		this.items = items;
		deliveryDescription = deliveryType;
		this.orderData = orderData;
		this.response = response;
		this.staticFields = staticFields;
	}

	public OrderResponse getResponse() {
		return response;
	}

	public int getOrderTime() {
		return orderTime;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	/**
	 * Returns the stored array itself, so a caller's changes to it show up in this object.
	 */
	public CartItem[] getItems() {
		return items;
	}

	public DeliverDescription getDeliveryDescription() {
		return deliveryDescription;
	}

	public OrderData getOrderData() {
		return orderData;
	}

	public DeliverFormField[] getStaticFields() {
		return staticFields;
	}
}

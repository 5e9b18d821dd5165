/*
 * Holds a checkout step's title, drawable resource id and an optional number string; the
 * two-argument constructor leaves the number null until setNumber is called.
 */
package com.calnelio.reference.model;

public class CheckoutStepData {
	private String title;
	private int resourceId;
	private String number;

	public CheckoutStepData(String title, int resourceId) {
		this.title = title;
		this.resourceId = resourceId;
	}

	public CheckoutStepData(String title, String number, int resourceId) {
		this.title = title;
		this.number = number;
		this.resourceId = resourceId;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTitle() {
		return title;
	}

	public String getNumber() {
		return number;
	}

	public int getResourceId() {
		return resourceId;
	}
}

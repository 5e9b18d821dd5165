package com.calnelio.reference.model;

public class CheckoutStepData {
	private String title;
	private int resources;
	private String number;

	/**
	 * Leaves number null until setNumber is called.
	 */
	public CheckoutStepData(String title, int resources) {
		this.title = title;
		this.resources = resources;
	}

	public CheckoutStepData(String title, String number, int resources) {
		this.title = title;
		this.number = number;
		this.resources = resources;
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

	/**
	 * Returns the resource id given at construction, such as a drawable.
	 */
	public int getResources() {
		return resources;
	}
}

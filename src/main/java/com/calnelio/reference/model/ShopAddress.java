/*
 * Shop record holding an address, contact details, opening hours, a link and integer coordinates;
 * after construction it has getters only. The constructor turns the literal string "null" given as
 * the icon into a real null. Callers can therefore check getIcon() against null alone.
 */
package com.calnelio.reference.model;

public class ShopAddress {
	private String id;
	private String title;
	private String address;
	private String icon;
	private String metro;
	private String phone;
	private String hours;
	private String url;
	private int latitude;
	private int longitude;

	public ShopAddress(String id, String title, String address, String icon, String metro, String phone, String hours, String url, int latitude, int longitude) {
		this.id = id;
		this.address = address;
		this.title = title;
		this.metro = metro;
		this.phone = phone;
		this.hours = hours;
		this.url = url;
		this.latitude = latitude;
		this.longitude = longitude;
		// если иконка определена как null
		if (icon != null && icon.equals("null")) {
			this.icon = null;
		} else {
			this.icon = icon;
		}
	}

	public String getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}

	public String getMetro() {
		return metro;
	}

	public String getPhone() {
		return phone;
	}

	public String getHours() {
		return hours;
	}

	public String getUrl() {
		return url;
	}

	public int getLatitude() {
		return latitude;
	}

	public int getLongitude() {
		return longitude;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
}

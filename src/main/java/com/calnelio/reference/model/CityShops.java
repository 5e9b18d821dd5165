/*
 * Pairs a city name with its shop addresses; the array is stored and returned as the same
 * reference.
 */
package com.calnelio.reference.model;

public class CityShops {
	private String city;
	private ShopAddress[] shopAddresses;

	public String getCity() {
		return city;
	}

	public ShopAddress[] getShopAddresses() {
		return shopAddresses;
	}

	public CityShops(String city, ShopAddress[] shopAddresses) {
		this.city = city;
		this.shopAddresses = shopAddresses;
	}
}

/*
 * Value type for a city. Title and key are fixed, while the coordinates and phone are mutable and
 * set by one constructor or the other, so the unset ones stay 0 or null. equals and hashCode use
 * all five fields and need key and title to be non-null.
 */
package com.calnelio.reference.model;

public class City {
	public final String title;
	public final String key;
	public int latitude;
	public int longitude;
	public String phone;

	public City(String title, String key, int latitude, int longitude) {
		this.title = title;
		this.key = key;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public City(String title, String key, String phone) {
		this.title = title;
		this.key = key;
		this.phone = phone;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		City city = (City) o;

		if (latitude != city.latitude) return false;
		if (longitude != city.longitude) return false;
		if (!key.equals(city.key)) return false;
		if (!title.equals(city.title)) return false;
		// The phone comparison is null-safe, and two null phones count as equal.
		return !(phone != null ? !phone.equals(city.phone) : city.phone != null);

	}

	@Override
	public int hashCode() {
		int result = key.hashCode();
		result = 31 * result + title.hashCode();
		result = 31 * result + (phone != null ? phone.hashCode() : 0);
		// Changing latitude, longitude or phone after a City is stored in a hash-based collection
		// changes its hash.
		result = 31 * result + latitude;
		result = 31 * result + longitude;
		return result;
	}
}

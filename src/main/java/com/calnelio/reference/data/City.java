/*
 * Read-only holder for a city: a key and title plus either integer coordinates or a phone number,
 * depending on which constructor built it.
 */
package com.calnelio.reference.data;

public class City {
    private String cityKey, cityTitle, phone;
    private int latitude, longitude;

    public City(String cityKey, String cityTitle, int latitude, int longitude) {
        this.cityKey = cityKey;
        this.cityTitle = cityTitle;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Leaves latitude and longitude at 0, while the coordinate constructor leaves phone null.
     */
    public City(String cityKey, String cityTitle, String phone) {
        this.cityKey = cityKey;
        this.cityTitle = cityTitle;
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getKey() {
        return cityKey;
    }

    public String getTitle() {
        return cityTitle;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }
}

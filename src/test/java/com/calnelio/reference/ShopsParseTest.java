/*
 * Feeds ShopsFragment.parseShops literal JSON arrays of city entries and checks the CityShops and
 * ShopAddress values it returns. The first case covers a city whose "shops" holds one "shop"
 * object rather than an array. The second covers a null "shops" and a missing one, and both cities
 * must be dropped.
 */
package com.calnelio.reference;

import com.calnelio.reference.fragments.ShopsFragment;
import com.calnelio.reference.model.CityShops;
import com.calnelio.reference.model.ShopAddress;

import org.json.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ShopsParseTest {

    @Test
    public void cityWithOneShopGivesOneAddress() throws Exception {
        CityShops[] cities = ShopsFragment.parseShops(new JSONArray("[{\"city\": {\"title\": \"Тверь\", \"shops\": {\"shop\":"
                + " {\"id\": \"7\", \"title\": \"Центр\", \"phone\": \"+7 1\", \"coordinates\": {\"lat\": \"56.5\", \"lon\": \"35.75\"}}}}}]"));
        assertEquals(1, cities.length);
        assertEquals("Тверь", cities[0].getCity());
        ShopAddress shop = cities[0].getShopAddresses()[0];
        assertEquals(1, cities[0].getShopAddresses().length);
        assertEquals("Центр", shop.getTitle());
        // The expected values show coordinate strings scaled by a million into integers: "56.5"
        // gives 56500000 and "35.75" gives 35750000.
        assertEquals(56500000, shop.getLatitude());
        assertEquals(35750000, shop.getLongitude());
        // The JSON has no icon key, so the parsed shop has no icon.
        assertNull(shop.getIcon());
    }

    @Test
    public void cityWithoutShopsIsLeftOut() throws Exception {
        CityShops[] cities = ShopsFragment.parseShops(new JSONArray("[{\"city\": {\"title\": \"Тверь\", \"shops\": null}},"
                + " {\"city\": {\"title\": \"Псков\"}}]"));
        assertEquals(0, cities.length);
    }
}

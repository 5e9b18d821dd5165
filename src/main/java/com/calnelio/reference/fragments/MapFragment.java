/*
 * Shows shops on a map. Each time the fragment starts, it updates the activity title and redraws
 * the markers. Shop coordinates are stored as whole numbers in millionths of a degree. Shops with
 * a zero coordinate are skipped, and the camera is centred on the mean of the rest. When
 * setCityShops has not been called before onStart, a single fixed marker is placed instead.
 */
package com.calnelio.reference.fragments;

import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.R;
import com.calnelio.reference.model.CityShops;
import com.calnelio.reference.model.ShopAddress;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapFragment extends SupportMapFragment {

    /**
     * Fetched from getMap on the first setMarkers call and reused afterwards.
     */
    private GoogleMap map;
    private CityShops cityShops;

    protected String getTitle() {
        return getString(R.string.map_title);
    }

    public void setCityShops(CityShops cityShops) {
        this.cityShops = cityShops;
    }

    private void setMarkers() {
        if (map == null)
            map = getMap();
        // onStart runs again on the same map, so the markers of the last run go first.
        map.clear();
        long latitudeMin = Long.MAX_VALUE;
        long latitudeMax = Long.MIN_VALUE;
        long longitudeMin = Long.MAX_VALUE;
        long longitudeMax = Long.MIN_VALUE;
        // count includes only shops with both coordinates nonzero, and the sums divided by it give
        // the camera centre.
        long latitudeSum = 0, longitudeSum = 0, count = 0;
        if (cityShops == null) {
            // Fallback when no shops were supplied: one hard-coded marker, with the camera placed
            // there at zoom 15.
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(0.000059999998f, 0.000029999999f))
                    .title("Адрес")).setSnippet("время");
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0.000059999998f, 0.000029999999f), 15f));

        } else {
            for (ShopAddress shopAddress : cityShops.getShopAddresses()) {
                long latitude = shopAddress.getLatitude();
                long longitude = shopAddress.getLongitude();
                // A zero latitude or longitude is treated as missing, so that shop gets no marker
                // and does not affect the centre.
                if (latitude == 0 || longitude == 0)
                    continue;
                count++;
                if (latitudeMin > latitude) {
                    latitudeMin = latitude;
                }
                if (latitudeMax < latitude) {
                    latitudeMax = latitude;
                }
                if (longitudeMin > longitude) {
                    longitudeMin = longitude;
                }
                if (longitudeMax < longitude) {
                    longitudeMax = longitude;
                }
                latitudeSum += latitude;
                longitudeSum += longitude;
                // Converts millionths of a degree to degrees. For example, 55750000 becomes 55.75.
                LatLng latLng = new LatLng(latitude / 1e6f, longitude / 1e6f);
                map.addMarker(new MarkerOptions().position(latLng).title(shopAddress.getAddress())).setSnippet(shopAddress.getHours());
            }
            if (count > 0) {
                // Integer division truncates. For example, two latitudes of 55000000 and 55000003
                // average to 55000001.
                latitudeSum /= count;
                longitudeSum /= count;
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitudeSum / 1e6f, longitudeSum / 1e6f), 15f));
            }
            // Runs even when no shop had coordinates. The camera then zooms to 10 over 2000 ms
            // from wherever it was.
            map.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
        }
    }

    public void onStart() {
        super.onStart();

        ((MainDashboardActivity) getActivity()).updateTitle(getString(R.string.map_title));

        setMarkers();
    }

}

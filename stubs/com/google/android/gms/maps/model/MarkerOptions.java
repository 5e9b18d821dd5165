// Stand-in for the Maps MarkerOptions (not served): a marker's position and title.
package com.google.android.gms.maps.model;

/**
 * Lacks the real class's snippet, icon and other setters.
 */
public final class MarkerOptions {
    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}

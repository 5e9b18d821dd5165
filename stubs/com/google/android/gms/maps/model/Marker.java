// Stand-in for the Maps Marker (not served): a placed marker; a new snippet shows on the map's text list.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final LatLng position;
    private final String title;
    private String snippet;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        // The options give no snippet here, while the real MarkerOptions can set one.
        this.title = options.title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        map.render();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}

// Stand-in for the Maps GoogleMap (not served): keeps the markers and camera it is given and lists the markers as text.
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    /**
     * Lacks onCancel, which the real interface also declares.
     */
    public interface CancelableCallback {
        void onFinish();
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng cameraTarget;
    private float cameraZoom;
    private LinearLayout list;

    GoogleMap() {
    }

    void attach(LinearLayout list) {
        this.list = list;
        render();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        render();
        return marker;
    }

    public void clear() {
        markers.clear();
        render();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null)
            cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    /**
     * Moves at once (no renderer to animate) and then reports the end.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null)
            callback.onFinish();
    }

    /**
     * The real GoogleMap has no such method; this returns the map's own list, in the order the
     * markers were added.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * One line of text per marker: its title, and its snippet below when it has one.
     */
    public void render() {
        if (list == null)
            return;
        list.removeAllViews();
        for (Marker marker : markers) {
            TextView text = new TextView(list.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            list.addView(text);
        }
    }
}

// Stand-in for the Maps SupportMapFragment (not served): no renderer; its view lists the markers as text.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        if (map == null)
            map = new GoogleMap();
        map.attach(list);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }

    /**
     * The map, once the view is made; null before.
     */
    public GoogleMap getMap() {
        // The real getMap also gives null when Google Play services is missing; this one never
        // does after a view is made.
        return map;
    }
}

/*
 * Drives the shops screen in the activity kept by ShopAppTestBase. openShops starts the app, opens
 * ShopsFragment, waits until the shop container has rows and then picks a city in the spinner. The
 * tests then check the rows, the dialog that a row opens and the markers that the map fragment
 * places. The expected names, counts and coordinates are those of the shop data the app receives
 * in these tests.
 */
package com.calnelio.reference;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnelio.reference.fragments.MapFragment;
import com.calnelio.reference.fragments.ShopsFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopsTest extends ShopAppTestBase {

    /**
     * Opens the shops and chooses the city at the given place in the spinner.
     */
    private LinearLayout openShops(int city) throws Exception {
        startApp();
        activity.doOpenShops();
        waitForFragment(ShopsFragment.class);
        final LinearLayout shops = (LinearLayout) find(R.id.shopContainer);
        // Waits for the first rows before touching the spinner, so the selection below acts on a
        // filled list and not on an empty screen.
        waitUntil("shops", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shops.getChildCount() > 0;
            }
        });
        ((Spinner) find(R.id.citiesSpinner)).setSelection(city);
        // Lets the main thread handle the selection, so the container the caller reads already
        // shows the chosen city's rows.
        idle();
        return shops;
    }

    @Test
    public void cityShopsAndCallDialog() throws Exception {
        LinearLayout shops = openShops(1);
        assertEquals("Санкт-Петербург", ((Spinner) find(R.id.citiesSpinner)).getSelectedItem());
        // one shop between two dividers
        assertEquals(3, shops.getChildCount());
        View shop = shops.getChildAt(1);
        assertEquals("Магазин на Невском", ((TextView) shop.findViewById(R.id.title)).getText().toString());
        assertEquals("Гостиный двор", ((TextView) shop.findViewById(R.id.metro)).getText().toString());

        // The click shows a dialog whose message is the do_call_place_question string.
        shop.performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.do_call_place_question), shadowOf(dialog).getMessage());
        // The negative button must dismiss the dialog without starting any activity, so declining
        // launches nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mapShowsMarkerPerShop() throws Exception {
        // City 0 holds two shops, so the map must get exactly two markers.
        openShops(0);
        click(R.id.openMapBtn);
        MapFragment map = waitForFragment(MapFragment.class);
        List<Marker> markers = map.getMap().getMarkers();
        assertEquals(2, markers.size());
        // Markers keep the order in which they were added, so index 1 is the city's second shop;
        // positions are compared in degrees within 1e-4.
        assertEquals("ул. Русаковская, 31", markers.get(1).getTitle());
        assertEquals(55.7866, markers.get(1).getPosition().latitude, 1e-4);
        assertEquals(37.679, markers.get(1).getPosition().longitude, 1e-4);
    }
}

/*
 * Checks the start screen of MainDashboardActivity. The first test waits for StartFragment and
 * three banners, then checks the bullets, the nine-cell grid menu and its cell recycling, the nine
 * sliding-menu buttons and the menu toggle, and that the first cell opens CatalogFragment. The
 * second test asks for the cart menu, then takes the activity through pause, state saving, stop,
 * restart and resume, and expects CartFragment to appear after the return.
 */
package com.calnelio.reference;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calnelio.reference.fragments.CartFragment;
import com.calnelio.reference.fragments.CatalogFragment;
import com.calnelio.reference.fragments.StartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartScreenTest extends ShopAppTestBase {
    @Test
    public void startScreenShowsBannersButtonsAndMenu() throws Exception {
        startApp();
        waitForFragment(StartFragment.class);
        final ViewGroup banners = (ViewGroup) find(R.id.bannersContainer);
        waitUntil("banners from the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banners.getChildCount() == 3;
            }
        });
        // Bullets are counted only after all three banners are in, and the test expects the same
        // count for both.
        assertEquals(3, ((ViewGroup) find(R.id.bulletsContainer)).getChildCount());

        GridView grid = (GridView) find(R.id.main_grid_menu);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(9, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Каталог", ((TextView) first.findViewById(R.id.text)).getText().toString());
        // a cell recycled for another position shows that position's button
        assertEquals(((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.text)).getText(),
                ((TextView) grid.getAdapter().getView(1, first, grid).findViewById(R.id.text)).getText());

        ViewGroup menuButtons = (ViewGroup) find(R.id.actionButtons);
        assertEquals(9, menuButtons.getChildCount());
        // The open state is read straight after each toggle, with no idle, which works because the
        // SlidingMenu under stubs changes it synchronously.
        activity.toggle();
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        activity.toggle();
        assertFalse(activity.getSlidingMenu().isMenuShowing());

        // A fresh view for position 0 is the "Каталог" cell, and clicking it must lead to
        // CatalogFragment.
        grid.getAdapter().getView(0, null, grid).performClick();
        waitForFragment(CatalogFragment.class);
    }

    @Test
    public void menuNavigationWhileLeavingTheAppOpensOnReturn() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully
        // shown before the cart menu is requested.
        ActivityController<MainDashboardActivity> controller = Robolectric.buildActivity(MainDashboardActivity.class).setup();
        activity = controller.get();
        idle();
        activity.doOpenCartMenu(null);
        // The activity pauses, saves its state and stops right after the request, so the
        // navigation happens while the app is leaving; 300 ms of main-looper time then pass before
        // the return.
        controller.pause().saveInstanceState(new Bundle()).stop();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The test passes only if CartFragment appears after the restart and resume.
        controller.restart().resume();
        waitForFragment(CartFragment.class);
    }
}

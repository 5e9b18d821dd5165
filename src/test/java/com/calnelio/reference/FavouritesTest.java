/*
 * Drives the favourites flow through the running app against the shop server that ShopAppTestBase
 * starts. It sees the empty list with its hint, marks product 101 from its overview, finds it in
 * the list, unmarks it from the product that row opens, and sees the empty state again. Each
 * screen change goes through waitForFragment because the new fragment only appears once the main
 * looper has run.
 */
package com.calnelio.reference;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.reference.fragments.FavouritesFragment;
import com.calnelio.reference.fragments.ProductFragment;
import com.calnelio.reference.storage.ProfileStorage;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavouritesTest extends ShopAppTestBase {
    @Test
    public void markAndUnmarkFavourite() throws Exception {
        startApp();
        activity.doOpenFavourites(null);
        waitForFragment(FavouritesFragment.class);
        assertEquals(View.VISIBLE, find(R.id.hintText).getVisibility());

        openProduct();
        click(R.id.overview_favourite_btn);
        // One click is expected to select both the overview button and the common product button
        // and to set the header counter to 1, so the mark is shared across the product's views.
        assertTrue(find(R.id.overview_favourite_btn).isSelected());
        assertTrue(find(R.id.product_common_favourite_btn).isSelected());
        assertEquals("1", ((TextView) find(R.id.favouritesCounter2)).getText().toString());

        activity.doOpenFavourites(null);
        waitForFragment(FavouritesFragment.class);
        assertEquals(View.GONE, find(R.id.hintText).getVisibility());
        ListView products = (ListView) find(R.id.products);
        assertEquals(1, products.getAdapter().getCount());
        View row = products.getAdapter().getView(0, null, products);
        assertEquals("Смартфон Lumo X5 128 ГБ", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // a tap opens the product, where the mark comes off again
        row.performClick();
        waitForFragment(ProductFragment.class);
        waitForOverview();
        click(R.id.overview_favourite_btn);
        assertFalse(find(R.id.overview_favourite_btn).isSelected());

        activity.doOpenFavourites(null);
        waitForFragment(FavouritesFragment.class);
        assertEquals(View.VISIBLE, find(R.id.hintText).getVisibility());
        assertEquals(0, ((ListView) find(R.id.products)).getAdapter().getCount());

        // a cleared list stays cleared after a restart
        ReferenceApplication app = (ReferenceApplication) activity.getApplication();
        // A fresh ProfileStorage built on the same activity reads what was stored, so an empty
        // array shows the clear was saved and not only dropped from the app's own copy.
        app.getProfileStorage().addFavourite(app.getExecutor().loadProduct("101"));
        app.getProfileStorage().clearFavourites();
        assertEquals(0, new ProfileStorage(activity).getFavourites().length);
    }
}

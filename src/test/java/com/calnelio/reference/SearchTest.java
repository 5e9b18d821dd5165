/*
 * Runs product searches from the top bar and from the activity and checks SearchFragment's result
 * list. searchFromTopBar types the query, clicks search, and waits for the fragment and then for
 * its progress view to go, so counts are read only after results arrive. The list holds the found
 * products' categories first, then the products, so the first product's index equals the category
 * count.
 */
package com.calnelio.reference;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.reference.fragments.CatalogFragment;
import com.calnelio.reference.fragments.SearchFragment;
import com.calnelio.reference.fragments.StartFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class SearchTest extends ShopAppTestBase {
    private void searchFromTopBar(String query) throws Exception {
        ((EditText) find(R.id.searchField)).setText(query);
        click(R.id.searchButton);
        waitForFragment(SearchFragment.class);
        waitUntil("the search's end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(R.id.progress).getVisibility() == View.GONE;
            }
        });
    }

    private View view(int id) {
        // Views are looked up within the current fragment's view rather than the whole activity.
        return currentFragment().getView().findViewById(id);
    }

    private String row(int position) {
        ListView list = (ListView) view(R.id.searchResults);
        // The row is built from the adapter rather than taken from the list's children, so it
        // works for positions not laid out on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void searchFromTheTopBar() throws Exception {
        startApp();
        searchFromTopBar("orbis");
        // the four categories the found products are in, then the products
        assertEquals(4 + 4, ((ListView) view(R.id.searchResults)).getCount());
        assertEquals("Смартфоны", row(0));
        assertEquals("Смартфон Orbis 14 Pro", row(4));
        assertEquals(View.GONE, view(R.id.emptyText).getVisibility());
    }

    @Test
    public void searchWithinCategory() throws Exception {
        startApp();
        activity.doOpenCategory("2");
        waitForFragment(CatalogFragment.class);
        searchFromTopBar("orbis");
        // Within category 2 the results narrow to two categories and two products, with Ноутбуки
        // first and the last product at index 3.
        assertEquals(2 + 2, ((ListView) view(R.id.searchResults)).getCount());
        assertEquals("Ноутбуки", row(0));
        assertEquals("Планшет Orbis Pad mini", row(3));
        // a catalog left on the back stack no longer scopes the search
        activity.doOpenHome(null);
        waitForFragment(StartFragment.class);
        searchFromTopBar("orbis");
        assertEquals(4 + 4, ((ListView) view(R.id.searchResults)).getCount());
    }

    @Test
    public void nothingFoundAndFailedSearch() throws Exception {
        startApp();
        searchFromTopBar("холодильник");
        assertEquals(View.VISIBLE, view(R.id.emptyText).getVisibility());
        assertEquals(View.GONE, view(R.id.errorText).getVisibility());

        // A search in a category id the server does not know is expected to show the error text.
        // The wait also checks that the fragment has a view, since the new fragment may not have
        // created it yet.
        activity.doOpenSearch("orbis", "no-such-category");
        waitUntil("the error text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return currentFragment().getView() != null && view(R.id.errorText).getVisibility() == View.VISIBLE;
            }
        });
    }
}

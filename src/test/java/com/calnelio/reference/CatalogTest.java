/*
 * Walks through the catalog screens: the root list, a category with subcategories and products,
 * the sliding menu of sortings and filters, an unknown alias, and a category tree set locally.
 * Each catalog screen loads asynchronously, so waitForCatalog waits for a new CatalogFragment with
 * rows. list reads the current fragment's list and title reads the activity's title bar.
 */
package com.calnelio.reference;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnelio.framework.shop.data.ShopCategory;
import com.calnelio.reference.fragments.CatalogFragment;
import com.calnelio.reference.fragments.ProductFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CatalogTest extends ShopAppTestBase {
    /**
     * Waits for a catalog screen other than the previous one to show its rows.
     */
    private ListView waitForCatalog(final CatalogFragment previous) throws Exception {
        waitUntil("a loaded category", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Comparing against previous makes a click wait for the new screen rather than
                // accept the one still showing. The adapter and count checks stop it from
                // returning a list that has not finished loading.
                return currentFragment() instanceof CatalogFragment && currentFragment() != previous
                        && list().getAdapter() != null && list().getCount() > 0;
            }
        });
        return list();
    }

    private ListView list() {
        return (ListView) currentFragment().getView().findViewById(R.id.catalogItems);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String title() {
        // Read from the decor view because the title lives in the activity's layout, outside the
        // fragment.
        return text(activity.getWindow().getDecorView(), R.id.screenTitle);
    }

    @Test
    public void browseIntoCategoryAndOpenProduct() throws Exception {
        startApp();
        activity.doOpenCatalog(null);
        ListView list = waitForCatalog(null);
        assertEquals("Каталог", title());
        // three categories, then every product of the shop
        assertEquals(3 + 13, list.getCount());
        ReferenceApplication app = (ReferenceApplication) activity.getApplication();
        // The root category holds the three categories, and the category map finds 21 by its id.
        assertEquals(3, app.getShopState().getRootCategory().childs.size());
        assertEquals("Ноутбуки", app.getCategories().get("21").title);

        // getView builds the row straight from the adapter, so any position can be read and
        // clicked whether or not it is on screen.
        View computers = list.getAdapter().getView(1, null, list);
        assertEquals("Компьютеры", text(computers, R.id.title));
        // This category has five products, the same five that are listed after its two
        // subcategories below.
        assertEquals("5", text(computers, R.id.itemsCount));
        computers.performClick();
        list = waitForCatalog((CatalogFragment) currentFragment());
        assertEquals("Компьютеры", title());
        assertEquals(2 + 5, list.getCount());
        assertEquals("Ноутбуки", text(list.getAdapter().getView(0, null, list), R.id.title));
        // Position 2 is the first product, after the subcategory rows at 0 and 1.
        View product = list.getAdapter().getView(2, null, list);
        assertEquals("Ноутбук Orbis Air 13", text(product, R.id.title));
        // The price is shown with thousands grouped by a space and the currency word after it.
        assertEquals("99 990 руб.", text(product, R.id.cost));
        assertEquals("Orbis", text(product, R.id.vendor));

        product.performClick();
        waitForFragment(ProductFragment.class);
        // The title switches to the product's name only after the product has loaded.
        waitUntil("the product's title", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title().equals("Ноутбук Orbis Air 13");
            }
        });
    }

    @Test
    public void filterAndSortCategory() throws Exception {
        startApp();
        activity.doOpenCategoryByAlias("phones");
        ListView list = waitForCatalog(null);
        assertEquals("Смартфоны", title());
        // first sorting, ascending: by price
        assertEquals("Смартфон Lumo A2 64 ГБ", text(list.getAdapter().getView(0, null, list), R.id.title));

        ((View) find(R.id.sortingsGragIcon).getParent()).performClick();
        idle();
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        View menu = activity.getSlidingMenu().getSecondaryMenu();
        TextView found = (TextView) menu.findViewById(R.id.itemsCount);
        // The category has four phones before any filter is applied.
        assertEquals("Найдено товаров: 4", found.getText().toString());
        Spinner sortings = (Spinner) menu.findViewById(R.id.sortingSpinner);
        assertEquals(4, sortings.getCount());
        // Index 1 is price descending. The list reloads, so the test waits for its first row to
        // change.
        sortings.setSelection(1);
        waitUntil("price descending", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list().getCount() == 4
                        && text(list().getAdapter().getView(0, null, list()), R.id.title).equals("Смартфон Orbis 14 Pro");
            }
        });

        ViewGroup filters = (ViewGroup) menu.findViewById(R.id.filtersContent);
        // features (flags), screen and price (ranges)
        assertEquals(3, filters.getChildCount());
        // The third child of the first group's content is the dual-SIM flag.
        CheckBox dualSim = (CheckBox) ((ViewGroup) filters.getChildAt(0).findViewById(R.id.group_content))
                .getChildAt(2).findViewById(R.id.value);
        assertEquals("Две SIM-карты", dualSim.getText().toString());
        // Ticking the box applies the filter at once: the count label and the list both drop to 3,
        // still sorted by price descending.
        dualSim.performClick();
        assertEquals("Найдено товаров: 3", found.getText().toString());
        assertEquals(3, list().getCount());
        assertEquals("Смартфон Lumo X5 128 ГБ", text(list().getAdapter().getView(0, null, list()), R.id.title));
    }

    @Test
    public void typedRangeBoundKeepsTheProductOnIt() throws Exception {
        startApp();
        activity.doOpenCategory("3");
        waitForCatalog(null);
        View menu = activity.getSlidingMenu().getSecondaryMenu();
        // price bounds 0..14000: 1990 read back through a fraction of the range was 1989.99...
        EditText min = (EditText) ((ViewGroup) menu.findViewById(R.id.filtersContent)).getChildAt(1)
                .findViewById(R.id.startValue);
        min.setText("1990");
        // Done on the keyboard commits the typed bound.
        min.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The field must keep exactly what was typed, and the product priced at exactly 1990 must
        // stay inside the range, which makes 2 found.
        assertEquals("1990", min.getText().toString());
        assertEquals("Найдено товаров: 2", ((TextView) menu.findViewById(R.id.itemsCount)).getText().toString());
        assertEquals(2, list().getCount());
    }

    @Test
    public void unknownAliasShowsServerError() throws Exception {
        startApp();
        // The server answers an unknown alias with an error. The dialog must show the internal
        // server error text and a Back button labelled "Назад".
        activity.doOpenCategoryByAlias("nosuchalias");
        waitUntil("error dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing()
                        && ((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                                .equals(activity.getString(R.string.error_internal_server_error))
                        && dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString().equals("Назад");
            }
        });
    }

    @Test
    public void storedTreeServesWithoutTheServersTree() throws Exception {
        startApp();
        ShopCategory root = new ShopCategory("0", "Каталог", null);
        root.childs.add(new ShopCategory("21", "Ноутбуки (сохранено)", null));
        ((ReferenceApplication) activity.getApplication()).getShopState().setRootCategory(root);
        activity.doOpenCategory("21");
        waitForCatalog(null);
        assertEquals("Ноутбуки (сохранено)", title());
    }
}

/*
 * Drives the product screen for product 101: the overview's title and article, adding to the cart,
 * and moving between the six tabs by click and by pager. The adapter wraps its positions, so the
 * test compares getRealPosition of the current item with page indexes rather than the raw item.
 * The product buttons footer is expected hidden on the overview and shown elsewhere.
 */
package com.calnelio.reference;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.reference.ProductPages.ProductPagerAdapter;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductTest extends ShopAppTestBase {
    @Test
    public void openProductAndAddToCart() throws Exception {
        startApp();
        openProduct();
        assertEquals("Смартфон Lumo X5 128 ГБ", ((TextView) find(R.id.overview_title)).getText().toString());
        assertEquals("Смартфон Lumo X5 128 ГБ", ((TextView) find(R.id.screenTitle)).getText().toString());
        assertEquals("арт. LM-X5-128", ((TextView) find(R.id.overview_artikul)).getText().toString());

        click(R.id.overview_buy_btn);
        click(R.id.overview_buy_btn);
        // Two clicks put two of 101 in the application's cart, and the buy button and the header
        // counter both show that count.
        assertEquals(2, ((ReferenceApplication) activity.getApplication()).getCart().getItemCount("101"));
        assertEquals("В корзину (2)", ((TextView) find(R.id.buy_btn_text)).getText().toString());
        assertEquals("2", ((TextView) find(R.id.cartCounter2)).getText().toString());
    }

    @Test
    public void pageThroughTabs() throws Exception {
        startApp();
        openProduct();
        final ViewGroup tabs = (ViewGroup) find(R.id.product_tabs);
        final ViewPager pager = (ViewPager) find(R.id.pager);
        final ProductPagerAdapter adapter = (ProductPagerAdapter) pager.getAdapter();
        final View footer = find(R.id.productButtons);
        // overview, description, features, shops, related, other: each tab followed by a divider
        assertEquals(12, tabs.getChildCount());
        assertFalse(footerShown(footer));

        tabs.getChildAt(2 * 2).performClick();
        waitUntil("the features page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager only scrolls when computeScroll runs, so each check advances the
                // scroll before reading the pager and the footer.
                pager.computeScroll();
                return adapter.getRealPosition(pager.getCurrentItem()) == 2 && footerShown(footer);
            }
        });
        assertTrue(tabs.getChildAt(2 * 2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        ViewGroup features = (ViewGroup) find(R.id.feature_table);
        assertEquals(4, features.getChildCount());
        assertEquals("Экран", ((TextView) features.getChildAt(0).findViewById(R.id.feature_key)).getText().toString());

        // a swipe to the next page selects its tab
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        final ListView points = (ListView) find(R.id.product_availability_list);
        waitUntil("the shops page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The shops list is expected to fill with three points, and the first row's
                // address shows the shop name and street together.
                return tabs.getChildAt(3 * 2).isSelected() && points.getCount() == 3;
            }
        });
        assertEquals("Магазин на Тверской, ул. Тверская, 12",
                ((TextView) points.getAdapter().getView(0, null, points).findViewById(R.id.address)).getText().toString());

        tabs.getChildAt(0).performClick();
        waitUntil("the footer hidden on the overview", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pager.computeScroll();
                return tabs.getChildAt(0).isSelected() && !footerShown(footer);
            }
        });
    }

    /**
     * The pager scrolls on animation frames, which the test drives by pager.computeScroll().
     */
    private static boolean footerShown(View footer) {
        // The footer counts as shown only when it is visible and at x 0, so a footer still sliding
        // in or out does not pass.
        return footer.isShown() && footer.getX() == 0;
    }
}

/*
 * Checks how ProductPagerAdapter maps pager positions onto a set of description pages built on a
 * Robolectric application.
 */
package com.calnelio.reference.ProductPages;

import com.calnelio.framework.resources.GraphicsResource;
import com.calnelio.framework.shop.data.Price;
import com.calnelio.framework.shop.data.ShopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProductPagerAdapterTest {
    private static ProductPagerAdapter adapterWith(int count) {
        Pages pages = new Pages(new ShopItem("1", "Item", new Price(100), GraphicsResource.EMPTY), RuntimeEnvironment.getApplication());
        for (int i = 0; i < count; i++)
            pages.addPage(Page.PageType.DESCRIPTION);
        ProductPagerAdapter adapter = new ProductPagerAdapter();
        adapter.updateSetPages(pages);
        return adapter;
    }

    @Test
    public void threeOrMorePagesWrapAround() {
        ProductPagerAdapter adapter = adapterWith(4);
        // With four pages the adapter reports 10000 positions and maps them modulo the page count.
        // Position 9 gives 1, and -1 gives 3, so negative positions wrap too. Next of the last
        // page is 0, and previous of the first is 3.
        assertEquals(10000, adapter.getCount());
        assertEquals(1, adapter.getRealPosition(9));
        assertEquals(3, adapter.getRealPosition(-1));
        assertEquals(0, adapter.getNextPageIndex(3));
        assertEquals(3, adapter.getPreviousPageIndex(0));
        assertEquals(2, adapter.getPageIndex(adapter.getPage(2)));
    }

    @Test
    public void fewerPagesStopAtTheEnds() {
        ProductPagerAdapter adapter = adapterWith(2);
        // Two pages give a count of 2 with no wrapping, so next of the last page and previous of
        // the first stay where they are.
        assertEquals(2, adapter.getCount());
        assertEquals(1, adapter.getNextPageIndex(1));
        assertEquals(0, adapter.getPreviousPageIndex(0));
        assertEquals(1, adapter.getNextPageIndex(0));
    }
}

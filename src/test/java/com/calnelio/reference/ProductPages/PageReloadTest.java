/*
 * Exercises the product's list pages (availability, related, other) and the overview page outside
 * the pager, built directly on the activity. Calling getPageView gives the page's view, and the
 * test then waits for that page's progress view to be gone before reading the list. UNKNOWN's
 * loads find nothing, which the second test relies on.
 */
package com.calnelio.reference.ProductPages;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.framework.resources.GraphicsResource;
import com.calnelio.framework.shop.data.Price;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.framework.shop.data.ShoppingCart;
import com.calnelio.reference.R;
import com.calnelio.reference.ReferenceApplication;
import com.calnelio.reference.ShopAppTestBase;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PageReloadTest extends ShopAppTestBase {
    private static final ShopItem UNKNOWN = new ShopItem("none", "Нет такого", new Price(1), GraphicsResource.EMPTY);

    /**
     * Calling this twice shows the same page again. Each call takes the page view afresh and waits
     * on the page's own progress id.
     */
    private static View shownAndLoaded(Page page, final int progressId) throws Exception {
        final View view = page.getPageView();
        waitUntil("the load of " + page.getTitle(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.findViewById(progressId).getVisibility() == View.GONE;
            }
        });
        return view;
    }

    private Page[] listPages(ShopItem product) {
        return new Page[]{new AvailabilityPage(0, product, activity), new RelatedItemsPage(1, product, activity),
                new OtherItemsPage(2, product, activity)};
    }

    /**
     * Both arrays follow the order of listPages, so index i pairs each page with its list view and
     * progress view.
     */
    private static final int[] LISTS = {R.id.product_availability_list, R.id.product_related_list, R.id.product_other_list};
    private static final int[] PROGRESS = {R.id.shops_progress, R.id.related_progress, R.id.other_progress};

    @Test
    public void pageShownWhileLoadingShowsTheLoadedItems() throws Exception {
        startApp();
        Page[] pages = listPages(((ReferenceApplication) activity.getApplication()).getExecutor().loadProduct("101"));
        for (int i = 0; i < pages.length; i++)
            assertTrue(((ListView) shownAndLoaded(pages[i], PROGRESS[i]).findViewById(LISTS[i])).getCount() > 0);
    }

    @Test
    public void pageShownAgainAfterAnEmptyLoadKeepsItsList() throws Exception {
        startApp();
        Page[] pages = listPages(UNKNOWN);
        for (int i = 0; i < pages.length; i++) {
            shownAndLoaded(pages[i], PROGRESS[i]);
            // the load found nothing, so showing the page again loads again
            assertNotNull(((ListView) shownAndLoaded(pages[i], PROGRESS[i]).findViewById(LISTS[i])).getAdapter());
        }
    }

    @Test
    public void overviewFollowsTheCartUntilDestroyed() throws Exception {
        startApp();
        ShoppingCart cart = ((ReferenceApplication) activity.getApplication()).getCart();
        OverviewPage overview = new OverviewPage(0, UNKNOWN, activity);
        overview.setPagerDataSetChanged(new ProductPagerAdapter());
        // a change before the view exists
        cart.addItem(UNKNOWN);
        TextView buy = (TextView) overview.getPageView().findViewById(R.id.buy_btn_text);
        // The adapter was set and the cart changed before the view existed, yet the button reads
        // (1), so the view takes the cart's state when it is created. After destroy, the second
        // addItem leaves it at (1), so destroy stops the overview following the cart.
        assertEquals("В корзину (1)", buy.getText().toString());
        overview.destroy();
        cart.addItem(UNKNOWN);
        assertEquals("В корзину (1)", buy.getText().toString());
    }
}

package com.calnelio.reference.ProductPages;

import android.view.View;
import android.widget.ListView;

import com.calnelio.framework.resources.GraphicsResource;
import com.calnelio.framework.shop.data.Price;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.R;
import com.calnelio.reference.ReferenceApplication;
import com.calnelio.reference.ShopAppTestBase;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;

public class PageReloadTest extends ShopAppTestBase {
    private static final ShopItem UNKNOWN = new ShopItem("none", "Нет такого", new Price(1), GraphicsResource.EMPTY);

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

    @Test
    public void pageShownAgainAfterAnEmptyLoadKeepsItsList() throws Exception {
        startApp();
        Page[] pages = {new AvailabilityPage(0, UNKNOWN, activity), new RelatedItemsPage(1, UNKNOWN, activity),
                new OtherItemsPage(2, UNKNOWN, activity)};
        int[] lists = {R.id.product_availability_list, R.id.product_related_list, R.id.product_other_list};
        int[] progress = {R.id.shops_progress, R.id.related_progress, R.id.other_progress};
        for (int i = 0; i < pages.length; i++) {
            shownAndLoaded(pages[i], progress[i]);
            // the load found nothing, so showing the page again loads again
            assertNotNull(((ListView) shownAndLoaded(pages[i], progress[i]).findViewById(lists[i])).getAdapter());
        }
    }

    @Test
    public void cartChangeBeforeTheOverviewIsShown() throws Exception {
        startApp();
        OverviewPage overview = new OverviewPage(0, UNKNOWN, activity);
        overview.setPagerDataSetChanged(new ProductPagerAdapter());
        ((ReferenceApplication) activity.getApplication()).getCart().addItem(UNKNOWN);
        overview.destroy();
    }
}

/*
 * Opens a product's photo viewer and checks that it shows two images and two miniatures, with the
 * first image selected. Clicking the second miniature must scroll the paging view by one page and
 * select index 1.
 */
package com.calnelio.reference;

import android.view.ViewGroup;

import com.calnelio.framework.ui.PagingHorizontalScrollView;
import com.calnelio.reference.fragments.ViewPhotoFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ViewPhotoTest extends ShopAppTestBase {
    @Test
    public void openPhotosAndPickMiniature() throws Exception {
        startApp();
        openProduct();
        click(R.id.overview_maximize_btn);
        waitForFragment(ViewPhotoFragment.class);

        final PagingHorizontalScrollView images = (PagingHorizontalScrollView) find(R.id.paging_horizontal_scroll_view);
        ViewGroup miniatures = (ViewGroup) ((ViewGroup) find(R.id.miniature_scroll_view)).getChildAt(0);
        assertEquals(2, ((ViewGroup) find(R.id.images)).getChildCount());
        assertEquals(2, miniatures.getChildCount());
        assertEquals(0, images.getSelectedItemIndex());

        miniatures.getChildAt(1).performClick();
        // the scroller moves on animation frames, driven here by computeScroll
        waitUntil("the second image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                images.computeScroll();
                // One page is one measured width, so a scrollX equal to that width means the
                // second image (index 1) is in view.
                return images.getScrollX() == images.getMeasuredWidth();
            }
        });
        assertEquals(1, images.getSelectedItemIndex());
    }
}

/*
 * Checks how Banners picks the banner to show by weight. With no weight at all the first banner
 * stays selected, and rotate never picks the current banner or one whose weight is zero.
 */
package com.calnelio.framework.shop.data;

import com.calnelio.framework.resources.GraphicsResource;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BannersTest {
    private static BannerItem banner(float weight) {
        return new BannerItem("b", "1", "open_product", GraphicsResource.EMPTY, weight);
    }

    @Test
    public void weightlessBannersStillShowOne() {
        Banners banners = new Banners(new BannerItem[]{banner(0), banner(0)});
        assertEquals(0, banners.getSelectedBanner());
        banners.rotate();
        assertEquals(0, banners.getSelectedBanner());
    }

    @Test
    public void rotationSkipsTheCurrentAndWeightlessBanners() {
        // With weights 1, 0, 1 the only other allowed banner is at the opposite end. So rotate
        // must go from 0 to 2 and from 2 to 0, which is what 2 - shown gives; twenty rounds cover
        // any random choice.
        Banners banners = new Banners(new BannerItem[]{banner(1), banner(0), banner(1)});
        for (int i = 0; i < 20; i++) {
            int shown = banners.getSelectedBanner();
            banners.rotate();
            assertEquals(2 - shown, banners.getSelectedBanner());
        }
    }
}

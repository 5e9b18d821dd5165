package com.calnelio.framework.shop.data;

import java.util.Random;

public class Banners {
    private static Random random = new Random();
    private BannerItem[] bannerItems;
    private int selectedBanner;

    public Banners(BannerItem[] bannerItems) {
        this.bannerItems = bannerItems;
        // -1 means nothing is shown yet, so the first rotate excludes no banner.
        selectedBanner = -1;
        rotate();
    }

    public BannerItem[] getBannerItems() {
        return bannerItems;
    }

    public int getSelectedBanner() {
        return selectedBanner;
    }

    /**
     * Picks a banner at random, with chance proportional to weight, never repeating the current
     * one while another has weight. Example: weights 1, 2, 3 with index 2 selected gives a sum of 3. Index 0 then has
     * chance 1/3 and index 1 has chance 2/3.
     */
    public void rotate() {
        // With zero or one item, the index is fixed at 0.
        if (bannerItems.length == 0 || bannerItems.length == 1) {
            selectedBanner = 0;
            return;
        }
        float[] weights = new float[bannerItems.length];
        for (int i = 0; i < bannerItems.length; i++)
            weights[i] = bannerItems[i].getWeight();
        if (selectedBanner != -1 && selectedBanner >= 0 && selectedBanner < bannerItems.length)
            weights[selectedBanner] = 0;
        float sum = 0;
        for (int i = 0; i < weights.length; i++)
            sum += weights[i];
        // next lies in [0, sum), so it picks the first slot whose running total exceeds it.
        float next = (float) random.nextDouble() * sum;
        float tmpSum = 0;
        for (int i = 0; i < weights.length; i++) {
            tmpSum += weights[i];
            if (next < tmpSum) {
                selectedBanner = i;
                return;
            }
        }
        // No other banner has weight: the current one stays, or the first when none is shown yet.
        if (selectedBanner == -1)
            selectedBanner = 0;
    }
}

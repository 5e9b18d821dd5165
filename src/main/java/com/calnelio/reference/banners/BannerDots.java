/*
 * Keeps a row of banner indicator dots, one per banner, in bulletsContainer. The dot whose index
 * equals the pager's current screen shows the active drawable. initializeBannerDots rebuilds the
 * array and the views. setStatesOfDots re-marks them after the screen changes. onDestroy clears
 * both. The dots array and the container's children are shared state that each of these methods
 * must keep in step.
 */
package com.calnelio.reference.banners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnelio.reference.HorizontalPager;
import com.calnelio.reference.R;

public class BannerDots {
    private ImageView[] dotsViews = new ImageView[0];
    private LinearLayout bulletsContainer;
    private HorizontalPager bannersContainer;
    private Context context;

    public BannerDots(View view, Context context) {
        bulletsContainer = (LinearLayout) view.findViewById(R.id.bulletsContainer);
        bannersContainer = (HorizontalPager) view.findViewById(R.id.bannersContainer);
        this.context = context;
    }

    public void initializeBannerDots(int numberOfBanners) {
        bulletsContainer.removeAllViews();
        // The array is sized to the banner count, so a count of zero leaves an empty row.
        dotsViews = new ImageView[numberOfBanners];
        for (int i = 0; i < numberOfBanners; i++) {
            addNewDot(i);
            setDotState(i);
            bulletsContainer.addView(dotsViews[i]);
        }
    }


    private void addNewDot(int indexOfDot) {
        dotsViews[indexOfDot] = createDotView();
    }

    private ImageView createDotView() {
        ImageView view = new ImageView(context);
        // A 2dp padding converted to pixels. At density 2.0 this is 4 px on each side.
        int padding = (int) (2 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setStatesOfDots(int numberOfBanners) {
        // numberOfBanners must not exceed the length of the dots array, or indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < numberOfBanners; i++) {
            setDotState(i);
        }
    }

    private void setDotState(int indexOfDot) {
        // Only the dot matching the current screen is active. If no index matches, all dots show
        // the normal drawable.
        if (bannersContainer.getCurrentScreen() == indexOfDot) {
            dotsViews[indexOfDot].setImageResource(R.drawable.item_banner_indicator_active);
        } else {
            dotsViews[indexOfDot].setImageResource(R.drawable.item_banner_indicator_normal);
        }
    }

    public int getNumberOfDots() {
        return dotsViews.length;
    }


    public void removeAllDotsViews() {
        bulletsContainer.removeAllViews();
    }

    public void onDestroy() {
        removeAllDotsViews();
        // After this, getNumberOfDots returns 0.
        dotsViews = new ImageView[0];
    }

}

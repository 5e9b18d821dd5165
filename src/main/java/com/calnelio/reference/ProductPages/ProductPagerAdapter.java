/*
 * Adapts a Pages set to a ViewPager and reuses each page's single view at every position showing
 * it. In cycle mode the pager sees 10000 positions, and each one maps to a real page by modulo, so
 * swiping wraps around. updateSetPages turns cycle mode off for fewer than three pages, and
 * nothing turns it back on. Buy and favourite events are forwarded to an outer ChangeCartListener
 * when one is set.
 */
package com.calnelio.reference.ProductPages;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calnelio.framework.shop.data.ShopItem;

public class ProductPagerAdapter extends PagerAdapter implements ChangeCartListener, PagerDataSetChanged {
    public static final int maxPagesCount = 5000;
    /**
     * Offset added to positions before wrapping; at zero, the mapping is plain modulo.
     */
    public static final int centerPageIndex = 0;
    private Pages pages;

    private ChangeCartListener changeCartListener;
    public boolean cycleMode = true;

    public ProductPagerAdapter() {
    }

    public void setChangeCartListener(ChangeCartListener changeCartListener) {
        this.changeCartListener = changeCartListener;
    }

    /**
     * The adapter implements ChangeCartListener, so pages can take it as their listener. Their
     * events are dropped while no outer listener is set.
     */
    public void doAddToCart(ShopItem shopItem) {
        if (changeCartListener != null) {
            changeCartListener.doAddToCart(shopItem);
        }
    }

    public void doFavourite() {
        if (changeCartListener != null) {
            changeCartListener.doFavourite();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int realPosition = getRealPosition(position);
        return this.pages.getPage(realPosition).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        View page = this.pages.getPage(realPosition).getPageView();
        if (page != null) {
            if (page.getParent() != null && !page.getParent().equals(container)) {
                ((ViewGroup) page.getParent()).removeView(page);
                container.addView(page);
            } else if (page.getParent() == null) {
                container.addView(page);
            }
            page.requestLayout();
            return page;
        } else {
            return null;
        }
    }

    public int getRealPosition(int position) {
        if(cycleMode) {
            return calculateRealPosition(position);
        }
        return position;
    }

    /**
     * Wraps any position into 0 to count-1, negatives included. With 3 pages, position 7 gives 1
     * and position -1 gives (3 - 1) % 3 = 2. With no pages set, the count is 1, so every position
     * maps to 0.
     */
    private int calculateRealPosition(int position) {
        int result;
        int lengthOfList = this.getRealCount();
        position += centerPageIndex;
        if (position >= 0)
            result = position % lengthOfList;
        else
            result = (lengthOfList - (-position) % lengthOfList) % lengthOfList;

        return result;
    }


    public int getPageIndex(Page page) {
        if(cycleMode) {
            return page.getPageNumber() + centerPageIndex;
        } else {
            return page.getPageNumber();
        }
    }

    /**
     * In cycle mode, index 0 wraps to the last page, so 0 with 4 pages gives 3. Otherwise index 0
     * stays 0.
     */
    public int getPreviousPageIndex(int pageIndex) {
        if (cycleMode) {
            int index = (pageIndex - 1);
            if (index < 0) {
                index += getRealCount();
            }
            return getRealPosition(index);
        } else {
            return getRealPosition(((pageIndex-1) < 0) ? pageIndex : pageIndex - 1);
        }
    }


    /**
     * In cycle mode, the last index wraps to 0, so 3 with 4 pages gives 0. Otherwise the last
     * index stays where it is.
     */
    public int getNextPageIndex(int pageIndex) {
        if (cycleMode) {
            return getRealPosition((pageIndex+1) % getRealCount());
        } else {
            return getRealPosition((pageIndex+1) >= pages.size() ? pageIndex : pageIndex+1);
        }
    }

    @Override
    public int getCount() {
        if(cycleMode){
            return 10000;
        } else {
            return getRealCount();
        }
    }

    /**
     * Falls back to 1 before any pages are set, which keeps the modulo in calculateRealPosition
     * from dividing by zero.
     */
    public int getRealCount() {
        return this.pages != null ? this.pages.size() : 1;
    }

    public void updateSetPages(Pages pages) {
        this.pages = pages;
        updateCycleMode();
    }

    /**
     * Cycle mode needs at least three pages. It is only ever cleared here, so a later set of three
     * or more pages stays non-cyclic.
     */
    private void updateCycleMode(){
        if (this.pages.size() < 3) {
            cycleMode = false;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }



    @Override
    public boolean isViewFromObject(View v, Object o) {
        return (v == o);
    }


    /**
     * Releases the overview pages' cart and favourites listeners, and does nothing before any
     * pages are set.
     */
    public void destroy(){
        if(pages != null) {
            pages.destroy();
        }
    }

    /**
     * Takes a real page index, not a pager position. In cycle mode, map the position with
     * getRealPosition first.
     */
    public Page getPage(int position) {
        return pages.getPage(position);
    }
}

/*
 * Pager that holds the checkout pages by index, shows them through a FragmentStatePagerAdapter and
 * moves between them. Forward moves go through doNextPage, which asks the current page's doNext
 * first and, on the last page, asks the OnMakeOrderListener to place the order. Step clicks on
 * earlier pages jump back directly. Each page change hides the soft keyboard and passes the new
 * index to every subscriber. The fragment manager and pages must be set before refresh builds the
 * adapter.
 */
package com.calnelio.reference.offerPages;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;

import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.reference.views.SmartViewPager;

import java.util.ArrayList;
import java.util.List;

public class OfferViewPager extends SmartViewPager implements OnCheckoutStepClickListener, OfferFooter.OnFooterListener {
    /**
     * Index of the page on screen, kept in step with setCurrentItem by changePage.
     */
    private int currentOfferPageIndex = 0;
    /**
     * Keyed by page index; the adapter reads positions 0 to size-1, so pages must be added with
     * consecutive indexes starting at 0.
     */
    private SparseArray<OfferPage> offerPageList = new SparseArray<OfferPage>();
    private OrderData orderData;
    private List<OnOfferPageChangedListener> subscribers = new ArrayList<OnOfferPageChangedListener>();
    private OnMakeOrderListener onMakeOrderListener;
    private FragmentManager fragmentManager;

    public interface OnOfferPageChangedListener {
        void onOfferPageChanged(int index);
    }

    public OfferViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(OnOfferPageChangedListener toSubscribe) {
        subscribers.add(toSubscribe);
    }

    public void unsubscribe(OnOfferPageChangedListener toUnsubscribe) {
        subscribers.remove(toUnsubscribe);
    }

    public void setOnMakeOrderListener(OnMakeOrderListener onMakeOrderListener) {
        this.onMakeOrderListener = onMakeOrderListener;
    }

    public void notifyObservers(int cur) {
        for (OnOfferPageChangedListener curSub : subscribers)
            curSub.onOfferPageChanged(cur);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Replaces the adapter so it reflects the current page list; call it after setFragmentManager
     * and after adding pages.
     */
    public void refresh() {
        setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return offerPageList.get(position);
            }

            @Override
            public int getCount() {
                return offerPageList.size();
            }
        });

    }

    public SparseArray<OfferPage> getOfferPageList() {
        return offerPageList;
    }

    public void addPage(int index, OfferPage page) {
        offerPageList.put(index, page);
    }

    public void changePage(int index) {
        hideKeyboard();
        currentOfferPageIndex = index;
        setCurrentItem(index);
        notifyObservers(index);

    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void doNextPage() {
        // Example with three pages: at index 1 with doNext true, 1+1<3, so page 2 opens; at index
        // 2, 2+1==3, so makeOrder is called if a listener is set. A false doNext stops both.
        final OfferPage currentPage = offerPageList.get(currentOfferPageIndex);
        if (currentPage.doNext())
            if (currentOfferPageIndex + 1 < offerPageList.size())
                changePage(++currentOfferPageIndex);
            else if ((currentOfferPageIndex + 1 == offerPageList.size()) && (onMakeOrderListener != null))
                onMakeOrderListener.makeOrder();
    }

    @Override
    public void onCheckoutStepClick(int index) {
        Log.v("zar44", "INDEX OF: " + index);
        // Clicking an earlier step jumps straight there without any check; clicking any later step
        // moves forward by only one page, through the same doNext check; clicking the current step
        // does nothing.
        if (index < currentOfferPageIndex)
            changePage(index);
        else if (index > currentOfferPageIndex)
            doNextPage();
    }

    public interface OnMakeOrderListener {
        public void makeOrder();
    }
}

/*
 * Loads one product by id and shows it as pages in a pager, with a tab per page above it and a
 * footer with the price and the buy and favourite buttons below. After the load, afterPrepared
 * picks the pages from the product's extras, builds the pager adapter, links tabs and pager to
 * each other, and feeds the pager's scroll position to the footer. Buy and favourite taps, whether
 * from the footer or from a page through the adapter, end in this fragment, which updates the cart
 * or the favourites in profile storage. The adapter is destroyed with the view.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.BasicLoadableFragment;
import com.calnelio.reference.ProductPages.ChangeCartListener;
import com.calnelio.reference.ProductPages.OtherItemsPage;
import com.calnelio.reference.ProductPages.OverviewPage;
import com.calnelio.reference.ProductPages.Page;
import com.calnelio.reference.ProductPages.Pages;
import com.calnelio.reference.ProductPages.ProductPagerAdapter;
import com.calnelio.reference.ProductPages.RelatedItemsPage;
import com.calnelio.reference.R;
import com.calnelio.reference.fragments.productFragment.Tab;
import com.calnelio.reference.fragments.productFragment.Tabs;
import com.calnelio.reference.views.ProductFooter;
import com.calnelio.reference.views.SmartViewPager;

/**
 * One product: its pages in a pager with a tab row above and the buy/favourite footer below.
 */
public class ProductFragment extends BasicLoadableFragment implements ChangeCartListener {
    private String productId;
    /**
     * Null until loaded; needLoading checks it, and getTitle gives an empty title until then.
     */
    private ShopItem shopItem;

    private ProductPagerAdapter adapter;
    private SmartViewPager pager;
    private Tabs tabs;
    private ProductFooter footer;
    /**
     * Index of the selected page in the adapter's own numbering, as returned by getRealPosition;
     * it starts at 0 when the pager is set up.
     */
    private int currentPage;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    protected String getTitle() {
        return shopItem == null ? "" : shopItem.title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product, container, false);
    }

    @Override
    protected View getContentView() {
        return getView().findViewById(R.id.multiPanel);
    }

    @Override
    protected View getProgressView() {
        return getView().findViewById(R.id.product_progress);
    }

    @Override
    protected boolean needLoading() {
        return shopItem == null;
    }

    @Override
    protected void loadInBackground() throws ExecutingException {
        shopItem = getApplication().getExecutor().loadProduct(productId);
    }

    @Override
    protected void afterPrepared() {
        getDashboardActivity().updateTitle(getTitle());

        // Overview, shops, related and other items are always added; the description and features
        // pages are added only when the product has those extras, so tab indices differ from
        // product to product.
        Pages pages = new Pages(shopItem, getActivity());
        pages.addPage(Page.PageType.OVERVIEW);
        if (shopItem.hasExtra("description"))
            pages.addPage(Page.PageType.DESCRIPTION);
        if (shopItem.hasExtra("features"))
            pages.addPage(Page.PageType.FEATURE);
        pages.addPage(Page.PageType.SHOPS);
        pages.addPage(Page.PageType.RELATED_ITEMS);
        pages.addPage(Page.PageType.OTHER_ITEMS);

        adapter = new ProductPagerAdapter();
        adapter.setChangeCartListener(this);
        adapter.updateSetPages(pages);

        View view = getView();
        final ViewGroup tabsLayout = (ViewGroup) view.findViewById(R.id.product_tabs);
        tabs = new Tabs(getActivity(), tabsLayout);
        tabs.setOnTabClickListener(new Tab.OnTabClickListener() {
            @Override
            public void onClick(Page page) {
                // pager is assigned further down in this method; this listener only runs on a tap,
                // after setup has finished.
                pager.setCurrentItem(adapter.getPageIndex(page));
            }
        });
        for (int i = 0; i < pages.size(); i++) {
            Page page = pages.getPage(i);
            tabs.addTab(page);
            // pages pass their buy and favourite taps through the adapter to this fragment
            if (page instanceof OverviewPage) {
                ((OverviewPage) page).setChangeCartListener(adapter);
                ((OverviewPage) page).setPagerDataSetChanged(adapter);
            } else if (page instanceof RelatedItemsPage) {
                ((RelatedItemsPage) page).setChangeCartListener(adapter);
            } else if (page instanceof OtherItemsPage) {
                ((OtherItemsPage) page).setChangeCartListener(adapter);
            }
        }

        View footerView = view.findViewById(R.id.productButtons);
        footer = new ProductFooter(getActivity(), footerView, adapter);
        ((TextView) footerView.findViewById(R.id.product_common_cost)).setText(getApplication().formatCurrency(shopItem.cost.getRawCost()));
        footerView.findViewById(R.id.product_common_buy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddToCart(shopItem);
            }
        });
        footerView.findViewById(R.id.product_common_favourite_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFavourite();
            }
        });
        // Sets the favourite button's selected state from profile storage before any tap.
        bindFavourite();

        pager = (SmartViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        currentPage = 0;
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Gives the footer the last selected page, the page under the swipe and the
                // swipe's pixel offset.
                footer.footerScroll(currentPage, adapter.getRealPosition(position), positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions go through getRealPosition before use, so the tabs, the tab
                // scrolling and the footer all receive the adapter's page index.
                currentPage = adapter.getRealPosition(position);
                tabs.setTabSelected(currentPage);
                ((HorizontalScrollView) tabsLayout.getParent()).smoothScrollTo(tabs.calculateShiftTabs(currentPage), 0);
                footer.showFooterIfNeed(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Applies the footer rule to page 0 now, so the footer matches the first page before any
        // swipe.
        footer.showFooterIfNeed(currentPage);
    }

    private void bindFavourite() {
        getView().findViewById(R.id.product_common_favourite_btn).setSelected(getApplication().getProfileStorage().isFavourite(shopItem));
    }

    @Override
    public void doAddToCart(ShopItem si) {
        // Adds whichever item is passed in, which can be a product handed on from a page and not
        // only this one.
        getApplication().getCart().addItem(si);
    }

    @Override
    public void doFavourite() {
        // Toggles the product's membership, then rebinds the button so its selected state follows
        // storage.
        if (getApplication().getProfileStorage().isFavourite(shopItem)) {
            getApplication().getProfileStorage().removeFavourite(shopItem);
        } else {
            getApplication().getProfileStorage().addFavourite(shopItem);
        }
        bindFavourite();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released and dropped together with the view; the next afterPrepared
        // builds a new one.
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
    }
}

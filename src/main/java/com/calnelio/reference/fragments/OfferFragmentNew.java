/*
 * Shows checkout as a two-step pager: a profile page built from the static fields and a delivery
 * page built from the delivery variants, each paired with a step in the steps panel and reporting
 * costs to the footer. Variants load in the background, then bindUi creates and wires the pages.
 * The pager's make-order callback has each page fill one shared OrderData, which is submitted
 * asynchronously and, on a response, handed to the application and the success screen.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnelio.framework.executing.ExecutingAsyncTask;
import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.shop.data.CartItem;
import com.calnelio.framework.shop.data.DeliverDescription;
import com.calnelio.framework.shop.data.DeliveryInformation;
import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.framework.shop.data.OrderResponse;
import com.calnelio.reference.BasicLoadableFragment;
import com.calnelio.reference.R;
import com.calnelio.reference.ReferenceApplication;
import com.calnelio.reference.offerPages.DeliveryPage;
import com.calnelio.reference.offerPages.OfferFooter;
import com.calnelio.reference.offerPages.OfferPage;
import com.calnelio.reference.offerPages.OfferViewPager;
import com.calnelio.reference.offerPages.ProfilePage;
import com.calnelio.reference.storage.OrderDataStorage;
import com.calnelio.reference.views.CheckoutStep;
import com.calnelio.reference.views.StepsPanel;

public class OfferFragmentNew extends  BasicLoadableFragment {

    private OfferFooter footer;
    private OfferViewPager offerViewPager;
    private StepsPanel stepsPanel;

    private OrderDataStorage orderDataStorage;

    private ProfilePage profilePage;
    private DeliveryPage deliveryPage;

    private DeliveryInformation deliveryInformation;

    @Override
    protected String getTitle() {
        return getString(R.string.offer_title);
    }

    @Override
    protected View getContentView() {
        return getView().findViewById(R.id.content);
    }

    @Override
    protected View getProgressView() {
        return getView().findViewById(R.id.progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        orderDataStorage = new OrderDataStorage(getActivity());
    }

    @Override
    protected boolean needLoading() {
        return deliveryInformation == null;
    }

    @Override
    protected void loadInBackground() throws ExecutingException {
        deliveryInformation = getApplication().getExecutor().getDeliveryVariants(getApplication().getCart());
    }

    @Override
    protected void afterLoaded() {
        super.afterLoaded();
        getProgressView().setVisibility(View.GONE);
        bindUi();
    }

    @Override
    protected void afterPrepared() {
        super.afterPrepared();
    }

    private void doMakeOrder() {
        getDashboardActivity().onEvent("make_order");
        // Both pages write their values into this one OrderData before it is sent.
        final OrderData orderData = new OrderData();
        profilePage.makeOrder(orderData);
        deliveryPage.makeOrder(orderData);
        executeAsync(new ExecutingAsyncTask() {
            private OrderResponse response = null;
            private CartItem[] items;
            // These fields are initialised when the task is created on the UI thread, before
            // executeAsync runs.
            private final ReferenceApplication application = getApplication();
            // The delivery is captured the same way, so the stored order has the fields sent.
            private final DeliverDescription delivery = deliveryPage.getCurrentViewFields();

            @Override
            public void executeAsync() throws ExecutingException {
                items = application.getCart().getItems();
                response = application.getExecutor().makeOrder(orderData, delivery, application.getCart());
            }

            @Override
            public void afterExecute() {
                if (response != null) {
                    application.onSuccessOrder(items, deliveryInformation, delivery, orderData, response);
                    getDashboardActivity().doOpenSuccessOrder(response);
                }
            }
        });
    }

    /**
     * Next free position, shared by the steps panel and the pager so step i and page i describe
     * the same page.
     */
    private Integer index = 0;

    /**
     * Registers the page at the current index in both the steps panel and the pager, then advances
     * it, so pages appear in call order.
     */
    private void addPage(OfferPage page) {
        CheckoutStep checkoutStep = page.getCheckoutStep(getActivity());
        stepsPanel.addCheckoutStep(index, checkoutStep);
        offerViewPager.addPage(index, page);
        page.setParent(offerViewPager);
        index++;
    }

    @Override
    public void onPause() {
        super.onPause();
        saveFields();
    }

    private void saveFields() {
    }

    private void bindUi() {
        // Reset so a repeated bind places the profile page at 0 and the delivery page at 1 again.
        index = 0;
        profilePage = new ProfilePage();
        profilePage.setOrderDataStorage(orderDataStorage);
        profilePage.setStaticFields(deliveryInformation.getStaticFields());

        deliveryPage = new DeliveryPage();
        deliveryPage.setOrderDataStorage(orderDataStorage);
        deliveryPage.setDeliverDescriptions(deliveryInformation.getDeliverDescriptions());

        // Cost listeners are set before each page is added; the mutual subscription and refresh
        // come only after both pages exist.
        profilePage.setOfferCostListener(footer);
        addPage(profilePage);
        deliveryPage.setOfferCostListener(footer);
        addPage(deliveryPage);

        offerViewPager.subscribe(stepsPanel);
        stepsPanel.subscribe(offerViewPager);
        offerViewPager.refresh();

        if (!getApplication().getConfigurationManager().isShowPrices()) {
            footer.hidePrice();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_ attributes on the layout's root are not
        // applied against a container.
        View view = inflater.inflate(R.layout.fragment_offer_new, null, false);
        offerViewPager = (OfferViewPager) view.findViewById(R.id.pager);
        offerViewPager.setOnMakeOrderListener(new OfferViewPager.OnMakeOrderListener() {
            @Override
            public void makeOrder() {
                doMakeOrder();
            }
        });
        offerViewPager.setFragmentManager(getChildFragmentManager());
        // Page changes cannot come from swipes; the pager starts on its first page.
        offerViewPager.setSwipeEnabled(false);
        offerViewPager.setCurrentItem(0);
        stepsPanel = (StepsPanel) view.findViewById(R.id.ticker);
        // The footer wraps the inflated footer view and sends its events to the pager.
        footer = new OfferFooter(view.findViewById(R.id.footer));
        footer.setFooterListener(offerViewPager);
        return view;
    }
}

/*
 * Checkout page built from offer_page, whose buy button calls its own doNext. Because doNext
 * returns false, OfferViewPager.doNextPage neither advances nor places an order from this page. It
 * loads no field data and returns the order unchanged.
 */
package com.calnelio.reference.offerPages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnelio.framework.shop.data.DeliverFormField;
import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.reference.R;
import com.calnelio.reference.model.CheckoutStepData;
import com.calnelio.reference.views.CheckoutStep;

public class PaymentPage extends OfferPage {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offer_page, null);
        // The click calls this page's doNext directly, not the pager, so it never changes the
        // page.
        view.findViewById(R.id.buyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNext();
            }
        });
        return view;
    }

    @Override
    public CheckoutStep createCheckoutStep(Context context) {
        CheckoutStepData data = new CheckoutStepData("Profile", R.drawable.top_cart_counter);
        data.setNumber("1");
        return new CheckoutStep(context, data);
    }

    @Override
    protected void loadFieldData(View fieldView, DeliverFormField field) {

    }

    @Override
    public OrderData makeOrder(OrderData orderData) {
        return orderData;
    }

    /**
     * Returning false stops doNextPage in the pager, so neither the next page nor makeOrder is
     * reached from here.
     */
    @Override
    public boolean doNext() {
        return false;
    }
}

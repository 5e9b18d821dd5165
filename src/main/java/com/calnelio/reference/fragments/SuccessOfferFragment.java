/*
 * Shows the confirmation screen for a placed order, built from the OrderResponse handed in through
 * setResponse. setResponse must be called before the fragment resumes. Each start triggers a
 * vibration through the activity, and each resume fills the views and logs a success_order event.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnelio.framework.shop.data.OrderResponse;
import com.calnelio.reference.BasicContentFragment;
import com.calnelio.reference.R;

public class SuccessOfferFragment extends BasicContentFragment {
    private OrderResponse response;

    public OrderResponse getResponse() {
        return response;
    }

    public void setResponse(OrderResponse response) {
        this.response = response;
    }

    private TextView successTextView;
    private TextView orderNumberTextView;
    private TextView orderCostTextView;

    @Override
    public void onStart() {
        super.onStart();
        successVibrate();

    }

    private void successVibrate() {
        getDashboardActivity().vibrate(600);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.success_offer_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An order text of "" or the literal string "null" hides the message.
        if (response.getOrderText().equals("null") || response.getOrderText().equals(""))
            successTextView.setVisibility(View.GONE);
        else
            successTextView.setText(response.getOrderText());
        // A zero cost hides the whole cost row rather than showing a formatted zero.
        if (response.getOrderCost() == 0) {
            getView().findViewById(R.id.cost_view).setVisibility(View.GONE);
        } else
            orderCostTextView.setText(getApplication().formatCurrency(response.getOrderCost()));
        orderNumberTextView.setText(response.getOrderId());
        getDashboardActivity().onEvent("success_order", "order_id", response.getOrderId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_success_offer, container, false);
        successTextView = (TextView) res.findViewById(R.id.successText);
        orderCostTextView = (TextView) res.findViewById(R.id.orderCost);
        orderNumberTextView = (TextView) res.findViewById(R.id.orderNumber);
        return res;
    }
}

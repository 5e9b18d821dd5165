/*
 * Shows one saved order as a read-only screen. onCreateView inflates the layout and caches its
 * text views and two containers, then onStart fills them from the OrderDescription given earlier
 * through setDescription. onStart writes the summary (time since the order, total, item count,
 * delivery type and cost), adds a title/value row for each TEXT field, and adds a tappable row for
 * each cart item that opens that product. setDescription must be called before onStart, because
 * onStart reads description with no null check, and onCreateView must already have run so the
 * cached views exist.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnelio.framework.images.ui.WebImageView;
import com.calnelio.framework.shop.data.CartItem;
import com.calnelio.framework.shop.data.DeliverFormField;
import com.calnelio.framework.text.DurationFormatters;
import com.calnelio.reference.BasicContentFragment;
import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.R;
import com.calnelio.reference.storage.OrderDescription;

public class ViewOrderFragment extends BasicContentFragment {
    /**
     * State shared by getTitle and onStart; getTitle copes with null but onStart does not.
     */
    private OrderDescription description;

    private TextView orderDateView;
    private TextView orderTotalView;
    private TextView orderItemsCountView;
    private TextView orderDeliveryTypeView;
    private TextView orderDeliveryCostView;
    private TextView orderDeliveryCostTitleView;
    private LinearLayout orderInfoLayout;
    private LinearLayout orderItemsLayout;

    public OrderDescription getDescription() {
        return description;
    }

    public void setDescription(OrderDescription description) {
        this.description = description;
    }

    @Override
    protected String getTitle() {
        // With no description the title is just the prefix followed by an empty order number.
        return "Заказ: " + (description != null ? description.getOrderNumber() : "");
    }

    @Override
    public void onStart() {
        super.onStart();
        getDashboardActivity().onEvent("view_history_item");
        // The order time is shown relative to now, with "ru" passed as the formatter's language.
        orderDateView.setText(DurationFormatters.formatHumanReadableTimeAgo(description.getOrderTime(), "ru"));
        // When prices are hidden, the whole block found by order_total_cost_view is hidden, not
        // only the text in orderTotalView.
        if (getApplication().getConfigurationManager().isShowPrices())
            orderTotalView.setText(getApplication().formatCurrency(description.getDeliveryDescription().getTotalCost()));
        else
            getView().findViewById(R.id.order_total_cost_view).setVisibility(View.GONE);
        // Adds up quantities rather than rows, so items with counts 2 and 3 show 5.
        int count = 0;
        for(CartItem item : description.getItems()) {
            count += item.count;
        }
        orderItemsCountView.setText("" + count);
        orderDeliveryTypeView.setText(description.getDeliveryDescription().getTitle());
        String deliveryCostString = description.getDeliveryDescription().getDeliveryCostString();
        // A ready-made cost string takes priority; the numeric delivery cost is formatted only
        // when that string is null.
        if (deliveryCostString != null)
            orderDeliveryCostView.setText(deliveryCostString);
        else
            orderDeliveryCostView.setText(getApplication().formatCurrency(description.getDeliveryDescription().getDeliveryCost()));
        // The flag controls the value and its title together so they appear or disappear as a
        // pair; the text above is set either way.
        if (description.getDeliveryDescription().getDeliveryCostVisibility()) {
            orderDeliveryCostView.setVisibility(View.VISIBLE);
            orderDeliveryCostTitleView.setVisibility(View.VISIBLE);
        }
        else {
            orderDeliveryCostView.setVisibility(View.GONE);
            orderDeliveryCostTitleView.setVisibility(View.GONE);
        }

        // Cleared first because onStart runs again each time the fragment restarts, and without
        // this the rows would be added twice.
        orderInfoLayout.removeAllViews();

        // Static fields come first and delivery fields after, so their rows appear in that order.
        // Fields of any other type are skipped, and each value is looked up in the order data by
        // the field's id.
        for(int i=0;i<description.getStaticFields().length;i++) {
            final DeliverFormField field = description.getStaticFields()[i];
            if (field.getType() == DeliverFormField.FieldType.TEXT) {
                View view = View.inflate(getActivity(), R.layout.order_field_text_view, null);
                ((TextView)view.findViewById(R.id.title)).setText(field.getTitle() + ": ");
                ((TextView)view.findViewById(R.id.field)).setText(description.getOrderData().getValue(field.getId()));
                orderInfoLayout.addView(view);
            }

        }
        for(int i=0;i<description.getDeliveryDescription().getFieldsCount();i++) {
            final DeliverFormField field = description.getDeliveryDescription().getFieldAt(i);
            if (field.getType() == DeliverFormField.FieldType.TEXT) {
                View view = View.inflate(getActivity(), R.layout.order_field_text_view, null);
                ((TextView)view.findViewById(R.id.title)).setText(field.getTitle() + ": ");
                ((TextView)view.findViewById(R.id.field)).setText(description.getOrderData().getValue(field.getId()));
                orderInfoLayout.addView(view);
            }

        }

        // Cleared for the same reason as the info rows, so a restart does not duplicate the
        // product list.
        orderItemsLayout.removeAllViews();
        for(final CartItem cartItem : description.getItems()) {
            View view = View.inflate(getActivity(), R.layout.item_product, null);
            // The row is inflated with no parent, so its root gets no layout params from the XML;
            // these make it fill the width and wrap its height.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ((TextView)view.findViewById(R.id.title)).setText(cartItem.item.title);
            if (getApplication().getConfigurationManager().isShowPrices()) {
                // A count other than one shows the quantity before the unit price, for example 3
                // followed by " x " and the formatted price; a count of one shows the price alone.
                if (cartItem.count != 1)
                    ((TextView)view.findViewById(R.id.cost)).setText(cartItem.count + " x " + getApplication().formatCurrency(cartItem.item.cost.getRawCost()));
                else
                    ((TextView)view.findViewById(R.id.cost)).setText(getApplication().formatCurrency(cartItem.item.cost.getRawCost()));
            }
            else
                view.findViewById(R.id.cost).setVisibility(View.GONE);
            ((TextView)view.findViewById(R.id.vendor)).setText(cartItem.item.getExtraString("vendor", ""));
            ((WebImageView)view.findViewById(R.id.icon)).setWaitingImage(getResources().getDrawable(R.drawable.waiting_image));
            ((WebImageView)view.findViewById(R.id.icon)).setErrorImage(getResources().getDrawable(R.drawable.error_image));
            // Items with no icon URL get a fixed placeholder drawable instead of a network load.
            if (cartItem.item.icon.getUrl() != null)
                ((WebImageView)view.findViewById(R.id.icon)).setRoundedUrl(cartItem.item.icon.getUrl());
            else
                ((WebImageView)view.findViewById(R.id.icon)).setImageResource(R.drawable.web_image_view_nothing);
            // cartItem is final, so each listener keeps its own item; the host activity is cast to
            // MainDashboardActivity to open that product by id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainDashboardActivity)getActivity()).doOpenProduct(cartItem.item.id);
                }
            });
            orderItemsLayout.addView(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View res = inflater.inflate(R.layout.fragment_view_order, container, false);
        orderDateView = (TextView)res.findViewById(R.id.orderDate);
        orderTotalView = (TextView)res.findViewById(R.id.orderTotal);
        orderItemsCountView = (TextView)res.findViewById(R.id.orderItemsCount);
        orderDeliveryTypeView = (TextView)res.findViewById(R.id.orderDeliveryType);
        orderDeliveryCostView = (TextView)res.findViewById(R.id.orderDeliveryCost);
        orderDeliveryCostTitleView = (TextView)res.findViewById(R.id.orderDeliveryCostTitle);
        orderInfoLayout = (LinearLayout)res.findViewById(R.id.deliveryInfo);
        orderItemsLayout = (LinearLayout)res.findViewById(R.id.orderItems);
        return res;
    }

}

/*
 * Drives the checkout footer. A next button forwards to an OnFooterListener, and the delivery and
 * total cost rows are shown with text or hidden depending on the strings received through
 * OfferCostListener. The listener is read on each click, so it may be set after construction; with
 * none set, a click does nothing.
 */
package com.calnelio.reference.offerPages;

import android.view.View;
import android.widget.TextView;

import com.calnelio.reference.R;

/**
 * Нижняя часть по кладки на странице оформление заказа, с отображением стоимости товарав, и доставки.
 */
public class OfferFooter implements OfferPage.OfferCostListener {

    private View footer;
    private View nextButton;

    private OnFooterListener footerListener;
    private View totalCostView;
    private View deliveryCostView;

    public OfferFooter(View footer) {
        this.footer = footer;

        deliveryCostView = footer.findViewById(R.id.delivery_cost_layout);
        totalCostView = footer.findViewById(R.id.total_cost_layout);
        nextButton = footer.findViewById(R.id.next_button);

        update();
    }

    /**
     * Only attaches the click handler to the next button.
     */
    private void update() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNext();
            }
        });
    }

    public void setVisibility(boolean value) {
        if (value) {
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
    }

    public void onClickNext() {
        if (footerListener != null) {
			footerListener.doNextPage();
		}
	}

	public void setFooterListener(OnFooterListener footerListener) {
		this.footerListener = footerListener;
	}

    @Override
    public void changeDeliveryCost(String cost) {
        // The delivery row is hidden when the cost is null or starts with "0". For example, "0.00"
        // hides it and "250.00" shows it.
        if (cost != null && !cost.startsWith("0")) {
            TextView deliveryCostTextView = (TextView) deliveryCostView.findViewById(R.id.delivery_cost);
            deliveryCostTextView.setText(cost);
            deliveryCostView.setVisibility(View.VISIBLE);
        } else {
            deliveryCostView.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeTotalCost(String cost) {
        // The total uses an exact match instead. "0" hides the row, but "0.00" is still shown.
        if (cost != null && !cost.equals("0")) {
            TextView totalCostTextView = (TextView) totalCostView.findViewById(R.id.total_cost);
            totalCostTextView.setText(cost);
            totalCostView.setVisibility(View.VISIBLE);
        } else {
            totalCostView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides only the total row; a later changeTotalCost with a non-zero cost shows it again.
     */
    public void hidePrice() {
        totalCostView.setVisibility(View.GONE);
    }

    public interface OnFooterListener {
		public void doNextPage();
	}
}

/*
 * A row of CheckoutStep views keyed by offer page index. It marks steps active as offer pages
 * change and reports step clicks to subscribers. Only the first step ever added starts active.
 */
package com.calnelio.reference.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnelio.reference.offerPages.OfferViewPager;
import com.calnelio.reference.offerPages.OnCheckoutStepClickListener;

import java.util.ArrayList;
import java.util.List;

public class StepsPanel extends LinearLayout implements View.OnClickListener, OfferViewPager.OnOfferPageChangedListener {

	private List<OnCheckoutStepClickListener> subscribers;
	private SparseArray<CheckoutStep> offerStepsList;

	private int currentStepIndex = 0;

	private boolean isFirst = true;

	public StepsPanel(Context context) {
		super(context);
		init();
	}

	public StepsPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StepsPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void subscribe( OnCheckoutStepClickListener listener) {
		subscribers.add(listener);
	}

	public void unsubscribe(OnCheckoutStepClickListener listener) {
		subscribers.remove(listener);
	}

	/**
	 * Listeners must not subscribe or unsubscribe inside onCheckoutStepClick, because changing the
	 * list mid-loop makes the iterator throw ConcurrentModificationException.
	 */
	public void notifyObservers(int index) {
		for (OnCheckoutStepClickListener subscriber : subscribers) {
			subscriber.onCheckoutStepClick(index);
		}
	}

	private void init() {
		subscribers = new ArrayList<OnCheckoutStepClickListener>();
		offerStepsList = new SparseArray<CheckoutStep>();

		setPadding(0, 0, 0, 0);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
	}

	public void addCheckoutStep(int pageIndex, CheckoutStep checkoutStep) {
		checkoutStep.setOnClickListener(this);
		if (isFirst) {
			checkoutStep.setState(CheckoutStep.TickState.ACTIVE);
			isFirst = false;
		} else {
			checkoutStep.setState(CheckoutStep.TickState.NOT_ACTIVE);
		}
		// addView throws IllegalStateException for a view that already has a parent, so the step
		// is detached first.
		if (checkoutStep.getParent() != null) {
			((ViewGroup)checkoutStep.getParent()).removeView(checkoutStep);
		}
		addView(checkoutStep);
		offerStepsList.put(pageIndex, checkoutStep);
	}

	@Override
	public void onClick(View view) {
		if (view instanceof CheckoutStep) {
			// indexOfValue matches by reference and returns the step's position in key order. This
			// equals its page index only when the keys run 0, 1, 2 without gaps.
			notifyObservers(offerStepsList.indexOfValue((CheckoutStep)view));
		}
	}

	@Override
	public void onOfferPageChanged(int newStepIndex) {
		// Going back from 3 to 1 makes step 1 active and steps 3 and 2 inactive. Going forward
		// touches only the old and new steps, so a jump from 0 to 2 leaves step 1 unchanged. Every
		// index touched must have a step, or get returns null.
		if (currentStepIndex > newStepIndex) {
			offerStepsList.get(newStepIndex).setState(CheckoutStep.TickState.ACTIVE);
			for (int currentIndex = currentStepIndex; currentIndex > newStepIndex; currentIndex--) {
				offerStepsList.get(currentIndex).setState(CheckoutStep.TickState.NOT_ACTIVE);
			}
		} else {
			offerStepsList.get(currentStepIndex).setState(CheckoutStep.TickState.SUCCESS);
			offerStepsList.get(newStepIndex).setState(CheckoutStep.TickState.ACTIVE);
		}
		currentStepIndex = newStepIndex;
		requestLayout();
		invalidate();
	}
}

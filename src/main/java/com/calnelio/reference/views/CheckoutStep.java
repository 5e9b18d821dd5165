/*
 * A horizontal row showing a checkout step's number and title, styled by a TickState. init
 * inflates both TextViews, fills them from CheckoutStepData when given, sizes them and starts in
 * NOT_ACTIVE. setState then swaps the text styles, background and this view's own layout params.
 * An active step takes weight 1 and shows its title, while other steps shrink to the number only.
 */
package com.calnelio.reference.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnelio.reference.R;
import com.calnelio.reference.model.CheckoutStepData;

public class CheckoutStep extends LinearLayout {
	public enum TickState {
		SUCCESS, ACTIVE, NOT_ACTIVE;
	}

	private TextView title;
	private TextView number;
	private TickState state;
	private CheckoutStepData checkoutStepData;

	public CheckoutStep(Context context) {
		super(context);
		init(context);
	}

	public CheckoutStep(Context context, CheckoutStepData stepData) {
		super(context);
		// Must be set before init, because bindView reads it.
		checkoutStepData = stepData;
		init(context);
	}

	public CheckoutStep(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CheckoutStep(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);

		// Инициализация заголовка шага.
		title = (TextView)inflate(context, R.layout.item_checkout_step_title, null);

		// Инициализация номера шага.
		number = (TextView)inflate(context, R.layout.item_checkout_step_number, null);

		// Подгонка представлений под текущие данные.
		bindView();

		// Добавление на текущее представление.
		addView(number);
		// The number is added first so it sits at the left of the row.
		addView(title);

		// Параметры первого дочернего вида.
		final float scale = getResources().getDisplayMetrics().density;
		// 48 dp in pixels: at density 2.0 that is 96 px. Params are set here because views
		// inflated with a null root carry no layout params from their XML.
		number.setLayoutParams(new LinearLayout.LayoutParams((int)(48 * scale), ViewGroup.LayoutParams.MATCH_PARENT));

		// Параметры второго дочернего вида.
		title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		setState(TickState.NOT_ACTIVE);
	}

	private void bindView() {
		// Данные шага есть только у представлений, созданных с CheckoutStepData.
		if (checkoutStepData == null) {
			return;
		}
		bindTitle();
		bindNumber();
	}

	private void bindNumber() {
		number.setText(checkoutStepData.getNumber());
	}

	private void bindTitle() {
		title.setText(checkoutStepData.getTitle());
	}

	public void setState(TickState state) {
		this.state = state;
		updateUI();
	}

	public void setTitle(final String title) {
		this.title.setText(title);
	}

	private void updateUI() {
		switch (state) {
			case NOT_ACTIVE:
				stateNotActive();
				break;
			case ACTIVE:
				stateActive();
				break;
			case SUCCESS:
				stateSuccess();
				break;
			default:
				stateNotActive();
				break;
		}
	}

	/**
	 * SUCCESS is drawn exactly like NOT_ACTIVE.
	 */
	private void stateSuccess() {
		stateNotActive();
	}

	private void stateActive() {
		title.setVisibility(VISIBLE);
		number.setTextAppearance(getContext(), R.style.CheckoutStepNumberActive);
		title.setTextAppearance(getContext(), R.style.CheckoutStepTitleActive);
		setBackgroundResource(R.drawable.checkout_step_active);
		// Width 0 with weight 1 makes the step take all width its siblings leave in a horizontal
		// LinearLayout parent, which these params assume.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		setLayoutParams(layoutParams);
	}

	private void stateNotActive() {
		title.setVisibility(GONE);
		number.setTextAppearance(getContext(), R.style.CheckoutStepNumberNotActive);
		title.setTextAppearance(getContext(), R.style.CheckoutStepTitleNotActive);
		// Wrap content with weight 0 shrinks the step to just the number, since the title is GONE.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
		                                                                                                     0.0f);
		setLayoutParams(layoutParams);
		setBackgroundResource(R.drawable.checkout_step_normal);
	}
}

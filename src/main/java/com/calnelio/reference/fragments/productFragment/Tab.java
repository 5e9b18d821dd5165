/*
 * Builds one clickable tab button for a page. The constructor inflates the product_tab layout and
 * puts the page title on it. It sizes the button from the measured title width, with a
 * density-scaled minimum width and a fixed height. A click passes the page to an
 * OnTabClickListener. The listener field is read only when a click happens, so it may be set after
 * construction.
 */
package com.calnelio.reference.fragments.productFragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calnelio.reference.ProductPages.Page;
import com.calnelio.reference.R;

public class Tab {
	/**
	 * HEIGHT and DEFAULT_WIDTH are dp values, multiplied by display density to get pixels.
	 */
	private static final int HEIGHT = 33;
	private static final int DEFAULT_WIDTH = 70;
	private Button view;

	private Context context;
	private LayoutInflater inflater;
	private OnTabClickListener onTabClickListener;
	private int index;

	public Tab(Context context, int index, final Page page) {
		this.context = context;
		this.index = index;

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		createTabView(page);
	}

	public Button createTabView(final Page page) {
		// The view is inflated with a null parent, so the layout params set below supply its size.
		view = (Button) inflater.inflate(R.layout.product_tab, null);
		view.setText(page.getTitle());

		final float scale = context.getResources().getDisplayMetrics().density;


		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(calculateWidth(page), (int) (HEIGHT * scale));

		view.setLayoutParams(layoutParams);
		view.setClickable(true);
		view.requestLayout();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTabClickListener.onClick(page);
			}
		});
		return view;
	}

	/**
	 * вычисляем длину вкладки, в зависимости от длины текста, но не меньше фиксированной длины
	 */
	private int calculateWidth(Page page) {
		float scale = context.getResources().getDisplayMetrics().density;
		Paint paint = new Paint();
		paint.setTypeface(Typeface.DEFAULT);
		// The button's own text size is used, so the view must already be inflated; calculateWidth
		// is only called after the inflate in createTabView.
		paint.setTextSize(view.getTextSize());

		// Adds 15dp of padding on each side. At density 2, a 100px title gives 100 + 60 = 160,
		// which is above the 140px default, so 160 is used. A 50px title gives 110 and falls back
		// to 140.
		int textWidth = (int) (paint.measureText(page.getTitle()) + 15 * 2 * scale);
		int defaultWidth = (int) (DEFAULT_WIDTH * scale);

		if (textWidth > defaultWidth) {
			return textWidth;
		}
		return defaultWidth;
	}

	public void setSelected(boolean isSelected) {
		view.setSelected(isSelected);
	}

	public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
		this.onTabClickListener = onTabClickListener;
	}

	public interface OnTabClickListener {
		public void onClick(Page page);
	}

	public Button getView() {
		return view;
	}

	public int getIndex() {
		return index;
	}

	public int getWidth() {
		// This is the laid-out width of the button, which is 0 until layout has run.
		return view.getWidth();
	}
}

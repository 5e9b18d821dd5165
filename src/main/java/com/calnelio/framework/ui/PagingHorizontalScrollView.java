/*
 * Makes a horizontal scroll view snap to pages that are one view-width wide. When a touch ends or
 * is cancelled, the listener rounds the scroll offset to the nearest page, smooth-scrolls there
 * and notifies the item listener. scrollToItem and getSelectedItemIndex use the same page width,
 * taken from the measured width.
 */
package com.calnelio.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class PagingHorizontalScrollView extends HorizontalScrollView {

	public interface OnChangedItemListener {
		void onChangedItem(int itemIndex);
	}
	
	private OnChangedItemListener onChangedItemListener = null; 
	
	public PagingHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					int scrollX = getScrollX();
					int featureWidth = getMeasuredWidth();
					// Adding half a width rounds to the nearest page: with width 300, scrollX 449
					// gives 749/300 = 1, while scrollX 450 gives 750/300 = 2.
					int itemIndex = (scrollX + featureWidth / 2) / featureWidth;
					int smoothScrollTo = itemIndex * featureWidth;

					smoothScrollTo(smoothScrollTo, 0);
					
					if (onChangedItemListener != null) {
						onChangedItemListener.onChangedItem(getSelectedItemIndex());
					}
					
					// Returning true consumes the up or cancel event, so HorizontalScrollView's
					// own onTouchEvent never sees it and does not start a fling.
					return true;
				}
				return false;
			}
		});
	}

	public void scrollToItem(int itemIndex) {
		int featureWidth = getMeasuredWidth();
		int smoothScrollTo = itemIndex * featureWidth;
		smoothScrollTo(smoothScrollTo, 0);
	}
	
	public int getSelectedItemIndex() {
		int scrollX = getScrollX();
		int featureWidth = getMeasuredWidth();
		// Needs the view to be measured first; a width of zero makes this integer division throw
		// ArithmeticException.
		return (scrollX + featureWidth / 2) / featureWidth;
	}
	
	public void setOnChangedItemListener(OnChangedItemListener changedItemListener) {
		onChangedItemListener = changedItemListener;
	}
}

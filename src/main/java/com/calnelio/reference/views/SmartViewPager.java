/*
 * A ViewPager whose swiping can be switched off. Once a gesture is mostly horizontal, it stops its
 * parent from taking the touch stream until the finger lifts.
 */
package com.calnelio.reference.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * ViewPager с возможностью отключения свайпа; при горизонтальной прокрутке запрещает родителю перехватывать касания.
 */

public class SmartViewPager extends ViewPager {

	private class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			float distX = distanceX >= 0 ? distanceX : -distanceX;
			float distY = distanceY >= 0 ? distanceY : -distanceY;
			// Horizontal wins when 1.5 times its distance exceeds the vertical one. With dx 10 and
			// dy 14, 15 > 14 gives true; with dy 16 it gives false.
			return 1.5 * distX > distY;
		}
	}

	private boolean swipeEnabled = true;
	private GestureDetector mGestureDetector;
	private boolean mIsLockOnHorizontalAxis = false;

	public SmartViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new XScrollDetector());
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipeEnabled) {
			return false;
		}
		// Once locked, the detector is no longer consulted. Only ACTION_UP clears the lock, and
		// the flag goes to the parent on every event.
		if (!mIsLockOnHorizontalAxis) {
			mIsLockOnHorizontalAxis = mGestureDetector.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			mIsLockOnHorizontalAxis = false;
		}
		getParent().requestDisallowInterceptTouchEvent(mIsLockOnHorizontalAxis);
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeEnabled) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}
}

/*
 * Pages through its children horizontally by scrolling itself. Every child is measured and laid
 * out at the pager's full size, child i at x = i × width, and the visible screen is chosen by
 * scrollX = currentScreen × width. Touch handling intercepts a horizontal move, makes the content
 * follow the finger, and on release settles on a neighbour or the same screen through
 * setCurrentScreen. setCurrentScreen also tells the listener.
 */
package com.calnelio.reference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children side by side, each as wide as the pager, and shows one screen at a time. A
 * horizontal swipe of a quarter of the width switches to the next or previous screen.
 */
public class HorizontalPager extends ViewGroup {
    public interface OnScreenSwitchListener {
        void onScreenSwitched(int screen);
    }

    private int currentScreen = 0;
    private OnScreenSwitchListener onScreenSwitchListener;
    private float downX;
    private boolean dragging;

    public HorizontalPager(Context context) {
        super(context);
    }

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(int screen, boolean animate) {
        // Clamped to the valid children; with no children, min gives -1 and max then gives 0.
        currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        scrollTo(currentScreen * getWidth(), 0);
        if (onScreenSwitchListener != null)
            onScreenSwitchListener.onScreenSwitched(currentScreen);
    }

    public void setOnScreenSwitchListener(OnScreenSwitchListener listener) {
        onScreenSwitchListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children get exactly the pager's own size, whatever their layout params ask for.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Layout applies the scroll again, so a change of width keeps the current screen aligned.
        scrollTo(currentScreen * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 20) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Content tracks the finger: dragging left by 50 on screen 1 of width 400 scrolls
                // to 400 + 50 = 450.
                scrollTo((int) (currentScreen * getWidth() + downX - ev.getX()), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - downX;
                // With width 400, a release more than 100 pixels left goes to the next screen and
                // more than 100 right to the previous. Anything less snaps back, and even a
                // snap-back calls the listener.
                if (dx < -getWidth() / 4)
                    setCurrentScreen(currentScreen + 1, true);
                else if (dx > getWidth() / 4)
                    setCurrentScreen(currentScreen - 1, true);
                else
                    setCurrentScreen(currentScreen, true);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

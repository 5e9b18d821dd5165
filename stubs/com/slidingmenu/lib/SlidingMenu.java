// Stand-in for the SlidingMenu library (not served): a plain working menu container.
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Menus lie behind the content; opening one shifts the content aside by (width - behindOffset).
 * No animation: a swipe drags the content, release settles it open or closed.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private View content;
    private View menu;
    private View secondaryMenu;
    private int mode = LEFT;
    private int touchMode = TOUCHMODE_MARGIN;
    private int behindOffset;
    private float scrollScale;
    private int shadowWidth;
    private boolean fadeEnabled;
    private OnOpenListener openListener;
    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;
    private final Paint shadowPaint = new Paint();
    private final int touchSlop;

    // dir: +1 content moved right (left-side menu revealed), -1 moved left, 0 closed.
    private int dir;
    private float fraction;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContent(View view) {
        if (content != null)
            removeView(content);
        content = view;
        detach(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        apply();
    }

    public View getContent() {
        return content;
    }

    public void setMenu(int layoutId) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    public void setMenu(View view) {
        menu = replaceBehind(menu, view);
    }

    public View getMenu() {
        return menu;
    }

    public void setSecondaryMenu(View view) {
        secondaryMenu = replaceBehind(secondaryMenu, view);
    }

    public View getSecondaryMenu() {
        return secondaryMenu;
    }

    public void setMode(int mode) {
        // Any int is accepted, unlike the real library, which throws IllegalStateException for a
        // mode other than LEFT, RIGHT or LEFT_RIGHT.
        this.mode = mode;
        placeMenus();
        if (dir != 0 && side(dir) == null)
            showContent();
        else
            apply();
    }

    public void setTouchModeAbove(int touchMode) {
        // Any int is accepted; the real library throws IllegalStateException for a value that is
        // not one of the three touch modes.
        this.touchMode = touchMode;
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        placeMenus();
        apply();
    }

    public void setBehindScrollScale(float scale) {
        scrollScale = scale;
        apply();
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
        invalidate();
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
        apply();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public boolean isMenuShowing() {
        return open;
    }

    public void showMenu() {
        openSide(mode == RIGHT ? -1 : 1);
    }

    public void showSecondaryMenu() {
        if (mode == LEFT_RIGHT)
            openSide(-1);
    }

    public void showContent() {
        boolean wasOpen = open || dragging;
        open = false;
        dragging = false;
        dir = 0;
        fraction = 0;
        apply();
        if (wasOpen && closeListener != null)
            closeListener.onClose();
    }

    public void toggle() {
        if (open)
            showContent();
        else
            showMenu();
    }

    private void openSide(int side) {
        if (side(side) == null || (open && dir == side))
            return;
        if (!dragging && openListener != null)
            openListener.onOpen();
        dragging = false;
        open = true;
        dir = side;
        fraction = 1;
        apply();
        if (openedListener != null)
            openedListener.onOpened();
    }

    // The menu that a content shift in direction d reveals, or null.
    private View side(int d) {
        if (d > 0)
            return mode == RIGHT ? null : menu;
        if (d < 0)
            return mode == RIGHT ? menu : (mode == LEFT_RIGHT ? secondaryMenu : null);
        return null;
    }

    private View replaceBehind(View old, View view) {
        if (old != null)
            removeView(old);
        if (view != null) {
            detach(view);
            addView(view, 0);
        }
        placeMenus();
        apply();
        return view;
    }

    private void detach(View view) {
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    private void placeMenus() {
        if (menu != null)
            menu.setLayoutParams(behindParams(mode == RIGHT));
        if (secondaryMenu != null)
            secondaryMenu.setLayoutParams(behindParams(true));
    }

    private LayoutParams behindParams(boolean right) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                right ? Gravity.RIGHT : Gravity.LEFT);
        if (right)
            params.leftMargin = behindOffset;
        else
            params.rightMargin = behindOffset;
        return params;
    }

    private int openWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    // Puts content and menus where dir and fraction say; the revealed menu lags by the scroll
    // scale and fades in while dragged.
    private void apply() {
        View shown = side(dir);
        int width = openWidth();
        if (menu != null && menu != shown)
            menu.setVisibility(INVISIBLE);
        if (secondaryMenu != null && secondaryMenu != shown)
            secondaryMenu.setVisibility(INVISIBLE);
        if (shown != null) {
            shown.setVisibility(VISIBLE);
            shown.setTranslationX(-dir * (1 - fraction) * width * scrollScale);
            // The real library leaves the menu's alpha alone and fades by drawing a black overlay
            // scaled by setFadeDegree. This stub has no fade degree and instead sets the menu's
            // alpha from 0.3 when closed to 1 when open, so at a fraction of 0.5 the alpha is
            // 0.65.
            shown.setAlpha(fadeEnabled ? 0.3f + 0.7f * fraction : 1f);
        }
        if (content != null)
            content.setTranslationX(dir * fraction * width);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dir == 0 || shadowWidth <= 0 || content == null)
            return;
        // The content casts a shadow on the menu beside its edge.
        float edge = (dir > 0 ? content.getLeft() : content.getRight()) + content.getTranslationX();
        float outer = edge - dir * shadowWidth;
        // The real library draws here the drawable given to setShadowDrawable; this stub has no
        // such setter and always paints its own dark gradient.
        shadowPaint.setShader(new LinearGradient(outer, 0, edge, 0, 0, 0x66000000, Shader.TileMode.CLAMP));
        canvas.drawRect(Math.min(outer, edge), 0, Math.max(outer, edge), getHeight(), shadowPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A touch on the strip of content beside an open menu closes it.
                return open && (dir > 0 ? downX > openWidth() : downX < behindOffset);
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    float width = Math.max(1, openWidth());
                    fraction = Math.max(0, Math.min(1, dir * (ev.getX() - downX) / width));
                    apply();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && fraction > 0.5f)
                    openSide(dir);
                else if (dragging || open)
                    showContent();
                break;
        }
        return true;
    }

    // A horizontal swipe on the closed menu, started where the touch mode allows, begins a drag.
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (open || dragging || touchMode == TOUCHMODE_NONE || Math.abs(dx) < touchSlop
                || Math.abs(dx) < Math.abs(ev.getY() - downY))
            return false;
        int d = dx > 0 ? 1 : -1;
        float margin = touchMode == TOUCHMODE_FULLSCREEN ? getWidth()
                : 48 * getResources().getDisplayMetrics().density;
        if (side(d) == null || (d > 0 ? downX > margin : downX < getWidth() - margin))
            return false;
        dir = d;
        dragging = true;
        if (openListener != null)
            openListener.onOpen();
        return true;
    }
}

/*
 * Builds an activity whose root view is a SlidingMenu created in onCreate. setContentView and
 * setBehindContentView put inflated layouts into its content and menu slots, so both must be
 * called only after super.onCreate in the subclass.
 */
package com.calnelio.reference;

import android.os.Bundle;

import com.calnelio.framework.BaseActivity;
import com.slidingmenu.lib.SlidingMenu;

/**
 * An activity whose content lies above a sliding side menu.
 */
public abstract class SlideMenuReferenceActivity extends BaseActivity<ReferenceApplication> {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        // super.setContentView makes the menu the window root; calls from subclasses go to the
        // override below.
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated against slidingMenu without being attached, so it gets layout
        // params suited to it while SlidingMenu places it.
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    /**
     * True for the activity the app starts with.
     */
    public boolean isFirstActivity() {
        return false;
    }
}

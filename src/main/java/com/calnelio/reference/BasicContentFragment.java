/*
 * Base for screens hosted by MainDashboardActivity. onAttach caches the activity and application,
 * and onResume pushes this screen's title, search bar state and right menu to the activity, so
 * subclasses only override the hooks. By default the hooks give an empty title, no search, no
 * right menu and no handling of back presses.
 */
package com.calnelio.reference;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A screen of MainDashboardActivity: on resume its title goes to the top panel, the search bar
 * shows as isHasSearch says and a right menu, when it has one, is enabled.
 */
public abstract class BasicContentFragment extends Fragment {
    /**
     * Kept from onAttach, so that work on a background thread still has them after the fragment
     * has left its activity.
     */
    private MainDashboardActivity dashboardActivity;
    private ReferenceApplication application;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // these screens work only inside MainDashboardActivity.
        dashboardActivity = (MainDashboardActivity) activity;
        application = (ReferenceApplication) activity.getApplication();
    }

    protected String getTitle() {
        return "";
    }

    public MainDashboardActivity getDashboardActivity() {
        return dashboardActivity;
    }

    public ReferenceApplication getApplication() {
        return application;
    }

    /**
     * True when the fragment handled the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean hasRightMenu() {
        return false;
    }

    public View getRightMenu(Context context) {
        return null;
    }

    public boolean isHasSearch() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainDashboardActivity activity = getDashboardActivity();
        if (activity != null) {
            activity.updateTitle(getTitle());
            activity.setSearch(isHasSearch());
            // Only turns the right menu on; this class never turns it off.
            if (hasRightMenu())
                activity.enableRightMenu();
        }
    }
}

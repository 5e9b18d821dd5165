/*
 * Bundles the three views of one collapsible filter group as FilterGroupContainerFactory builds
 * it: the inflated root, the title checkbox that toggles the group, and the layout that filter
 * rows are added to.
 */
package com.calnelio.reference.filters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class FilterGroupContainer {
    private View root;
    private CheckBox filteringTitle;
    private LinearLayout groupContainer;

    public FilterGroupContainer(View root, CheckBox filteringTitle, LinearLayout groupContainer) {
        this.root = root;
        this.filteringTitle = filteringTitle;
        this.groupContainer = groupContainer;
    }

    public CheckBox getFilteringTitle() {
        return filteringTitle;
    }

    public LinearLayout getGroupContainer() {
        return groupContainer;
    }

    public View getRoot() {
        return root;
    }
}

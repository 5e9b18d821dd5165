/*
 * Renders a flag filter as a collapsible group holding one checkbox per key of the FilteringFlag.
 * Each checkbox takes its starting mark from the shared FilterFlagState and writes back to that
 * state on change. It then sends an event and the changed state to subscribers.
 */
package com.calnelio.reference.filters.filterViews;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calnelio.framework.shop.data.Filtering;
import com.calnelio.framework.shop.data.FilteringFlag;
import com.calnelio.reference.R;
import com.calnelio.reference.filters.FilterGroupContainer;
import com.calnelio.reference.filters.FilterGroupContainerFactory;
import com.calnelio.reference.filters.FilterView;
import com.calnelio.reference.filters.filterConfigs.FilterFlagState;
import com.calnelio.reference.filters.filterConfigs.FilterState;

public class FilterFlagView extends FilterView {
    private FilteringFlag filteringFlag;

    public FilterFlagView(Context context, Filtering filtering) {
        super(context, filtering);
        // The cast throws ClassCastException unless given a FilteringFlag, which the factory
        // passes for the FLAG type.
        filteringFlag = ((FilteringFlag) filtering);
    }

    @Override
    public View createView() {
        FilterGroupContainerFactory groupContainerFactory = new FilterGroupContainerFactory(context);

        FilterGroupContainer groupContainer = groupContainerFactory.create(filtering.getTitle(), filtering.isCollapsed());

        final FilterFlagState flagFilteringState = (FilterFlagState) getState();

        for (final String key : filteringFlag.getKeys()) {
            View item = View.inflate(context, R.layout.item_filter_check, null);
            CheckBox cb = (CheckBox) item.findViewById(R.id.value);
            cb.setText(filteringFlag.getTitle(key));
            // Any preselected flag forces the group open and its title checked, overriding the
            // collapsed setting, so restored selections are visible.
            if (flagFilteringState.isFlagInstalled(key)){
                cb.setChecked(true);
                groupContainer.getGroupContainer().setVisibility(View.VISIBLE);
                groupContainer.getFilteringTitle().setChecked(true);
            }
            // The listener is attached after the starting setChecked, so restoring a saved state
            // sends no events.
            cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    flagFilteringState.setFlag(key, isChecked);

                    // The event arguments are name-value pairs, for example key, k1, checked,
                    // true.
                    notifyFilterEvent("key", key, "checked", "" + isChecked);
                    // Passes the same state object each time, so subscribers see the whole set of
                    // checked flags and not only this key.
                    notifyConfigChanged(flagFilteringState);
                }
            });

            groupContainer.getGroupContainer().addView(item);
        }

        return groupContainer.getRoot();
    }

    @Override
    public FilterState createState() {
        return new FilterFlagState();
    }
}

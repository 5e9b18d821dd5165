/*
 * Renders an on/off filter as one checkbox, with no collapsible group around it. The checkbox
 * starts from the FilterSingleState's checked flag. Each change stores the Filtering's id and the
 * new mark in that state, then sends an event and the state to subscribers.
 */
package com.calnelio.reference.filters.filterViews;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calnelio.framework.shop.data.Filtering;
import com.calnelio.framework.shop.data.FilteringSingle;
import com.calnelio.reference.R;
import com.calnelio.reference.filters.FilterView;
import com.calnelio.reference.filters.filterConfigs.FilterSingleState;
import com.calnelio.reference.filters.filterConfigs.FilterState;

public class FilterSingleView extends FilterView {

    private FilteringSingle filteringSingle;

    public FilterSingleView(Context context, Filtering filtering) {
        super(context, filtering);
        // The cast needs a FilteringSingle, which the factory supplies for the SINGLE type.
        filteringSingle = (FilteringSingle) filtering;
    }

    @Override
    public View createView() {
        final FilterSingleState singleFilteringState = (FilterSingleState) getState();

        final String key = filteringSingle.getId();
        View view = View.inflate(context, R.layout.item_filter_single, null);
        View filterCheckBoxDivider = view.findViewById(R.id.filter_checkbox_divider);
        // Made visible on every build, whatever the layout's default visibility.
        filterCheckBoxDivider.setVisibility(View.VISIBLE);
        CheckBox cb = (CheckBox) view.findViewById(R.id.value);

        cb.setText(filteringSingle.getTitle());
        // The starting mark is set before the listener is attached, so restoring a state sends no
        // events.
        cb.setChecked(singleFilteringState.isChecked());
        cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Writes the key on every change, so a restored state that has no key becomes
                // active once it is checked.
                singleFilteringState.setKey(key, isChecked);

                // Unlike the flag view's event, this one starts with a filter_check tag before the
                // name-value pairs.
                notifyFilterEvent("filter_check", "key", key, "checked", "" + isChecked);
                notifyConfigChanged(singleFilteringState);
            }
        });
        return view;
    }

    @Override
    public FilterState createState() {
        return new FilterSingleState();
    }
}

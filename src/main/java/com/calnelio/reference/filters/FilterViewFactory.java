/*
 * Maps a Filtering's type to the matching FilterView subclass, and can seed it with a saved state
 * so the rebuilt view shows earlier selections.
 */
package com.calnelio.reference.filters;

import android.content.Context;

import com.calnelio.framework.shop.data.Filtering;
import com.calnelio.reference.filters.filterConfigs.FilterState;
import com.calnelio.reference.filters.filterViews.FilterFlagView;
import com.calnelio.reference.filters.filterViews.FilterRangeView;
import com.calnelio.reference.filters.filterViews.FilterSingleView;

public class FilterViewFactory {
    private Context context;

    public FilterViewFactory(Context context) {
        this.context = context;
    }

    /**
     * Sets the state before any getView call, so createView reads this state instead of creating a
     * fresh one; a null filterState leaves getState to create a default.
     */
    public FilterView create(Filtering filtering, FilterState filterState){
        FilterView filterView = create(filtering);
        filterView.setState(filterState);
        return filterView;
    }

    public FilterView create(Filtering filtering) throws IllegalArgumentException {
        FilterView filterView;
        switch (filtering.getType()){
            case FLAG:
                filterView = new FilterFlagView(context, filtering);
                break;
            case RANGE:
                filterView = new FilterRangeView(context, filtering);
                break;
            case SINGLE:
                filterView = new FilterSingleView(context, filtering);
                break;
            // Any type other than FLAG, RANGE or SINGLE ends in an IllegalArgumentException that
            // carries no message.
            default:
                throw new IllegalArgumentException();
        }
        return filterView;
    }
}

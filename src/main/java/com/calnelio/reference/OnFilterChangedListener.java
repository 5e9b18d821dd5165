/*
 * Callbacks for filter changes: one receives event arguments as strings, the other the new
 * FilterState.
 */
package com.calnelio.reference;

import com.calnelio.reference.filters.filterConfigs.FilterState;

public interface OnFilterChangedListener {
	void onFilterEvent(String... args);
	
	void onFilterStateChanged(FilterState filterState);
}

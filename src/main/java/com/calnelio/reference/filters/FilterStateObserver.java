/*
 * Contract for a filter view that broadcasts state changes and free-form string events to
 * subscribed OnFilterChangedListener instances.
 */
package com.calnelio.reference.filters;

import com.calnelio.reference.OnFilterChangedListener;
import com.calnelio.reference.filters.filterConfigs.FilterState;

public interface FilterStateObserver {
    void notifyConfigChanged(FilterState filter);

    void notifyFilterEvent(String... arguments);

    void subscribe(OnFilterChangedListener subscriber);

    void unsubscribe(OnFilterChangedListener subscriber);
}

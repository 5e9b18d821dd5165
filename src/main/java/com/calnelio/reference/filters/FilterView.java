/*
 * Base class for one filter's view: it builds the Android view and its FilterState on first
 * request and forwards changes to subscribed listeners. Subclasses supply createView and
 * createState. The shown createView implementations call getState, so a state set through setState
 * before the first getView is the one the widgets show and edit.
 */
package com.calnelio.reference.filters;

import android.content.Context;
import android.view.View;

import com.calnelio.framework.shop.data.Filtering;
import com.calnelio.reference.OnFilterChangedListener;
import com.calnelio.reference.filters.filterConfigs.FilterState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class FilterView implements FilterStateObserver, Serializable{
    private View view;
    protected Filtering filtering;
    protected FilterState filterState;
    protected Context context;
    /**
     * A plain list, so a listener subscribed twice is notified twice, and each unsubscribe removes
     * one occurrence.
     */
    private List<OnFilterChangedListener> subscribers = new ArrayList<>();

    public void setState(FilterState filterState) {
        this.filterState = filterState;
    }

    public FilterView(Context context, Filtering filtering) {
        this.filtering = filtering;
        this.context = context;
    }

    public void subscribe(OnFilterChangedListener subscriber) {
        subscribers.add(subscriber);
    }

    public void unsubscribe(OnFilterChangedListener subscriber) {
        subscribers.remove(subscriber);
    }

    public void notifyConfigChanged(FilterState filter) {
        for (OnFilterChangedListener subscriber: subscribers) {
            subscriber.onFilterStateChanged(filter);
        }
    }

    public void notifyFilterEvent(String... arguments) {
        for (OnFilterChangedListener subscriber: subscribers) {
            subscriber.onFilterEvent(arguments);
        }
    }

    public String getId() {
        return filtering.getId();
    }

    /**
     * The view is built once and cached, so later calls return the same view even if setState has
     * replaced the state since.
     */
    public View getView(){
        if (view == null){
            view = createView();
        }
        return view;
    }

    public abstract View createView();

    public abstract FilterState createState();

    /**
     * Creates a default state only when none was set, so a view that was never given a saved state
     * still has one to filter with.
     */
    public FilterState getState() {
        if (filterState == null){
            filterState = createState();
        }
        return filterState;
    }
}

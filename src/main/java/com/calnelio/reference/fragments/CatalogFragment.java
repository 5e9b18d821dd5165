/*
 * Loads one category and its products, then lists the subcategories above the products that pass
 * the current filters. The first load resolves the category from the stored tree, fetching the
 * tree once if only an empty root is held, builds a CategoryModel and picks its first sorting.
 * Every load then fetches items for that category with the current sorting. After a load the right
 * menu is filled once, with a sorting spinner and one filter view per filtering. A new sorting
 * reloads from the server, while a filter change only refilters the loaded items through
 * filterManager.
 */
package com.calnelio.reference.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.shop.data.Filtering;
import com.calnelio.framework.shop.data.ShopCategory;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.framework.shop.data.ShopState;
import com.calnelio.framework.shop.data.Sorting;
import com.calnelio.framework.shop.data.SortingState;
import com.calnelio.reference.BasicLoadableFragment;
import com.calnelio.reference.OnFilterChangedListener;
import com.calnelio.reference.R;
import com.calnelio.reference.filters.FilterManager;
import com.calnelio.reference.filters.FilterView;
import com.calnelio.reference.filters.FilterViewFactory;
import com.calnelio.reference.filters.filterConfigs.FilterState;
import com.calnelio.reference.viewmodel.CategoryModel;
import com.calnelio.reference.viewmodel.ListCategoryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A category (by id, or by alias) with its subcategories and products. The right menu sorts the
 * products on the server and filters the loaded ones.
 */
public class CatalogFragment extends BasicLoadableFragment implements OnFilterChangedListener {
    private String categoryId;
    private String aliasId;
    private ShopCategory category;
    /**
     * Built from category on the first load; it supplies the title and the sortings and filterings
     * shown in the right menu.
     */
    private CategoryModel model;
    /**
     * Products from the last load, unfiltered; null until the first load completes, which is what
     * needLoading checks.
     */
    private ShopItem[] items;
    /**
     * Shared by loadInBackground, which sends it with each request, and the spinner listener,
     * which changes it and reloads.
     */
    private final SortingState sortingState = new SortingState();
    private final FilterManager filterManager = new FilterManager();
    /**
     * Null until the right menu has been filled; afterLoaded relies on that to fill it only once,
     * since every fill adds its filter views to the menu again.
     */
    private List<FilterView> filterViews;
    private View rightMenu;
    private ListView listView;
    private View progressView;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The category is the one whose extra "alias" is this.
     */
    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    protected String getTitle() {
        return model == null ? "" : model.getTitle();
    }

    @Override
    public boolean isHasSearch() {
        return true;
    }

    @Override
    public boolean hasRightMenu() {
        return true;
    }

    /**
     * Built once; its sortings and filters are filled when the category is known.
     */
    @Override
    public View getRightMenu(Context context) {
        if (rightMenu == null)
            rightMenu = View.inflate(context, R.layout.menu_filter, null);
        return rightMenu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog, container, false);
        listView = (ListView) view.findViewById(R.id.catalogItems);
        progressView = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    protected View getContentView() {
        return listView;
    }

    @Override
    protected View getProgressView() {
        return progressView;
    }

    @Override
    protected boolean needLoading() {
        return items == null;
    }

    @Override
    protected void loadInBackground() throws ExecutingException {
        // Category setup runs only on the first load; later loads, started by a sorting change,
        // reuse category and sortingState and only fetch items again.
        if (category == null) {
            // The categories map stays empty until the dashboard is filled from a tree, so the
            // tree is taken from ShopState or, failing that, from the server.
            if (getApplication().getCategories().isEmpty()) {
                ShopState state = getApplication().getShopState();
                ShopCategory root = state.getRootCategory();
                // ShopState starts with an empty placeholder root until a tree is stored
                if (root.childs.isEmpty()) {
                    root = getApplication().getExecutor().loadCategories();
                    state.setRootCategory(root);
                }
                getDashboardActivity().fillCategories(root);
            }
            // An alias overrides any categoryId that was set. The scan never stops early, so when
            // several categories share the alias the last one iterated wins, and with no match
            // categoryId keeps its old value.
            if (aliasId != null) {
                for (ShopCategory c : getApplication().getCategories().values())
                    if (aliasId.equals(c.getExtraString("alias", null)))
                        categoryId = c.id;
            }
            category = categoryId == null ? null : getApplication().getCategories().get(categoryId);
            // Neither id nor alias resolved a category, so the load fails with the generic server
            // error instead of showing an empty screen.
            if (category == null)
                throw new ExecutingException(getApplication().getString(R.string.error_internal_server_error), false);
            model = new CategoryModel(category);
            // Start with the first sorting, ascending; spinner position 0 maps to the same pair,
            // so the spinner's initial selection does not start a second load.
            if (model.getSortings().length > 0) {
                sortingState.setCurrentSorting(model.getSortings()[0]);
                sortingState.setDescending(false);
            }
        }
        items = getApplication().getExecutor().loadCategoryItems(category.id, sortingState.getCurrentSorting(),
                sortingState.isDescending());
    }

    @Override
    protected void afterLoaded() {
        getDashboardActivity().updateTitle(getTitle());
        if (filterViews == null)
            fillRightMenu();
        showItems();
    }

    private void fillRightMenu() {
        View menu = getRightMenu(getActivity());
        final Sorting[] sortings = model.getSortings();
        List<String> titles = new ArrayList<String>();
        for (Sorting sorting : sortings) {
            titles.add(getString(R.string.sort_up, sorting.getTitle()));
            titles.add(getString(R.string.sort_down, sorting.getTitle()));
        }
        Spinner spinner = (Spinner) menu.findViewById(R.id.sortingSpinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // even positions ascending, odd descending
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each sorting owns two adjacent titles, so position / 2 picks the sorting and the
                // parity picks the direction: with sortings A and B the titles are A up, A down, B
                // up, B down, and position 3 gives B descending.
                Sorting sorting = sortings[position / 2];
                boolean descending = position % 2 == 1;
                // Reload only when the pair really changes, which skips a selection of the item
                // the spinner already shows.
                if (sorting != sortingState.getCurrentSorting() || descending != sortingState.isDescending()) {
                    sortingState.setCurrentSorting(sorting);
                    sortingState.setDescending(descending);
                    performLoading();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // With no sortings the spinner and its title are hidden together.
        int visibility = sortings.length > 0 ? View.VISIBLE : View.GONE;
        spinner.setVisibility(visibility);
        menu.findViewById(R.id.sortingTitle).setVisibility(visibility);

        FilterViewFactory factory = new FilterViewFactory(getActivity());
        ViewGroup filtersContent = (ViewGroup) menu.findViewById(R.id.filtersContent);
        filterViews = new ArrayList<FilterView>();
        for (Filtering filtering : model.getFilterings()) {
            FilterView filterView = factory.create(filtering);
            // The fragment listens to each filter view, receiving both its state changes and its
            // events.
            filterView.subscribe(this);
            filterViews.add(filterView);
            filtersContent.addView(filterView.getView());
        }
        menu.findViewById(R.id.filters_title).setVisibility(filterViews.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showItems() {
        List<ListCategoryModel> categories = new ArrayList<ListCategoryModel>();
        for (ShopCategory child : category.childs)
            categories.add(new ListCategoryModel(child));
        // Filtering works on the loaded array only, so a filter change never reaches the server;
        // the count in the menu is the filtered size.
        List<ShopItem> shown = filterManager.filterItems(Arrays.asList(items));
        listView.setAdapter(new CatalogAdapter(getDashboardActivity(), categories, shown));
        ((TextView) getRightMenu(getActivity()).findViewById(R.id.itemsCount))
                .setText(getString(R.string.filter_found, shown.size()));
    }

    @Override
    public void onFilterEvent(String... args) {
        // Filter events go to the activity under the catalog_filter name, with their arguments
        // unchanged.
        getDashboardActivity().onEvent("catalog_filter", args);
    }

    @Override
    public void onFilterStateChanged(FilterState filterState) {
        filterManager.putFilter(filterState);
        // The filter is stored even without a view, so it applies the next time items are shown;
        // showItems needs the list view, hence the check.
        if (getView() != null)
            showItems();
    }
}

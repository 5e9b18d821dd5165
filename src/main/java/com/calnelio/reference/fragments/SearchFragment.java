/*
 * Runs one search for the given query, limited to categoryId when that is set, and lists the
 * categories and products found. The request goes through a Searcher, whose result is posted back
 * to the main thread. The searched and result fields keep that result, so a view created later
 * shows it without searching again. A null result, which is what a failed request produces, shows
 * the error text.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.shop.data.SearchResult;
import com.calnelio.framework.shop.data.ShopCategory;
import com.calnelio.framework.util.Searcher;
import com.calnelio.reference.BasicContentFragment;
import com.calnelio.reference.R;
import com.calnelio.reference.ReferenceExecutor;
import com.calnelio.reference.viewmodel.ListCategoryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Searches the shop for the query, within the category when one is set, and lists the categories
 * and products found; a failed request shows the error text instead.
 */
public class SearchFragment extends BasicContentFragment {
    private String query;
    private String categoryId;
    /**
     * Taken from the application just before the search starts; performSearch depends on it being
     * set.
     */
    private ReferenceExecutor executor;
    private boolean searched;
    private SearchResult result;
    private ListView resultsView;
    private View emptyText;
    private View errorText;
    private View progressView;

    private final Searcher<SearchResult> searcher = new Searcher<SearchResult>() {
        @Override
        protected SearchResult performSearch(String query) {
            try {
                return executor.search(query, categoryId);
            } catch (ExecutingException e) {
                // A failed request becomes a null result, which showResult displays as the error
                // text.
                return null;
            }
        }

        @Override
        protected void onSearchFinished(final SearchResult results, String query) {
            // Posted to the main looper so the fields and views only change on the UI thread,
            // whichever thread the Searcher finishes on; if the view is gone, the result waits in
            // the fields.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    searched = true;
                    result = results;
                    if (getView() != null)
                        showResult();
                }
            });
        }
    };

    public void setQuery(String query) {
        this.query = query;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.search_hint);
    }

    @Override
    public boolean isHasSearch() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        resultsView = (ListView) view.findViewById(R.id.searchResults);
        emptyText = view.findViewById(R.id.emptyText);
        errorText = view.findViewById(R.id.errorText);
        progressView = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A stored result is shown directly; otherwise a search starts only when a query was
        // given, and without one the screen stays as inflated.
        if (searched) {
            showResult();
        } else if (query != null) {
            executor = getApplication().getExecutor();
            progressView.setVisibility(View.VISIBLE);
            searcher.doSearch(query);
        }
    }

    private void showResult() {
        progressView.setVisibility(View.GONE);
        errorText.setVisibility(result == null ? View.VISIBLE : View.GONE);
        if (result == null)
            return;
        List<ListCategoryModel> categories = new ArrayList<ListCategoryModel>();
        for (ShopCategory category : result.getCategories())
            categories.add(new ListCategoryModel(category));
        resultsView.setAdapter(new CatalogAdapter(getDashboardActivity(), categories, Arrays.asList(result.getItems())));
        // Emptiness is judged from the adapter's count, so categories and products count together;
        // on the error path above, emptyText is left as it was.
        emptyText.setVisibility(resultsView.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}

/*
 * Fetches the shop's articles as a JSON array in the background and shows each one's title and
 * date in a list. A tap opens that article through the dashboard activity, by its title and id.
 * The articles field is both the data and the loading flag: it stays null until loadInBackground
 * stores the result, and afterPrepared then wraps it in a plain adapter.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.reference.BasicLoadableFragment;
import com.calnelio.reference.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The shop's articles with their dates; a tap opens the article.
 */
public class NewsFragment extends BasicLoadableFragment {
    private String title;
    private JSONArray articles;

    private ListView newsItems;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected String getTitle() {
        return title != null ? title : getString(R.string.articles_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_news, container, false);
        newsItems = (ListView) res.findViewById(R.id.newsItems);
        newsItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes articles directly, since the adapter maps each row
                // position to the same array index.
                JSONObject article = articles.optJSONObject(position);
                getDashboardActivity().doOpenArticle(article.optString("title"), article.optString("id"));
            }
        });
        return res;
    }

    @Override
    protected View getContentView() {
        return newsItems;
    }

    @Override
    protected View getProgressView() {
        // Looked up through getView on each call, so it only works while the fragment has a view.
        return getView().findViewById(R.id.progress);
    }

    @Override
    protected boolean needLoading() {
        return articles == null;
    }

    @Override
    protected void loadInBackground() throws ExecutingException {
        articles = getApplication().getExecutor().loadArticles();
    }

    @Override
    protected void afterPrepared() {
        newsItems.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return articles.length();
            }

            @Override
            public JSONObject getItem(int position) {
                return articles.optJSONObject(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row is reused when the list offers one. Either way both text fields are
                // rewritten, so a recycled row never keeps the previous article's text, and a
                // missing key gives an empty string through optString.
                View row = convertView == null ? View.inflate(getActivity(), R.layout.item_news, null) : convertView;
                ((TextView) row.findViewById(R.id.title)).setText(getItem(position).optString("title"));
                ((TextView) row.findViewById(R.id.date)).setText(getItem(position).optString("date"));
                return row;
            }
        });
    }
}

/*
 * Shows one of three sources in a WebView: a url, an article's HTML by newsId, or a static page's
 * HTML by contentId. With a url nothing is fetched and the WebView loads it directly. Otherwise
 * loadInBackground fetches the HTML into content, and afterPrepared renders it as inline data.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.reference.BasicLoadableFragment;
import com.calnelio.reference.R;

/**
 * Shows a static page (by content id), an article (by id) or a url in a WebView.
 */
public class WebStaticFragment extends BasicLoadableFragment {
    private String pageTitle;
    private String contentId;
    private String url;
    private String newsId;
    /**
     * Fetched HTML; once it is non-null, needLoading reports that nothing more needs loading.
     */
    private String content;

    private WebView webView;

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    @Override
    protected String getTitle() {
        return pageTitle != null ? pageTitle : getString(R.string.info_page_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_web_static, container, false);
        webView = (WebView) res.findViewById(R.id.webView);
        return res;
    }

    @Override
    protected View getContentView() {
        return webView;
    }

    @Override
    protected View getProgressView() {
        return getView().findViewById(R.id.progress);
    }

    @Override
    protected boolean needLoading() {
        // A url is loaded by the WebView itself.
        return url == null && content == null;
    }

    @Override
    protected void loadInBackground() throws ExecutingException {
        // newsId takes precedence over contentId when both are set.
        if (newsId != null)
            content = getApplication().getExecutor().loadArticle(newsId);
        else
            content = getApplication().getExecutor().loadPage(contentId);
    }

    @Override
    protected void afterPrepared() {
        // A url wins over fetched content; inline HTML is rendered with no base url, as UTF-8
        // text/html.
        if (url != null)
            webView.loadUrl(url);
        else
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}

/*
 * Shows a product description as styled HTML inside a WebView page. The markup comes from
 * setContent when it is given, and otherwise from the shop item's "description" extra. It is bound
 * only once, when the view is first created; later getPageView calls reuse the view and only ask
 * it to lay out again.
 */
package com.calnelio.reference.ProductPages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.R;

public class DescriptionPage extends Page {

    private String content;
    private String title;

    protected DescriptionPage(int number, ShopItem shopItem, Context context) {
        super(PageType.DESCRIPTION,number, shopItem, context);
    }

    /**
     * Read only when the view is first built, so it must be set before the first getPageView call
     * to take effect.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Read on every getTitle call, so it can change at any time; null falls back to the default
     * description title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected View getPageView() {
        if (view == null) {
            createView();
        } else {
            // The view is laid out now and again about 100 ms later, through a delayed post on the
            // view's own queue.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestLayout();
                }
            }, 100);
            view.requestLayout();
        }
        return view;
    }

    @Override
    public String getTitle() {
        return title == null ? context.getResources().getString(R.string.description_title) : title;
    }

    private void createView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.product_description, null);
        view.setTag(type);
        bindContent();
    }

    private void bindContent() {
        // With neither content nor a shop item, nothing is loaded and the WebView stays blank.
        if (content == null) {
            if (shopItem != null) {
                String desc = shopItem.getExtraString("description","");
                setText(desc);
            }
        } else {
                setText(content);
        }
    }

    private void setText(String desc) {
        WebView text = (WebView) view.findViewById(R.id.product_description_text);
        text.getSettings().setJavaScriptEnabled(true);
        text.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/535.7 (KHTML, like Gecko) Chrome/16.0.912.63 Safari/535.7");
        text.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        text.setHorizontalScrollBarEnabled(false);
        text.getSettings().setDefaultFontSize(14);
        // The fragment is wrapped in a full page with a UTF-8 meta tag. A script runs after load,
        // caps every image at the page width and keeps its aspect ratio through auto height.
        String summary = "<html><head><style>" +
                "body{background-color:#00ffffff; " +
                "margin: 0; " +
                "padding: 8px; " +
                "} " +
                "p {padding 0 2px 0 2px;} " +
                "</style> " +
                "<meta charset=\"utf-8\"> " +
                "</head><body>" +
                desc +
                "</body><script>" +
                "window.onload = function() {" +
                " var images = document.getElementsByTagName('img'); for(var i = 0; i < images.length; i++) {" +
                " images[i].style.maxWidth=\"100%\"; " +
                "images[i].style.height=\"auto\"; }}" +
                "</script></html>";
        // The asset base URL lets relative links and images in the markup resolve against the
        // app's assets folder; about:blank is given as the history URL.
        text.loadDataWithBaseURL("file:///android_asset/", summary, "text/html","utf-8","about:blank");
    }

    @Override
    public boolean isShouldShowFooter() {
        return true;
    }
}

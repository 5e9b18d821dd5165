/*
 * Checks the static and news pages and the url and call actions of the dashboard activity. Pages
 * are read through Robolectric's WebView shadow, which records the last loadDataWithBaseURL and
 * loadUrl calls instead of rendering. The screen title is read from the activity's decor view.
 * Menu buttons are found by their shown label, so if no label matches, nothing is clicked and the
 * later wait times out.
 */
package com.calnelio.reference;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.framework.shop.data.Action;
import com.calnelio.reference.fragments.NewsFragment;
import com.calnelio.reference.fragments.WebStaticFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoPagesTest extends ShopAppTestBase {

    private WebView webView() throws Exception {
        return (WebView) waitForFragment(WebStaticFragment.class).getView().findViewById(R.id.webView);
    }

    /**
     * The HTML the current WebStaticFragment shows, once loaded.
     */
    private String shownHtml() throws Exception {
        final WebView webView = webView();
        // The shadow holds no recorded load until the fragment has loaded its page, so reading it
        // earlier would give null.
        waitUntil("page content", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(webView).getLastLoadDataWithBaseURL() != null;
            }
        });
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String screenTitle() {
        return text(activity.getWindow().getDecorView(), R.id.screenTitle);
    }

    private void clickMenuButton(String title) {
        ViewGroup buttons = (ViewGroup) find(R.id.actionButtons);
        // Every child whose label matches is clicked, not only the first. The idle afterwards runs
        // the work the click posted.
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (text(buttons.getChildAt(i), R.id.text).equals(title))
                buttons.getChildAt(i).performClick();
        idle();
    }

    @Test
    public void pageByIdWithoutTitleGetsInfoTitle() throws Exception {
        startApp();
        activity.doOpenPage(null, "delivery");
        assertTrue(shownHtml().contains("Самовывоз"));
        // A page opened by id with no title is expected to get the generic info page title from
        // the string resources.
        assertEquals(activity.getString(R.string.info_page_title), screenTitle());
    }

    @Test
    public void contactsFromMenu() throws Exception {
        startApp();
        clickMenuButton("Контакты");
        assertTrue(shownHtml().contains("shop@example.ru"));
        assertEquals("Контакты", screenTitle());
    }

    @Test
    public void articleFromList() throws Exception {
        startApp();
        clickMenuButton("Статьи");
        final ListView list = (ListView) waitForFragment(NewsFragment.class).getView().findViewById(R.id.newsItems);
        waitUntil("articles", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is expected to hold two children once the articles are in, with the
                // article row at index 1.
                return list.getChildCount() == 2;
            }
        });
        assertEquals("Статьи", screenTitle());
        View row = list.getChildAt(1);
        assertEquals("Открыт магазин на Невском", text(row, R.id.title));
        assertEquals("01.02.2024", text(row, R.id.date));
        list.performItemClick(row, 1, 1);
        assertTrue(shownHtml().contains("Невский пр., 48, с 10 до 22"));
        assertEquals("Открыт магазин на Невском", screenTitle());
    }

    @Test
    public void urlActions() throws Exception {
        startApp();
        activity.doAction(new Action("open_url", "https://example.ru/promo"));
        // open_url stays in the app and loads the address into the WebView with loadUrl, while
        // open_url_external hands it to the system as an ACTION_VIEW intent.
        assertEquals("https://example.ru/promo", shadowOf(webView()).getLastLoadedUrl());

        activity.doAction(new Action("open_url_external", "https://example.ru/"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.ru/", browser.getDataString());

        activity.doAction(new Action("do_call", "+78001002030"));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // do_call only opens the dialer with a tel: URI; it does not place the call.
        assertEquals("tel:+78001002030", call.getDataString());

        // without a dialer the call does nothing
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.doAction(new Action("do_call", "+78001002030"));
    }
}

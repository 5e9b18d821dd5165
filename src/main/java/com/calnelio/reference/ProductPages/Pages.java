/*
 * Holds the ordered pages of one product and builds them through a PageFactoryImpl.
 */
package com.calnelio.reference.ProductPages;

import android.content.Context;

import com.calnelio.framework.shop.data.ShopItem;

import java.util.ArrayList;

public class Pages {
    private ArrayList<Page> pages = new ArrayList<Page>(0);

    private PageFactory pageFactory;

    public Pages(ShopItem shopItem, Context context) {
        this.pageFactory = new PageFactoryImpl(shopItem, context);
    }


    public void addPage(Page.PageType type){
        try {
            // Numbers each page by the current list size, so page numbers match list indexes. A
            // failed page is logged and skipped, and the next page takes its number.
            Page page = pageFactory.makePage(type, pages.size());
            pages.add(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int size(){
        return pages.size();
    }

    public Page getPage(int indexOfPage){
        return pages.get(indexOfPage);
    }

    /**
     * Only overview pages are told to unregister their listeners.
     */
    public void destroy(){
        for(Page page : pages){
            if (page instanceof OverviewPage)
                ((OverviewPage) page).destroy();
        }
    }
}

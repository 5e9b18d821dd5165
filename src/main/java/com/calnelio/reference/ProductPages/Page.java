/*
 * Abstract base for the pages of one product's pager. Each page keeps its type, a number fixed at
 * creation, the shop item and the context, while subclasses supply the view and the title. The
 * footer flag defaults to false unless a subclass overrides it.
 */
package com.calnelio.reference.ProductPages;

import android.content.Context;
import android.view.View;

import com.calnelio.framework.shop.data.ShopItem;

public abstract class Page {
    public enum PageType{
        OVERVIEW, DESCRIPTION, FEATURE, SHOPS, RELATED_ITEMS, OTHER_ITEMS
    }

    protected Context context;

    protected View view;

    protected final PageType type;
    protected final int number;
    protected ShopItem shopItem;

    protected Page(PageType type, int number, ShopItem shopItem, Context context){
        this.type = type;
        this.number = number;
        this.shopItem = shopItem;
        this.context = context;
    }

    public PageType getPageType(){
        return type;
    }

    public boolean isShouldShowFooter() {
        return false;
    }

    public int getPageNumber() {
        return number;
    }

    abstract protected View getPageView();

    public abstract String getTitle();
}

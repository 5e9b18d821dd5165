/*
 * Maps each page type to its page class, and gives every page the same shop item and context that
 * were passed to this factory's constructor.
 */
package com.calnelio.reference.ProductPages;

import android.content.Context;

import com.calnelio.framework.shop.data.ShopItem;

public class PageFactoryImpl implements PageFactory {
    ShopItem shopItem;
    Context context;

    public PageFactoryImpl(ShopItem shopItem, Context context) {
        this.shopItem = shopItem;
        this.context = context;
    }

    public Page makePage(Page.PageType type, int number) throws Exception {
        Page page;
        switch (type){
            case OVERVIEW:
                page = new OverviewPage(number, shopItem, context);
                break;
            case DESCRIPTION:
                page = new DescriptionPage(number, shopItem, context);
                break;
            case FEATURE:
                page = new FeaturePage(number, shopItem, context);
                break;
            case SHOPS:
                page = new AvailabilityPage(number, shopItem, context);
                break;
            case RELATED_ITEMS:
                page = new RelatedItemsPage(number, shopItem, context);
                break;
            case OTHER_ITEMS:
                page = new OtherItemsPage(number, shopItem, context);
                break;
            // Reached only by a type not listed above. A null type throws NullPointerException at
            // the switch instead, and Pages.addPage catches both.
            default:
                throw new Exception();
        }
        return page;
    }
}

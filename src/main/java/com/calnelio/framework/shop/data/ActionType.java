/*
 * Lists the action kinds that Action.getType recognizes. Because it matches names ignoring case
 * and surrounding spaces, each constant accepts its lower-case form, and UNKNOWN is the fallback.
 */
package com.calnelio.framework.shop.data;

/**
 * Action kinds; the lower-case name is the type string (e.g. "open_product").
 */
public enum ActionType {
    OPEN_START, OPEN_CATALOG, OPEN_CATEGORY, OPEN_CATEGORY_BY_ALIAS, OPEN_PRODUCT, OPEN_PAGE, OPEN_URL,
    OPEN_URL_EXTERNAL, DO_CALL, OPEN_SEARCH, OPEN_SHOPS, OPEN_CART, OPEN_HISTORY, OPEN_FAVOURITES,
    OPEN_CONTACTS, OPEN_DELIVERY_INFO, OPEN_ARTICLE, OPEN_ARTICLES,
    /** Any type string that names none of the above. */
    UNKNOWN
}

/*
 * Lets a page ask its pager to refresh the displayed items.
 */
package com.calnelio.reference.ProductPages;

public interface PagerDataSetChanged {
    public void notifyDataSetChanged();
}

/*
 * Builds a page of the given type and number; it may throw.
 */
package com.calnelio.reference.ProductPages;

public interface PageFactory{
    public Page makePage(Page.PageType type, int number) throws Exception;
}

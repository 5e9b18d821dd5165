/*
 * Immutable flags telling the main window which parts to show for a screen: search, back button,
 * cart, favourites and right menu, all fixed at construction.
 */
package com.calnelio.reference.model;

/**
 * Which parts of the main window a screen wants shown.
 */
public class WindowConfiguration {
    public final boolean hasSearch;
    public final boolean hasBackButton;
    public final boolean hasCart;
    public final boolean hasFavourites;
    public final boolean hasRightMenu;

    public WindowConfiguration(boolean hasSearch, boolean hasBackButton, boolean hasCart, boolean hasFavourites, boolean hasRightMenu) {
        this.hasSearch = hasSearch;
        this.hasBackButton = hasBackButton;
        this.hasCart = hasCart;
        this.hasFavourites = hasFavourites;
        this.hasRightMenu = hasRightMenu;
    }
}

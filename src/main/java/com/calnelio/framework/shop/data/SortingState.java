/*
 * Mutable sort choice: the current Sorting, null until set, and a direction flag.
 */
package com.calnelio.framework.shop.data;

public class SortingState {
    private Sorting currentSorting;
    /**
     * Defaults to true, so a fresh state sorts descending.
     */
    private boolean isDescending = true;

    public SortingState() {
    }

    public Sorting getCurrentSorting() {
        return currentSorting;
    }

    public void setCurrentSorting(Sorting currentSorting) {
        this.currentSorting = currentSorting;
    }

    public boolean isDescending() {
        return isDescending;
    }

    public void setDescending(boolean descending) {
        isDescending = descending;
    }
}

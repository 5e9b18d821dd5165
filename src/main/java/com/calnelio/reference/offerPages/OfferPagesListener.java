/*
 * Callback pair for moving to the next page or staying on the current one.
 */
package com.calnelio.reference.offerPages;

interface OfferPagesListener {
    void nextPage();

    void currentPage();
}

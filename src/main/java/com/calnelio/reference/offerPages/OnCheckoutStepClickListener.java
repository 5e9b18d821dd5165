/*
 * Callback for a tap on a checkout step header, given that step's index.
 */
package com.calnelio.reference.offerPages;

public interface OnCheckoutStepClickListener {
    void onCheckoutStepClick(int index);
}

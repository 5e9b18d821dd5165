/*
 * Single-method callback signalling a cart change; no details are passed.
 */
package com.calnelio.framework.shop.data;

public interface ICartListener {
    public void cartChanged();
}

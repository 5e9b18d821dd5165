/*
 * Keeps the cart's lines in a list guarded by the cart's own monitor. Every mutator is
 * synchronized, looks up the line by product id through find, changes it, then calls fireChanged
 * before returning. Listeners live in a copy-on-write list that is built on first use, so the list
 * also comes back after deserialization, when the transient field is null. Readers get counts or a
 * snapshot array under the same lock.
 */
package com.calnelio.framework.shop.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cart lines keyed by product id, in the order first added. Every change calls each ICartListener.
 */
public class ShoppingCart implements Serializable {
    private ArrayList<CartItem> items = new ArrayList<CartItem>();
    /**
     * Transient, so it is not serialized; getListeners recreates it on demand, which is why every
     * access goes through that method and not the field.
     */
    private transient CopyOnWriteArrayList<ICartListener> listeners;

    public ShoppingCart() {
    }

    /**
     * Adds one piece: a new line with count 1, or the existing line's count plus one.
     */
    public synchronized void addItem(ShopItem item) {
        CartItem line = find(item.id);
        if (line == null)
            items.add(new CartItem(item, 1));
        else
            line.count++;
        // Listeners run while this thread still holds the cart lock. A listener that calls back
        // into the cart from the same thread re-enters freely, while other threads wait until all
        // listeners return.
        fireChanged();
    }

    /**
     * Sets the count of the item's line, adding the line if needed; a count of 0 or less removes it.
     */
    public synchronized void setItemCount(ShopItem item, int count) {
        CartItem line = find(item.id);
        if (count <= 0) {
            if (line != null)
                items.remove(line);
        } else if (line == null) {
            items.add(new CartItem(item, count));
        } else {
            line.count = count;
        }
        fireChanged();
    }

    public synchronized void removeItem(String productId) {
        CartItem line = find(productId);
        if (line != null)
            items.remove(line);
        // Listeners are called even when no line matched the id.
        fireChanged();
    }

    public synchronized void clear() {
        items.clear();
        fireChanged();
    }

    /**
     * A copy of the lines; the CartItem objects are the cart's own.
     */
    public synchronized CartItem[] getItems() {
        return items.toArray(new CartItem[items.size()]);
    }

    /**
     * The count of one product, 0 when not in the cart.
     */
    public synchronized int getItemCount(String productId) {
        CartItem line = find(productId);
        return line == null ? 0 : line.count;
    }

    /**
     * The sum of all line counts.
     */
    public synchronized int getTotalCount() {
        int res = 0;
        for (CartItem i : items)
            res += i.count;
        return res;
    }

    public void addCartListener(ICartListener listener) {
        getListeners().addIfAbsent(listener);
    }

    public void removeCartListener(ICartListener listener) {
        getListeners().remove(listener);
    }

    private synchronized CopyOnWriteArrayList<ICartListener> getListeners() {
        if (listeners == null)
            listeners = new CopyOnWriteArrayList<ICartListener>();
        return listeners;
    }

    private CartItem find(String productId) {
        for (CartItem i : items)
            if (i.item.id.equals(productId))
                return i;
        return null;
    }

    private void fireChanged() {
        for (ICartListener l : getListeners())
            l.cartChanged();
    }
}

/*
 * Checks ShoppingCart: items merge into one line by product id, a count of zero drops the line,
 * and every change notifies the registered ICartListener objects until they are removed.
 */
package com.calnelio.framework.shop.data;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShoppingCartTest {
    /**
     * Each call makes a new ShopItem, so the merging asserted below happens by id, not by sharing
     * the same object.
     */
    private static ShopItem item(String id) {
        return new ShopItem(id, "t" + id, new Price(100), null);
    }

    @Test
    public void addingTheSameProductRaisesItsCountInOneLine() {
        ShoppingCart cart = new ShoppingCart();
        cart.addItem(item("1"));
        cart.addItem(item("1"));
        cart.addItem(item("2"));
        assertEquals(2, cart.getItems().length);
        assertEquals(2, cart.getItemCount("1"));
        assertEquals(1, cart.getItemCount("2"));
        assertEquals(0, cart.getItemCount("3"));
        assertEquals(3, cart.getTotalCount());
    }

    @Test
    public void countOfZeroRemovesTheLine() {
        ShoppingCart cart = new ShoppingCart();
        cart.addItem(item("1"));
        cart.setItemCount(item("1"), 5);
        assertEquals(5, cart.getItemCount("1"));
        cart.setItemCount(item("1"), 0);
        assertEquals(0, cart.getItems().length);
    }

    @Test
    public void everyChangeNotifiesListenersUntilRemoved() {
        ShoppingCart cart = new ShoppingCart();
        // An array lets the anonymous listener change the count, since Java only lets it capture
        // an effectively final variable.
        final int[] calls = {0};
        ICartListener listener = new ICartListener() {
            @Override
            public void cartChanged() {
                calls[0]++;
            }
        };
        cart.addCartListener(listener);
        cart.addItem(item("1"));
        cart.setItemCount(item("1"), 3);
        cart.removeItem("1");
        cart.clear();
        // The four changes above (add, set count, remove and clear) give one notification each.
        assertEquals(4, calls[0]);
        cart.removeCartListener(listener);
        cart.addItem(item("1"));
        assertEquals(4, calls[0]);
    }
}

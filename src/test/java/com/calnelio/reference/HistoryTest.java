/*
 * Places real orders with the shop server through the app's executor, stores them in the profile
 * history with back-dated timestamps, and checks the history list and the order screen opened from
 * it. keepOrder builds a cart of phones (101) and cases (301) and takes the delivery variants. It
 * orders with the second variant and records the reply together with the cart, static fields and
 * form data. startApp must run first so that app is set.
 */
package com.calnelio.reference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.framework.shop.data.DeliverDescription;
import com.calnelio.framework.shop.data.DeliveryInformation;
import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.framework.shop.data.OrderResponse;
import com.calnelio.framework.shop.data.ShoppingCart;
import com.calnelio.reference.fragments.HistoryFragment;
import com.calnelio.reference.fragments.ViewOrderFragment;
import com.calnelio.reference.storage.OrderDescription;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HistoryTest extends ShopAppTestBase {
    private ReferenceApplication app;

    /** An order placed with the server, kept in the history as made the given seconds ago. */
    private String keepOrder(int secondsAgo, int phoneCount, int caseCount) throws Exception {
        ShoppingCart cart = new ShoppingCart();
        cart.setItemCount(app.getExecutor().loadProduct("101"), phoneCount);
        cart.setItemCount(app.getExecutor().loadProduct("301"), caseCount);
        DeliveryInformation info = app.getExecutor().getDeliveryVariants(cart);
        DeliverDescription pickup = info.getDeliverDescriptions()[1];
        OrderData data = new OrderData("pickup");
        data.setValue("name", "Иван");
        data.setValue("phone", "+7 900 123-45-67");
        OrderResponse response = app.getExecutor().makeOrder(data, pickup, cart);
        app.getProfileStorage().addOrder(new OrderDescription((int) (System.currentTimeMillis() / 1000) - secondsAgo,
                response.getOrderId(), cart.getItems(), info.getStaticFields(), pickup, data, response));
        return response.getOrderId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void historyNewestFirstAndOneOrderOpens() throws Exception {
        startApp();
        app = (ReferenceApplication) activity.getApplication();
        // The older order lies two days back and the newer one ten minutes back, so newest-first
        // ordering puts newer above older.
        String older = keepOrder(2 * 86400, 1, 0);
        String newer = keepOrder(600, 1, 2);

        activity.doOpenHistory(null);
        ListView orders = (ListView) waitForFragment(HistoryFragment.class).getView().findViewById(R.id.orders);
        idle();
        // child 0 is the list's top gap
        View first = orders.getChildAt(1);
        assertEquals(newer, text(first, R.id.orderValue));
        // 600 seconds renders as 10 minutes ago. The cost is one phone at 24990 plus two cases at
        // 990, which is 26970 formatted as the app formats currency.
        assertEquals("10 минут назад", text(first, R.id.orderTime));
        assertEquals(app.formatCurrency(24990 + 2 * 990), text(first, R.id.costValue));
        assertEquals(older, text(orders.getChildAt(2), R.id.orderValue));

        orders.performItemClick(first, 1, 0);
        View order = waitForFragment(ViewOrderFragment.class).getView();
        assertEquals("Заказ: " + newer, ((TextView) find(R.id.screenTitle)).getText().toString());
        // The count is in items, not lines: one phone plus two cases gives 3. The delivery info
        // has two field rows with the phone at index 1. The item list has two rows, with the cases
        // at index 1 showing quantity times unit price.
        assertEquals("3", text(order, R.id.orderItemsCount));
        assertEquals("Самовывоз", text(order, R.id.orderDeliveryType));
        ViewGroup info = (ViewGroup) order.findViewById(R.id.deliveryInfo);
        assertEquals(2, info.getChildCount());
        assertEquals("Телефон: ", text(info.getChildAt(1), R.id.title));
        assertEquals("+7 900 123-45-67", text(info.getChildAt(1), R.id.field));
        ViewGroup items = (ViewGroup) order.findViewById(R.id.orderItems);
        assertEquals(2, items.getChildCount());
        assertEquals("2 x " + app.formatCurrency(990), text(items.getChildAt(1), R.id.cost));
    }
}

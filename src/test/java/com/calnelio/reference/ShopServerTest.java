package com.calnelio.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.shop.ShopApi;
import com.calnelio.framework.shop.data.DeliverDescription;
import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.framework.shop.data.SearchResult;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.framework.shop.data.ShoppingCart;
import com.calnelio.framework.shop.data.Sorting;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/**
 * The shop server stand-in's rules, through the app's executor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopServerTest {
    private ShopServer server;
    private ReferenceExecutor executor;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(new File("stubs/shop-server/shop.json"), 0);
        Application app = RuntimeEnvironment.getApplication();
        executor = new ReferenceExecutor(app, new ShopApi(app, "http://127.0.0.1:" + server.getPort() + "/api"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchNeedsEveryWordWithinCategory() throws Exception {
        SearchResult r = executor.search("чехол lumo", null);
        assertEquals(1, r.getItems().length);
        assertEquals("301", r.getItems()[0].id);
        assertEquals("3", r.getCategories()[0].id);
        assertEquals(0, executor.search("чехол", "1").getItems().length);
    }

    @Test
    public void categoryItemsFollowSorting() throws Exception {
        ShopItem[] up = executor.loadCategoryItems("1", new Sorting("price", "По цене"), false);
        ShopItem[] down = executor.loadCategoryItems("1", new Sorting("price", "По цене"), true);
        for (int i = 1; i < up.length; i++)
            assertTrue(up[i - 1].cost.getRawCost() <= up[i].cost.getRawCost());
        assertEquals(up[0].id, down[down.length - 1].id);
    }

    @Test
    public void deliveryTotalsFollowCart() throws Exception {
        ShopItem phone = executor.loadProduct("101");
        ShoppingCart cart = new ShoppingCart();
        cart.addItem(phone);
        DeliverDescription courier = executor.getDeliveryVariants(cart).getDeliverDescriptions()[0];
        assertEquals(350, courier.getDeliveryCost());
        assertEquals(phone.cost.getRawCost() + 350, courier.getTotalCost());
        cart.setItemCount(phone, 2);
        courier = executor.getDeliveryVariants(cart).getDeliverDescriptions()[0];
        assertEquals(0, courier.getDeliveryCost());
        assertEquals(2 * phone.cost.getRawCost(), courier.getTotalCost());
    }

    @Test
    public void orderWithoutRequiredFieldIsRefused() throws Exception {
        ShoppingCart cart = new ShoppingCart();
        cart.addItem(executor.loadProduct("101"));
        OrderData data = new OrderData("pickup");
        data.setValue("name", "Иван");
        try {
            executor.makeOrder(data, executor.getDeliveryVariants(cart).getDeliverDescriptions()[1], cart);
            fail();
        } catch (ExecutingException e) {
            assertFalse(e.isCanRepeat());
            assertTrue(e.getUserMessage().contains("Телефон"));
        }
    }

    @Test
    public void orderNumbersIncrease() throws Exception {
        ShoppingCart cart = new ShoppingCart();
        cart.addItem(executor.loadProduct("301"));
        DeliverDescription pickup = executor.getDeliveryVariants(cart).getDeliverDescriptions()[1];
        OrderData data = new OrderData("pickup");
        data.setValue("name", "Иван");
        data.setValue("phone", "+7 900 123-45-67");
        int first = Integer.parseInt(executor.makeOrder(data, pickup, cart).getOrderId());
        assertTrue(Integer.parseInt(executor.makeOrder(data, pickup, cart).getOrderId()) > first);
    }
}

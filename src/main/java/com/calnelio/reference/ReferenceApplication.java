/*
 * Owns the app-wide objects and builds them in onCreate in dependency order. The configuration
 * manager comes first because the API url comes from it, then the cart, profile storage, shop
 * state, the executor wrapping a ShopApi, the image controller and the memory probe. Screens reach
 * them through the getters. The helpers turn configured action ids into Action and MainButton
 * objects, hand push tokens to the server and record finished orders.
 */
package com.calnelio.reference;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.calnelio.framework.BaseApplication;
import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.images.ImageController;
import com.calnelio.framework.images.ImageSupport;
import com.calnelio.framework.shop.ShopApi;
import com.calnelio.framework.shop.data.Action;
import com.calnelio.framework.shop.data.CartItem;
import com.calnelio.framework.shop.data.DeliverDescription;
import com.calnelio.framework.shop.data.DeliveryInformation;
import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.framework.shop.data.OrderResponse;
import com.calnelio.framework.shop.data.ShopCategory;
import com.calnelio.framework.shop.data.ShopState;
import com.calnelio.framework.shop.data.ShoppingCart;
import com.calnelio.framework.text.MoneyFormatter;
import com.calnelio.reference.configuration.ConfigurationManager;
import com.calnelio.reference.model.MainButton;
import com.calnelio.reference.storage.OrderDescription;
import com.calnelio.reference.storage.ProfileStorage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReferenceApplication extends BaseApplication implements ImageSupport {
    private ConfigurationManager configurationManager;
    private ShoppingCart cart;
    private ProfileStorage profileStorage;
    private ShopState shopState;
    private ReferenceExecutor executor;
    private ImageController imageController;
    private PhonePerformance phonePerformance;
    private final Map<String, ShopCategory> categories = new ConcurrentHashMap<String, ShopCategory>();

    @Override
    public void onCreate() {
        super.onCreate();
        configurationManager = new ConfigurationManager(getConfiguration());
        cart = new ShoppingCart();
        profileStorage = new ProfileStorage(this);
        shopState = new ShopState(this);
        // The executor gets the ShopApi built for the configured url; the push token registration
        // in this class goes through it.
        executor = new ReferenceExecutor(this, new ShopApi(this, configurationManager.getApiUrl()));
        imageController = new ImageController(this);
        phonePerformance = new PhonePerformance(this);
    }

    public ConfigurationManager getConfigurationManager() {
        return configurationManager;
    }

    public ShoppingCart getCart() {
        return cart;
    }

    public ProfileStorage getProfileStorage() {
        return profileStorage;
    }

    public ShopState getShopState() {
        return shopState;
    }

    public ReferenceExecutor getExecutor() {
        return executor;
    }

    @Override
    public ImageController getImageController() {
        return imageController;
    }

    public PhonePerformance getPhonePerformance() {
        return phonePerformance;
    }

    public String getReferrer() {
        return configurationManager.getReferrer();
    }

    /**
     * Every category of the tree by its id, filled by MainDashboardActivity.fillCategories.
     */
    public Map<String, ShopCategory> getCategories() {
        return categories;
    }

    /**
     * A new Action for the configured action id each call, or null when the id has no type.
     */
    public Action getConfiguredAction(String actionId) {
        // type is the deciding key: with no type nothing else is read and null comes back.
        String type = configurationManager.getActionValue(actionId, "type");
        if (type == null)
            return null;
        Action action = new Action(type, configurationManager.getActionValue(actionId, "data"));
        action.setActionId(actionId);
        action.setActionTitle(configurationManager.getActionValue(actionId, "title"));
        return action;
    }

    public MainButton getConfiguredMainButton(String actionId) {
        // getConfiguredAction may return null, and that null goes into the button unchanged.
        MainButton button = new MainButton(getConfiguredAction(actionId),
                configurationManager.getActionValue(actionId, "icon"),
                configurationManager.getActionValue(actionId, "background"));
        button.textColor = configurationManager.getActionValue(actionId, "textColor");
        return button;
    }

    /**
     * Menu buttons use the menuIcon value and a title from getActionMenuButtonTitle instead of
     * icon, background and text colour.
     */
    public MainButton getConfiguredMenuButton(String actionId) {
        MainButton button = new MainButton(getConfiguredAction(actionId),
                configurationManager.getActionValue(actionId, "menuIcon"));
        button.setTitle(configurationManager.getActionMenuButtonTitle(actionId));
        return button;
    }

    /**
     * Hands the push token to the shop server in the background.
     */
    public void onGcmToken(final String token) {
        // Runs on an AsyncTask, off the calling thread; a failure is only printed with
        // printStackTrace and is not retried.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    executor.registerPushToken(token);
                } catch (ExecutingException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    public int getCartItemCount() {
        return cart.getTotalCount();
    }

    public int getFavouritesCount() {
        return profileStorage.getFavourites().length;
    }

    public int getOrdersHistoryCount() {
        return profileStorage.getOrders().length;
    }

    public OrderDescription[] getOrderHistory() {
        return profileStorage.getOrders();
    }

    public String formatCurrency(int cost) {
        // MoneyFormatter.formatRubles formats the amount; this only appends the ruble suffix after
        // its output.
        return MoneyFormatter.formatRubles(cost) + " руб.";
    }

    /**
     * Keeps the order in the history and empties the cart.
     */
    public void onSuccessOrder(CartItem[] items, DeliveryInformation deliveryInformation, DeliverDescription delivery,
                               OrderData orderData, OrderResponse response) {
        // The order time is stored as whole seconds since the epoch cut to int, the same form that
        // DurationFormatters.formatHumanReadableTimeAgo takes.
        profileStorage.addOrder(new OrderDescription((int) (System.currentTimeMillis() / 1000), response.getOrderId(),
                items, deliveryInformation.getStaticFields(), delivery, orderData, response));
        // The cart is emptied only after the order is stored, and clear calls every cart listener.
        cart.clear();
    }

    public String getSelectedCity() {
        return profileStorage.getSelectedCity();
    }

    /**
     * Measured once at startup; the answer stays the same for the life of the process.
     */
    public static class PhonePerformance {
        private final boolean slow;

        PhonePerformance(Context context) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass is the per-app heap limit in megabytes; a device below 32 counts as
            // slow.
            slow = am.getMemoryClass() < 32;
        }

        public boolean isPhoneSlow() {
            return slow;
        }
    }
}

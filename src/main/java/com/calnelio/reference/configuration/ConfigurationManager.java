/*
 * Reads typed settings from a Configuration through the private helpers. Values are trimmed, and
 * blank ones count as missing, so each getter falls back to its default. Actions are found by
 * reading actions.count, then action.1 to action.N for their ids, then the per-id keys through
 * getActionValue and the action flags.
 */
package com.calnelio.reference.configuration;

import com.calnelio.framework.configuration.Configuration;

/**
 * The app's settings from assets/configuration.ini, read through the framework's Configuration.
 * Actions are listed as action.1 … action.N (N = actions.count); each names an action id whose
 * keys are action.&lt;id&gt;.type, .data, .title, .icon, .background, .menuIcon, .menuTitle,
 * .startPage and .menu.
 */
public class ConfigurationManager {
    public enum AppType {
        SIMPLE, FULL
    }

    public enum StartPageButtons {
        GRID, SIMPLE
    }

    private final Configuration configuration;

    public ConfigurationManager(Configuration configuration) {
        this.configuration = configuration;
    }

    private String getValue(String key) {
        String value = configuration.getParameter(key);
        // Whitespace-only values become null, so a key written as "key = " behaves as if it were
        // absent.
        return value == null || value.trim().length() == 0 ? null : value.trim();
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        String value = getValue(key);
        // parseBoolean accepts only "true", in any case; any other text such as "yes" gives false,
        // not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    private int getInt(String key, int defaultValue) {
        try {
            // parseInt throws NumberFormatException for null as well, so a missing key and a
            // non-number such as "five" both give the default.
            return Integer.parseInt(getValue(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getActionsCount() {
        return getInt("actions.count", 0);
    }

    /**
     * 1-based, as in the file.
     */
    public String getActionConfigId(int number) {
        // For example actions.count=2 with action.1=cart returns "cart" for number 1; keys beyond
        // the count are not checked here.
        return getValue("action." + number);
    }

    public String getActionValue(String actionId, String name) {
        // For example actionId "cart" and name "title" reads action.cart.title.
        return getValue("action." + actionId + "." + name);
    }

    public boolean isShownOnStartPageAction(String actionId) {
        return getBoolean("action." + actionId + ".startPage", false);
    }

    public boolean isShownInMenuPageAction(String actionId) {
        return getBoolean("action." + actionId + ".menu", false);
    }

    public String getActionMenuButtonTitle(String actionId) {
        return getActionValue(actionId, "menuTitle");
    }

    public AppType getAppType() {
        // Only "SIMPLE", in any case, selects SIMPLE; a missing or any other value gives FULL.
        return "SIMPLE".equalsIgnoreCase(getValue("app.type")) ? AppType.SIMPLE : AppType.FULL;
    }

    public StartPageButtons getStartPageButtonsType() {
        // A missing or unknown value gives GRID.
        return "SIMPLE".equalsIgnoreCase(getValue("startPage.buttons")) ? StartPageButtons.SIMPLE : StartPageButtons.GRID;
    }

    /**
     * Seconds between banner switches; 0 turns rotation off.
     */
    public int getBannerInterval() {
        return getInt("startPage.bannerInterval", 0);
    }

    public String getBuyButtonTitle() {
        return getValue("app.buyButtonTitle");
    }

    public String getGcmSenderId() {
        return getValue("app.gcmSenderId");
    }

    public String getApiUrl() {
        return getValue("api.url");
    }

    public String getReferrer() {
        return getValue("app.referrer");
    }

    public String getStartPageBackgroundImage() {
        return getValue("startPage.background");
    }

    public boolean isCartDisabled() {
        return getBoolean("app.cartDisabled", false);
    }

    public boolean isFavouritesDisabled() {
        return getBoolean("app.favouritesDisabled", false);
    }

    public boolean isShowBuyButton() {
        return getBoolean("app.showBuyButton", true);
    }

    public boolean isShowPrices() {
        return getBoolean("app.showPrices", true);
    }

    public boolean isStartPageHasSearch() {
        return getBoolean("startPage.search", false);
    }

    public boolean isStartPageShowBanner() {
        return getBoolean("startPage.banner", false);
    }
}

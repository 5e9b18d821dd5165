/*
 * Holds an app id on top of ContextPersistence: tryLoad runs once at construction, and each
 * setAppId assigns the field and then calls trySave.
 */
package com.calnelio.framework.shop;

import android.content.Context;

import com.calnelio.framework.persistence.ContextPersistence;

public class ShopApiStorage extends ContextPersistence {
    private String appId;

    public ShopApiStorage(Context context) {
        super(context);
        tryLoad();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
        trySave();
    }
}

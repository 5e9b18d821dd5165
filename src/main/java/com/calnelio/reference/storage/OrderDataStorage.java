/*
 * Keeps order form field values keyed by field id and a default delivery type on top of
 * ContextPersistence. The constructor calls tryLoad, and each setter calls trySave after changing
 * state.
 */
package com.calnelio.reference.storage;

import android.content.Context;

import com.calnelio.framework.persistence.ContextPersistence;

import java.util.HashMap;

public class OrderDataStorage extends ContextPersistence
{
	private HashMap<String,String> savedOrderData;
	private String defaultDeliveryType;

	public OrderDataStorage(Context context) {
		super(context);
		savedOrderData=new HashMap<String, String>();
		tryLoad();
	}

	/**
	 * Replaces any earlier value for fieldId. A null value is stored as it is.
	 */
	public void putField(String fieldId,String value)
	{
		if (savedOrderData.containsKey(fieldId))
			savedOrderData.remove(fieldId);
		savedOrderData.put(fieldId,value);
		trySave();
	}

	/**
	 * Returns null both for an unknown id and for an id stored with null.
	 */
	public String getSavedFieldValue(String fieldId) {
		if (savedOrderData.containsKey(fieldId))
			return savedOrderData.get(fieldId);
		return null;
	}

	public String getDefaultDeliveryType() {
		return defaultDeliveryType;
	}

	public void setDefaultDeliveryType(String defaultDeliveryType) {
		this.defaultDeliveryType = defaultDeliveryType;
		trySave();
	}
}

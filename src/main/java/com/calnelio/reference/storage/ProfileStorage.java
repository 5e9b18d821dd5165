/*
 * Holds favourite shop items, past orders, the selected city and a referrer flag on top of
 * ContextPersistence. Each mutator changes its field and then calls the inherited trySave.
 * Favourite changes then also call changedFavourites on the listener object.
 */
package com.calnelio.reference.storage;

import android.content.Context;

import com.calnelio.framework.events.IListenerSupport;
import com.calnelio.framework.events.ListenerSupportFactory;
import com.calnelio.framework.persistence.ContextPersistence;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.IFavouritesListener;

import java.util.ArrayList;

public class ProfileStorage extends ContextPersistence
{
	final static long serialVersionUID = -6836704792383279788L;

	private ArrayList<ShopItem> favourites;
	private ArrayList<OrderDescription> orders;
	private String selectedCity;
	private boolean isReferrerSent;

	/**
	 * One object from ListenerSupportFactory serves two roles. It is the IFavouritesListener that
	 * receives changedFavourites, and cast to IListenerSupport it adds and removes listeners.
	 * transient keeps it out of Java serialization.
	 */
	private transient final IFavouritesListener listeners;

	public ProfileStorage(Context context) {
		super(context);
		// The lists are created before tryLoad so they are non-null even if it leaves them unset.
		favourites=new ArrayList<ShopItem>();
		orders=new ArrayList<OrderDescription>();
		tryLoad();
		trySave();
		listeners=ListenerSupportFactory.createListenerSupport(IFavouritesListener.class);
	}

	public void addFavouritesListener(IFavouritesListener listener) {
		((IListenerSupport)listeners).addListener(listener);
	}

	public void removeFavouritesListener(IFavouritesListener listener) {
		((IListenerSupport)listeners).removeListener(listener);
	}

	public ShopItem[] getFavourites() {
		return favourites.toArray(new ShopItem[favourites.size()]);
	}

	/**
	 * Adds without checking isFavourite, so the same id can be stored twice. removeFavourite then
	 * drops only the first match.
	 */
	public void addFavourite(ShopItem item) {
		favourites.add(item);
		trySave();
		listeners.changedFavourites();
	}

	public void removeFavourite(ShopItem item) {
		for (ShopItem i : favourites)
			if (i.id.equals(item.id))
			{
				// The break is required: continuing the for-each loop after removing would throw
				// ConcurrentModificationException.
				favourites.remove(i);
				break;
			}
		trySave();
		listeners.changedFavourites();
	}

	public void clearFavourites()
	{
		favourites.clear();
		trySave();
		listeners.changedFavourites();
	}

	public boolean isFavourite(ShopItem item)
	{
		for (ShopItem i:favourites)
			if (i.id.equals(item.id))
				return true;
		return false;
	}

	public OrderDescription[] getOrders() {
		return orders.toArray(new OrderDescription[orders.size()]);
	}

	public void addOrder(OrderDescription order) {
		orders.add(order);
		trySave();
	}

	public String getSelectedCity() {
		return selectedCity;
	}

	public void setSelectedCity(String selectedCity) {
		this.selectedCity = selectedCity;
		trySave();
	}

	public void setReferrerSent(boolean flag) {
		this.isReferrerSent = flag;
		trySave();
	}

	public boolean isReferrerSent() {
		return isReferrerSent;
	}
}

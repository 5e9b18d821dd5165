package com.calnelio.reference;

/**
 * Notified when favourites change; no details of the change are passed.
 */
public interface IFavouritesListener {
	void changedFavourites();
}

package com.calnelio.framework.events;

/**
 * Listener supporting object interface ,
 * T -- Listener type
 */
public interface IListenerSupport<T> {

    /**
     * Registers a listener of type T; removeListener unregisters it.
     */
    public void addListener(T listener);

    public void removeListener(T listener);

}

/*
 * Two no-argument hooks signalling addition to and removal from a parent.
 */
package com.calnelio.framework.images;

/**
 * 
 * Registered receiver controller interface
 */
public interface ReceiverControllerCallback {
    
    public void onAddedToParent();

    public void onRemovedFromParent();

}

package com.calnelio.framework.images;

/**
 * Interface which can be implemented by views 
 * to receive events from ImageController
 * 
 */
public interface ReceiverController {

    /**
     * The callback is told when the view is added to or removed from its parent.
     */
    void registerRecieverView(ReceiverControllerCallback recieverControllerCallback);


}

/*
 * Gives access to an ImageController through whatever object implements it.
 */
package com.calnelio.framework.images;

public interface ImageSupport {

    public ImageController getImageController();
    
}

package com.calnelio.framework.images;

import com.calnelio.framework.images.tasks.ImageTask;

/**
 * Listener registered to specific task 
 */
public interface ImageTaskListener {

    /**
     * Called for events of the task this listener is registered to.
     */
    public void onTaskEvent(ImageTask task, int event, Object[] args);
    
}

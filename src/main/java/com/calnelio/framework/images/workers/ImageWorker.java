package com.calnelio.framework.images.workers;

import com.calnelio.framework.images.ImageController;
import com.calnelio.framework.images.tasks.ImageTask;

public interface ImageWorker {
    /**
     * processTask returns one of these three codes, and callers must handle all three.
     */
    public static final int RESULT_FAILURE = 0, RESULT_OK = 1, RESULT_REPEAT = 2;
    
    /**
     * Process task using the caching engine specified
     */
    public int processTask(ImageTask imageTask, ImageController controller);

    /**
     * Can the task be accepted by this processor
     */
    public boolean acceptTask(ImageTask imageTask, ImageController controller); 

    public boolean isPausable();
}

/*
 * Shows the bitmap of an image task and keeps a small state, so placeholder images set at any time
 * land where they belong. setUrl and setRoundedUrl build a fresh task and pass it to load. load
 * shows the waiting image and hands the task to the application's ImageController. The listener
 * then shows either the bitmap or the error image, ignoring answers for any task other than the
 * latest.
 */
package com.calnelio.framework.images.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calnelio.framework.images.ImageController;
import com.calnelio.framework.images.ImageSupport;
import com.calnelio.framework.images.ImageTaskListener;
import com.calnelio.framework.images.tasks.ImageDownloadTask;
import com.calnelio.framework.images.tasks.ImageTask;
import com.calnelio.framework.images.tasks.RoundedQuadImageTask;

/**
 * An ImageView showing an image from a url: the waiting image while it loads, the error image when
 * it fails. The application must be an ImageSupport.
 */
public class WebImageView extends ImageView {
    public interface OnImageLoadedListener {
        void onImageLoaded();
    }

    /**
     * LOADING and FAILED tell setWaitingImage and setErrorImage whether their drawable must be
     * shown now.
     */
    private static final int IDLE = 0, LOADING = 1, FAILED = 2;

    private Drawable waitingImage;
    private Drawable errorImage;
    private OnImageLoadedListener onImageLoadedListener;
    /**
     * Compared by identity, so a second setUrl with the same url still drops the first task's
     * answer.
     */
    private ImageTask currentTask;
    private int state = IDLE;

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        load(url == null ? null : new ImageDownloadTask(url));
    }

    /**
     * The image with rounded corners.
     */
    public void setRoundedUrl(String url) {
        load(url == null ? null : new RoundedQuadImageTask(new String[]{url}));
    }

    /**
     * Shown while loading, also when set after the url.
     */
    public void setWaitingImage(Drawable waitingImage) {
        this.waitingImage = waitingImage;
        if (state == LOADING)
            setImageDrawable(waitingImage);
    }

    public void setErrorImage(Drawable errorImage) {
        this.errorImage = errorImage;
        if (state == FAILED)
            setImageDrawable(errorImage);
    }

    public void setOnImageLoadedListener(OnImageLoadedListener onImageLoadedListener) {
        this.onImageLoadedListener = onImageLoadedListener;
    }

    private void load(ImageTask task) {
        currentTask = task;
        // A null url counts as a failure: the error image is shown, and because currentTask is now
        // null, any earlier pending answer is dropped.
        if (task == null) {
            state = FAILED;
            setImageDrawable(errorImage);
            return;
        }
        // State, task and placeholder are set before addTask because a cached bitmap is delivered
        // inside that call; if they were set afterwards, the waiting image would hide it.
        state = LOADING;
        setImageDrawable(waitingImage);
        // Throws ClassCastException when the application doesn't implement ImageSupport.
        ImageController controller = ((ImageSupport) getContext().getApplicationContext()).getImageController();
        controller.addTask(task, new ImageTaskListener() {
            @Override
            public void onTaskEvent(ImageTask task, int event, Object[] args) {
                // a result for a url replaced meanwhile is dropped
                if (task != currentTask)
                    return;
                if (event == ImageController.EVENT_LOADED) {
                    state = IDLE;
                    setImageBitmap((Bitmap) args[0]);
                    if (onImageLoadedListener != null)
                        onImageLoadedListener.onImageLoaded();
                } else {
                    state = FAILED;
                    setImageDrawable(errorImage);
                }
            }
        });
    }
}

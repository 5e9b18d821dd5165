/*
 * Produces bitmaps for ImageTask objects. addTask first asks the memory cache by the task's key
 * and answers at once on a hit. Otherwise it queues the work on a thread pool, where process runs
 * the task's required tasks depth first and then gives the task to the first worker that accepts
 * it, caching good results. The outcome is posted through a Handler on the main looper, so queued
 * results reach the listener on the main thread.
 */
package com.calnelio.framework.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calnelio.framework.images.cache.BitmapCache;
import com.calnelio.framework.images.cache.BitmapCacheFactory;
import com.calnelio.framework.images.tasks.ImageDownloadTask;
import com.calnelio.framework.images.tasks.ImageTask;
import com.calnelio.framework.images.tasks.RoundedQuadImageTask;
import com.calnelio.framework.images.workers.ImageWorker;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs image tasks on background threads through its workers, keeps results in a memory cache and
 * reports each task's end to its listener on the main thread.
 */
public class ImageController {
    /** Task events; args[0] is the bitmap for EVENT_LOADED. */
    public static final int EVENT_LOADED = 1, EVENT_FAILED = 2;
    private static final String TAG = "ImageController";

    private final BitmapCache memoryCache;
    /**
     * With three threads, at most three tasks are processed at once; further tasks wait in the
     * pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * process tries these in this order; each accepts only its own task class.
     */
    private final ImageWorker[] workers = {new DownloadWorker(), new RoundedQuadWorker()};

    public ImageController(Context context) {
        memoryCache = BitmapCacheFactory.createMemoryCache(context);
    }

    /**
     * Starts the task. A result already in memory is reported at once, otherwise later.
     */
    public void addTask(final ImageTask task, final ImageTaskListener listener) {
        // On a hit the listener is called synchronously on the calling thread, before addTask
        // returns, not through the handler.
        Bitmap cached = memoryCache.take(task.getKeyImpl());
        if (cached != null) {
            task.setResult(cached);
            listener.onTaskEvent(task, EVENT_LOADED, new Object[]{cached});
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = process(task);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTaskEvent(task, bitmap != null ? EVENT_LOADED : EVENT_FAILED, new Object[]{bitmap});
                    }
                });
            }
        });
    }

    /**
     * Runs the task and its required tasks on the calling thread; null on failure.
     */
    private Bitmap process(ImageTask task) {
        // The cache is checked again on the worker thread, since another task with the same key
        // may have filled it after addTask looked.
        task.setResult(memoryCache.take(task.getKeyImpl()));
        if (task.getResult() != null)
            return task.getResult();
        // Required tasks are processed first and keep their results in their own result field. A
        // failed one is left with a null result for the worker to skip, and the return values
        // aren't used here.
        for (ImageTask required : task.getRequiredTasks())
            process(required);
        // Only the first worker that accepts the task is tried; if it fails, the break ends the
        // loop instead of moving on to the next worker.
        for (ImageWorker worker : workers) {
            if (!worker.acceptTask(task, this))
                continue;
            if (worker.processTask(task, this) == ImageWorker.RESULT_OK && task.getResult() != null) {
                if (task.isPutInMemoryCache())
                    memoryCache.cache(task.getKeyImpl(), task.getResult());
                return task.getResult();
            }
            break;
        }
        // Clearing the result makes getResult null after any failure, even if a worker left a
        // bitmap set.
        task.setResult(null);
        return null;
    }

    private static class DownloadWorker implements ImageWorker {
        @Override
        public int processTask(ImageTask imageTask, ImageController controller) {
            try {
                // The cast holds because acceptTask admits only ImageDownloadTask. A body that
                // doesn't decode yields a null result and RESULT_FAILURE.
                imageTask.setResult(((ImageDownloadTask) imageTask).download());
                return imageTask.getResult() != null ? RESULT_OK : RESULT_FAILURE;
            } catch (Exception e) {
                Log.w(TAG, "download failed: " + imageTask.getKeyImpl(), e);
                return RESULT_FAILURE;
            }
        }

        @Override
        public boolean acceptTask(ImageTask imageTask, ImageController controller) {
            return imageTask instanceof ImageDownloadTask;
        }

        @Override
        public boolean isPausable() {
            return true;
        }
    }

    /**
     * Lays the required tasks' bitmaps out in up to four cells of a square and rounds its corners.
     * Sources that failed are left out; with none left the task fails.
     */
    private static class RoundedQuadWorker implements ImageWorker {
        @Override
        public int processTask(ImageTask imageTask, ImageController controller) {
            RoundedQuadImageTask task = (RoundedQuadImageTask) imageTask;
            ArrayList<Bitmap> sources = new ArrayList<Bitmap>();
            int size = 0;
            for (ImageTask r : task.getRequiredTasks()) {
                // Failed required tasks are skipped, and at most the first four good results are
                // used; size becomes the largest shorter side among them.
                if (r.getResult() != null && sources.size() < 4) {
                    sources.add(r.getResult());
                    size = Math.max(size, Math.min(r.getResult().getWidth(), r.getResult().getHeight()));
                }
            }
            if (sources.isEmpty())
                return RESULT_FAILURE;
            // The square is clamped to 1..400 pixels: sources of 300x500 and 800x600 have shorter
            // sides 300 and 600, so size is 600, then 400.
            size = Math.max(1, Math.min(size, 400));
            int n = sources.size();
            // One source fills the square, two split it into left and right halves, and three or
            // four use a 2x2 grid.
            int cols = n > 1 ? 2 : 1, rows = n > 2 ? 2 : 1;
            Bitmap quad = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(quad);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            for (int i = 0; i < n; i++) {
                // with three sources the last one takes the whole bottom row
                int col = i % cols, row = i / cols;
                // With size 400 and three sources, the cells are (0,0,200,200), (200,0,400,200)
                // and (0,200,400,400).
                int right = (n == 3 && i == 2) ? size : (col + 1) * size / cols;
                Rect dst = new Rect(col * size / cols, row * size / rows, right, (row + 1) * size / rows);
                canvas.drawBitmap(sources.get(i), centerCrop(sources.get(i), dst), dst, paint);
            }
            Bitmap rounded = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The composed square is drawn through a clamping shader into a rounded rectangle, so
            // the new bitmap's corners outside the radius stay transparent.
            shaderPaint.setShader(new BitmapShader(quad, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(rounded).drawRoundRect(new RectF(0, 0, size, size), task.getRadius(), task.getRadius(), shaderPaint);
            task.setResult(rounded);
            return RESULT_OK;
        }

        /** The largest part of the source with the destination's aspect ratio, centred. */
        private static Rect centerCrop(Bitmap source, Rect dst) {
            int w = source.getWidth(), h = source.getHeight();
            // The products are taken in long so the aspect ratios compare without overflow; a
            // source wider than the cell loses its sides. For example, a 200x100 source in a
            // 100x100 cell gives cw 100 and the crop (50,0,150,100).
            if ((long) w * dst.height() > (long) h * dst.width()) {
                int cw = h * dst.width() / Math.max(1, dst.height());
                return new Rect((w - cw) / 2, 0, (w + cw) / 2, h);
            }
            // Otherwise the source is at least as tall as the cell needs, and it loses equal parts
            // from its top and bottom.
            int ch = w * dst.height() / Math.max(1, dst.width());
            return new Rect(0, (h - ch) / 2, w, (h + ch) / 2);
        }

        @Override
        public boolean acceptTask(ImageTask imageTask, ImageController controller) {
            return imageTask instanceof RoundedQuadImageTask;
        }

        @Override
        public boolean isPausable() {
            return false;
        }
    }
}

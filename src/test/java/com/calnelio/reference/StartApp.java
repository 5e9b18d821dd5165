/*
 * Runs as a JUnit test under Robolectric's native graphics mode, so drawing produces real pixels.
 * After startApp it waits until the banner container has a child, sleeps a second and drains the
 * main looper. It then walks the window's view tree for visible text and draws the decor view into
 * a bitmap of the decor's size.
 */
package com.calnelio.reference;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The README's start command: launches the app against the shop server stand-in, prints the text
 * the start screen shows and writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopAppTestBase {
    @Test
    public void start() throws Exception {
        startApp();
        waitUntil("banners", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) find(R.id.bannersContainer)).getChildCount() > 0;
            }
        });
        // The fixed second gives work on other threads time to finish after the first banner
        // appears; idle then runs what that work posted to the main thread.
        Thread.sleep(1000);
        idle();
        View decor = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(decor, text);
        System.out.println("Screen text:" + text);
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws; the quality of 100 has
        // no effect on PNG, which is lossless.
        FileOutputStream out = new FileOutputStream("target/start-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/start-screen.png");
    }

    /**
     * Depth-first in child order, so the printed lines follow the view tree; a view that isShown
     * rejects, because it or an ancestor is hidden, is skipped along with its whole subtree.
     */
    private static void collectText(View view, StringBuilder text) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectText(((ViewGroup) view).getChildAt(i), text);
    }
}

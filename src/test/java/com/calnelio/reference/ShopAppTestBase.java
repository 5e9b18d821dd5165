/*
 * Base for the app tests: one shop server per test class, started before all its tests and stopped
 * after, plus a MainDashboardActivity per test on Robolectric's main looper. Subclasses call
 * startApp first, since activity is null until then and every helper reads it. Background work
 * runs on real threads while the looper runs only when stepped, so screen changes are awaited with
 * waitUntil rather than checked at once.
 */
package com.calnelio.reference;

import android.support.v4.app.Fragment;
import android.view.View;

import com.calnelio.reference.fragments.ProductFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.BindException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

import static org.junit.Assert.fail;

/**
 * Starts the shop server stand-in on the port that configuration.ini names and launches the app's
 * launcher activity against it, as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopAppTestBase {
    protected static ShopServer server;
    protected MainDashboardActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = startServerOnConfiguredPort();
    }

    /**
     * Waits while another run holds the port (2 min at most).
     */
    protected static ShopServer startServerOnConfiguredPort() throws Exception {
        // A BindException means the port is taken, so it retries every 500 ms and rethrows on the
        // 241st failure, about 120 s in all. Other exceptions pass straight out.
        for (int i = 0; ; i++) {
            try {
                return ShopServer.start(new File("stubs/shop-server/shop.json"), 8765);
            } catch (BindException e) {
                if (i == 240)
                    throw e;
                Thread.sleep(500);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected MainDashboardActivity startApp() {
        // setup takes the activity through create, start and resume, and the idle that follows
        // runs what those steps posted.
        activity = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the main looper's due tasks and lets 50 ms of its clock pass.
     */
    protected static void idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Lets background work and the main looper run until the condition holds (10 s at most).
     */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Each round runs the looper first and then tests the condition. The 20 ms sleep gives
        // background threads time to deliver before the next round, and on timeout fail names what
        // was awaited.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call())
                return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    protected Fragment currentFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForFragment(final Class<T> type) throws Exception {
        waitUntil(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment fragment = currentFragment();
                // A fragment without a view is not enough, because callers search its views next.
                return type.isInstance(fragment) && fragment.getView() != null;
            }
        });
        return (T) currentFragment();
    }

    /**
     * Opens product 101 as doOpenProduct does and waits for its overview page.
     */
    protected void openProduct() throws Exception {
        activity.doOpenProduct("101");
        waitForFragment(ProductFragment.class);
        waitForOverview();
    }

    protected void waitForOverview() throws Exception {
        waitUntil("the overview", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown needs the view and all its ancestors to be visible and attached, not
                // just present in the hierarchy.
                return find(R.id.overview_title) != null && find(R.id.overview_title).isShown();
            }
        });
    }

    protected View find(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        // The idle after the click runs the work it posted, so checks made right after see its
        // effect.
        find(id).performClick();
        idle();
    }
}

/*
 * Drives the whole app under Robolectric through ShopAppTestBase, which provides the started
 * activity and the server. Each test sets off a service path, then waits for its effect on the
 * server, the notification manager, dialogs or the statistics recorders. Robolectric records
 * service starts but does not run them, so runStartedService takes the next queued start intent
 * and runs GCMIntentService by hand. FlurryAgent.SENT and GoogleAnalyticsTracker.SENT are static,
 * so the tests that read them clear them first.
 */
package com.calnelio.reference;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.calnelio.framework.executing.ExecutingAsyncTask;
import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.shop.ShopApiStorage;
import com.calnelio.reference.fragments.CatalogFragment;
import com.calnelio.reference.fragments.DebugFragment;
import com.calnelio.reference.fragments.HistoryFragment;
import com.calnelio.reference.fragments.ProductFragment;
import com.calnelio.reference.fragments.StartFragment;
import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push registration and messages, statistics, crash reports, the referrer, the debug screen and
 * offline navigation.
 */
public class AppServicesTest extends ShopAppTestBase {

    /** The app as configured with analytics ids and a crash report address. */
    public static class ConfiguredApp extends ReferenceApplication {
        @Override
        public Map<String, String> getDefaultSettingValues() {
            Map<String, String> values = new HashMap<String, String>();
            values.put("app.flurryId", "flurry-key");
            values.put("app.googleId", "UA-1");
            values.put("app.acraUrl", "http://localhost:8765/acra");
            return values;
        }
    }

    private ReferenceApplication app() {
        return (ReferenceApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the intent service start that the GCM receiver asked for. */
    private void runStartedService() {
        // Fails if nothing asked for a service start. handleIntent then runs the service's work on
        // the test thread.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
    }

    @Test
    public void registrationTokenReachesServerOnce() throws Exception {
        startApp();
        runStartedService();
        waitUntil("token at the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String appId = new ShopApiStorage(app()).getAppId();
                // Exactly one token is required, because a second registration for the same app id
                // would make the size 2.
                return appId != null && server.getPushTokens(appId).size() == 1;
            }
        });
        // A second start hands the stored id on without registering again.
        Robolectric.buildActivity(MainDashboardActivity.class).setup();
        // No new start intent means the second activity did not ask the service to register again.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void pushMessageOpensItsAction() throws Exception {
        startApp();
        // Drops the registration start queued by startApp, so that runStartedService below picks
        // up the one caused by the push.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName())
                .putExtra("message", "Новинка").putExtra("action_type", "open_product")
                .putExtra("action_data", "101").putExtra("task_id", "t7"));
        // Lets the broadcast reach its receiver, which queues the service start.
        idle();
        runStartedService();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        // getSavedIntent returns the intent that the notification's PendingIntent would launch,
        // which stands in for a real tap.
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        activity.onNewIntent(tap);
        waitForFragment(ProductFragment.class);

        // a launch from the tap acts on it once, also when the activity is recreated
        activity = Robolectric.buildActivity(MainDashboardActivity.class, tap).setup().recreate().get();
        waitForFragment(ProductFragment.class);
        // One back stack entry means the product screen was pushed once and not again after
        // recreate.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    @Config(application = ConfiguredApp.class)
    public void configuredStatisticsAndCrashReportsStart() throws Exception {
        // The lists are static and would otherwise still hold calls from earlier tests.
        FlurryAgent.SENT.clear();
        GoogleAnalyticsTracker.SENT.clear();
        startApp();
        assertTrue(FlurryAgent.SENT.toString().contains("onStartSession"));
        assertTrue(FlurryAgent.SENT.toString().contains("start_app"));
        assertTrue(FlurryAgent.SENT.contains("setVersionName 1.0"));
        assertTrue(GoogleAnalyticsTracker.SENT.toString().contains(MainDashboardActivity.class.getCanonicalName()));
        assertNotNull(ACRA.getErrorReporter());
    }

    @Test
    public void unconfiguredStatisticsSendNothing() throws Exception {
        FlurryAgent.SENT.clear();
        GoogleAnalyticsTracker.SENT.clear();
        startApp();
        // This action would be tracked if the ids were set; under the default settings neither
        // list gets anything.
        activity.doOpenHistory(null);
        assertTrue(FlurryAgent.SENT.isEmpty());
        assertTrue(GoogleAnalyticsTracker.SENT.isEmpty());
    }

    @Test
    public void referrerIsSentOnceAndAgainAfterFailure() throws Exception {
        startApp();
        // With the server down the referrer send fails, so the flag must stay false. The sleep and
        // idle give the failed attempt time to finish.
        server.stop();
        try {
            activity.doOpenHistory(null);
            Thread.sleep(500);
            idle();
            assertFalse(app().getProfileStorage().isReferrerSent());
        } finally {
            // Placed in finally so the server comes back on the same port even if an assert above
            // fails, both for this test's later steps and for the tests after it.
            server = startServerOnConfiguredPort();
        }
        // Another navigation makes the app try again, and the flag turns true only once the server
        // has taken the referrer.
        activity.doOpenHome(null);
        waitUntil("referrer sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app().getProfileStorage().isReferrerSent();
            }
        });
        assertEquals("utm_source=shop_app", server.getReferrer(new ShopApiStorage(app()).getAppId()));
    }

    @Test
    public void debugButtonShowsRepeatableError() throws Exception {
        startApp();
        activity.doOpenDebug(null);
        waitForFragment(DebugFragment.class);
        // The debug action raises an error with the message TestMessage, and the dialog text is
        // expected to begin with that message and a line break.
        click(R.id.actionButton);
        waitUntil("error dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing()
                        && ((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("TestMessage\n");
            }
        });
    }

    @Test
    public void errorAfterTheActivityIsDestroyedShowsNoDialog() throws Exception {
        ActivityController<MainDashboardActivity> controller = Robolectric.buildActivity(MainDashboardActivity.class).setup();
        idle();
        // the task runs at once; its result waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        controller.get().executeAsync(new ExecutingAsyncTask() {
            @Override
            public void executeAsync() throws ExecutingException {
                throw new ExecutingException("TestMessage", true);
            }
        });
        // Destroys the activity before the queued result is delivered. The idle then delivers it
        // to a destroyed activity, which must show no dialog.
        controller.pause().stop().destroy();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineLoadingScreenShowsAlertAndStays() throws Exception {
        startApp();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.doOpenCatalog(null);
        idle();
        // The catalog needs the network, so the start screen stays and the alert shows the
        // no-internet string.
        assertTrue(currentFragment() instanceof StartFragment);
        assertEquals(app().getString(R.string.not_have_internet_access),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        // History still opens offline. Going home afterwards lands on the start screen, not on a
        // catalog left over from the failed attempt.
        activity.doOpenHistory(null);
        waitForFragment(HistoryFragment.class);
        activity.doOpenHome(null);
        waitForFragment(StartFragment.class);
        assertFalse(currentFragment() instanceof CatalogFragment);
    }
}

/*
 * Checks how ReferenceExecutor turns the shop client's failures into ExecutingException: whether
 * the request may be repeated, and which message the user sees. It runs with a plain Application,
 * so each case builds its own ShopApi and executor for its URL. The server cases start a server on
 * a free port and stop it in finally.
 */
package com.calnelio.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.shop.ShopApi;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/**
 * How the shop client's failures reach the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopApiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ExecutingException failure(String apiUrl, String method) {
        // The exception is returned for the checks. fail ends the test if the request succeeds,
        // and the return after it only satisfies the compiler.
        try {
            new ReferenceExecutor(app, new ShopApi(app, apiUrl)).customRequest(method);
        } catch (ExecutingException e) {
            return e;
        }
        fail();
        return null;
    }

    @Test
    public void serverDownIsRepeatable() throws Exception {
        // Binding port 0 picks a free port, and closing it at once leaves an address where nothing
        // listens. The request therefore fails to connect and is expected to be repeatable, with
        // the connection message.
        ServerSocket free = new ServerSocket(0);
        free.close();
        ExecutingException e = failure("http://127.0.0.1:" + free.getLocalPort() + "/api", "GetBanners");
        assertTrue(e.isCanRepeat());
        assertEquals(app.getString(R.string.error_connection), e.getUserMessage());
    }

    @Test
    public void errorReplyIsNotRepeatable() throws Exception {
        ShopServer server = ShopServer.start(new File("stubs/shop-server/shop.json"), 0);
        try {
            // A call to a method the server does not know is expected to fail for good, with the
            // method's name in the message.
            ExecutingException e = failure("http://127.0.0.1:" + server.getPort() + "/api", "NoSuchMethod");
            assertFalse(e.isCanRepeat());
            assertTrue(e.getUserMessage().contains("NoSuchMethod"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void unparsableReplyIsServerError() throws Exception {
        ShopServer server = ShopServer.start(new File("stubs/shop-server/shop.json"), 0);
        try {
            // an image instead of JSON
            ExecutingException e = failure("http://127.0.0.1:" + server.getPort() + "/img/x.png", "GetBanners");
            assertFalse(e.isCanRepeat());
            assertEquals(app.getString(R.string.error_internal_server_error), e.getUserMessage());
        } finally {
            server.stop();
        }
    }
}

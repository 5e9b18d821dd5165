/*
 * Checks that ContextPersistence saves a subclass's fields and restores them into a new instance
 * built on the same context, while a transient field keeps what its constructor gives it. Storage
 * loads in its constructor, so building a second Storage plays the part of a restart.
 */
package com.calnelio.framework.persistence;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContextPersistenceTest {
    static class Storage extends ContextPersistence {
        private static final long serialVersionUID = 1L;
        private ArrayList<String> names = new ArrayList<String>();
        private int count;
        private transient final String marker;

        Storage(Context context, String marker) {
            super(context);
            // Java runs field initializers right after super(), so they have already run here. The
            // load must come after them, or the restored names and count would be reset to an
            // empty list and zero.
            tryLoad();
            // This is assigned after tryLoad, so nothing loaded can replace it, and the first test
            // expects "second".
            this.marker = marker;
        }
    }

    @Test
    public void savedFieldsSurviveARestartButTransientOnesDoNot() {
        Storage first = new Storage(RuntimeEnvironment.getApplication(), "first");
        first.names.add("a");
        first.count = 3;
        first.trySave();

        Storage second = new Storage(RuntimeEnvironment.getApplication(), "second");
        assertEquals("[a]", second.names.toString());
        assertEquals(3, second.count);
        assertEquals("second", second.marker);
    }

    @Test
    public void withoutASavedFileTheDefaultsStay() {
        Storage storage = new Storage(RuntimeEnvironment.getApplication(), "m");
        assertEquals(0, storage.names.size());
        assertEquals(0, storage.count);
    }
}

/*
 * Checks that a listener support created for an interface forwards each call to every added
 * listener in adding order and stops calling a listener once it is removed.
 */
package com.calnelio.framework.events;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ListenerSupportFactoryTest {
    interface Listener {
        void changed(String what);
    }

    private static Listener recorder(final List<String> log, final String name) {
        return new Listener() {
            @Override
            public void changed(String what) {
                log.add(name + ":" + what);
            }
        };
    }

    @Test
    @SuppressWarnings("unchecked")
    public void callReachesEveryAddedListenerAndNoRemovedOne() {
        List<String> log = new ArrayList<String>();
        // The returned object also implements IListenerSupport, which the casts below rely on to
        // add and remove listeners.
        Listener support = ListenerSupportFactory.createListenerSupport(Listener.class);
        Listener a = recorder(log, "a");
        ((IListenerSupport<Listener>) support).addListener(a);
        ((IListenerSupport<Listener>) support).addListener(recorder(log, "b"));
        support.changed("x");
        ((IListenerSupport<Listener>) support).removeListener(a);
        support.changed("y");
        // a receives only x, while b, added second and never removed, receives both.
        assertEquals("[a:x, b:x, b:y]", log.toString());
    }
}

/*
 * Builds a dynamic proxy that fans calls on a listener interface out to a list of listeners. The
 * proxy also implements IListenerSupport: its addListener call adds to the list and its other call
 * removes from it. Object methods are answered by the proxy itself, and every other method is
 * forwarded to each listener in the order added.
 */
package com.calnelio.framework.events;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerSupportFactory {
    /**
     * A T that passes each call to every added listener, and is also an IListenerSupport of T.
     * Listener methods must return void.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createListenerSupport(Class<T> listenerClass) {
        // A copy-on-write list lets listeners be added or removed during a dispatch; the running
        // loop keeps the snapshot it started with.
        final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<Object>();
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == IListenerSupport.class) {
                    if (method.getName().equals("addListener"))
                        listeners.addIfAbsent(args[0]);
                    else
                        listeners.remove(args[0]);
                    return null;
                }
                if (method.getDeclaringClass() == Object.class) {
                    if (method.getName().equals("equals"))
                        return proxy == args[0];
                    if (method.getName().equals("hashCode"))
                        return System.identityHashCode(proxy);
                    return "ListenerSupport(" + listeners.size() + ")";
                }
                for (Object l : listeners) {
                    try {
                        method.invoke(l, args);
                    } catch (InvocationTargetException e) {
                        // A listener's exception is unwrapped and rethrown, so the listeners after
                        // it in the list aren't called.
                        throw e.getCause();
                    }
                }
                return null;
            }
        };
        return (T) Proxy.newProxyInstance(listenerClass.getClassLoader(),
                new Class<?>[]{listenerClass, IListenerSupport.class}, handler);
    }
}

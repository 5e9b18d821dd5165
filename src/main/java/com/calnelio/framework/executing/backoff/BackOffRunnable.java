package com.calnelio.framework.executing.backoff;

/**
 * Simple runnable which throws {@link BackOffException} which causes retries of
 * entire runnable via specified BackOffStrategy
 *
 */
public abstract class BackOffRunnable {

    /**
     * Throw BackOffException to request a retry; returning normally counts as success.
     */
    public abstract void run() throws BackOffException;
}

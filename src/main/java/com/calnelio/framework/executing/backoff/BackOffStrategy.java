package com.calnelio.framework.executing.backoff;

/**
 * Provides strategy for repeating some operation in case of fail
 *
 */
public abstract class BackOffStrategy {

    /**
     * Get next attempt delay in milliseconds
     * @param number number of execution, indexed from 1 
     * @return delay in milliseconds, negative values stops execution 
     * retries
     */
    public abstract long getNextAttemptDelay(int number);

}

package com.calnelio.framework.executing.backoff;

/**
 * This exception supposed to be thrown from runnable during execution via
 * BackoffExecuting class
 */
public class BackOffException extends Exception {

}

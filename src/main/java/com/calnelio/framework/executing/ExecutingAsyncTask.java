/*
 * Subclasses supply executeAsync, which may throw ExecutingException; the lifecycle hooks default
 * to no-ops, and allowRepeat defaults to true.
 */
package com.calnelio.framework.executing;

public abstract class ExecutingAsyncTask {

    public abstract void executeAsync() throws ExecutingException;

    public boolean allowRepeat() {
        return true;
    }

    public void beforeExecute() {
    }

    public void onError(ExecutingException e) {
    }

    public void afterExecute() {
    }

    public void onCancel() {
        
    }
}

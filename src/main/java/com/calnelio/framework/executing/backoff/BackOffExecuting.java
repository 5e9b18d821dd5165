package com.calnelio.framework.executing.backoff;

/**
 * Simple class to implement backoff executing of tasks. When "executing" is needed to repeat,
 * BackOffException is supposed to be thrown and delay before retry is determined by passed 
 * BackOffStrategy. If strategy returns negative delay, the whole execution is ended
 * 
 */
public class BackOffExecuting {
    private BackOffStrategy strategy;

    public BackOffExecuting(BackOffStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Execute specified code under this Executing, retrying it after BackOffException is
     * thrown
     */
    public boolean execute(BackOffRunnable runnable) {
        // Blocks the caller until success or give-up. Only BackOffException triggers a retry;
        // other exceptions propagate.
        int failCount = 0;
        while (true) {
            try {
                runnable.run();
                return true;
            } catch (BackOffException e) {
                e.printStackTrace();
            }

            // The attempt number starts at 1, so after the first failure the strategy is asked for
            // delay 1.
            long nextAttemptDelay = strategy
                    .getNextAttemptDelay(failCount + 1);
            // A negative delay ends the retries and false is returned; zero retries at once.
            if (nextAttemptDelay < 0) {
                break;
            } else {
                try {
                    Thread.sleep(nextAttemptDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt during the wait also gives up with false.
                    break;
                }
            }
            failCount++;
        }
        return false;
    }
}

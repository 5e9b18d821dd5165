/*
 * Carries a message meant for the user, along with a flag saying whether repeating the failed
 * action may succeed.
 */
package com.calnelio.framework.executing;

/**
 * A failure whose message can be shown to the user; canRepeat says whether retrying may help.
 */
public class ExecutingException extends Exception {
    /**
     * Holds the same text that is passed to the superclass as the message.
     */
    private String userMessage;
    private boolean canRepeat;

    public ExecutingException(String userMessage, boolean canRepeat) {
        super(userMessage);
        this.userMessage = userMessage;
        this.canRepeat = canRepeat;
    }

    /**
     * canRepeat stays false with this constructor.
     */
    public ExecutingException(String userMessage, Throwable cause) {
        super(userMessage, cause);
        this.userMessage = userMessage;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public boolean isCanRepeat() {
        return canRepeat;
    }
}

/*
 * Checked exception declared by ApiInterface.DoApiRequest; its four constructors forward message
 * and cause to Exception unchanged.
 */
package com.calnelio.framework.networking;

public class NetworkingException extends Exception {
    public NetworkingException(Throwable throwable) {
        super(throwable);
    }

    public NetworkingException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkingException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The no-argument form leaves both message and cause null.
     */
    public NetworkingException() {
    }
}

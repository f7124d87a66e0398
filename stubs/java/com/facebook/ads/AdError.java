/*
 * Stand-in for the Audience Network SDK (it cannot be had here), written from its callers.
 */
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}

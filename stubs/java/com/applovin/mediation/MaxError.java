/*
 * Stand-in for the AppLovin MAX SDK (it cannot be had here), written from its callers.
 */
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}

/*
 * Stand-in for the Audience Network SDK (it cannot be had here), written from its callers.
 */
package com.facebook.ads;

public interface Ad {
}

/*
 * Stand-in for the Google User Messaging Platform SDK (it cannot be had here), written from its
 * callers. Never made: nothing fails here.
 */
package com.google.android.ump;

public interface FormError {
    String getMessage();
}

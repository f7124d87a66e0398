/*
 * Stand-in for the Google User Messaging Platform SDK (it cannot be had here), written from its
 * callers.
 */
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    int debugGeography;

    public static class Builder {
        private final ConsentDebugSettings settings = new ConsentDebugSettings();

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            settings.debugGeography = debugGeography;
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return settings;
        }
    }

    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_EEA = 1;
    }
}

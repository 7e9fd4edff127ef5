// Stand-in for Play services' ad request (obfuscated name c) and its builder a_2.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class c {
    final Set<String> testDevices;

    c(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class a_2 {
        private final Set<String> testDevices = new HashSet<String>();

        /** Adds a test device. */
        public a_2 b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** Builds the request. */
        public c a() {
            return new c(testDevices);
        }
    }
}

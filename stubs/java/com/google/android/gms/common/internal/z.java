// Stand-in for Play services' precondition checks (obfuscated name z).
package com.google.android.gms.common.internal;

public final class z {

    /** The reference, or a NullPointerException with the message when it is null. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** An IllegalStateException with the message when the condition is false. */
    public static void b(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}

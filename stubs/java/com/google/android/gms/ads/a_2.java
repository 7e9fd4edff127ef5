// Stand-in for Play services' ad listener (obfuscated name a_2).
package com.google.android.gms.ads;

public class a_2 {

    /** The ad was closed. */
    public void a() {
    }
}

// Stand-in for the support library's fragment transaction (obfuscated name p): hands on to android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class p {
    private final FragmentTransaction transaction;

    p(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds a fragment to a container. */
    public void a(int containerId, f fragment) {
        transaction.add(containerId, fragment);
    }

    /** Replaces the fragments of a container. */
    public void b(int containerId, f fragment) {
        transaction.replace(containerId, fragment);
    }

    /** Commits. */
    public void a() {
        transaction.commit();
    }
}

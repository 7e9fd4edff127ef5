// Stand-in for the support library's fragment manager (obfuscated name k): hands on to android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class k {
    private final FragmentManager fragmentManager;

    public k(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Begins a transaction. */
    public p a() {
        return new p(fragmentManager.beginTransaction());
    }

    /** The fragment in the container with this id. */
    public f a(int containerId) {
        return (f) fragmentManager.findFragmentById(containerId);
    }
}

// Stand-in for the support library's action bar (obfuscated name a): hands on to android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the home button as "up". */
    public void d(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Enables the home button. */
    public void e(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}

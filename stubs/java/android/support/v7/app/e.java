// Stand-in for the support library's activity (obfuscated name e): hands on to android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.k;

public class e extends Activity {

    /** The fragment manager. */
    public k e() {
        return new k(getFragmentManager());
    }

    /** The action bar. */
    public a j() {
        return new a(getActionBar());
    }
}

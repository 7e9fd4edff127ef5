// Stand-in for the support library's fragment (obfuscated name f): an android.app.Fragment.
package android.support.v4.app;

import android.app.Fragment;

public class f extends Fragment {
}

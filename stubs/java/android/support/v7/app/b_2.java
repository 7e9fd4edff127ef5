// Stand-in for the support library's drawer toggle (obfuscated name b_2): keeps the action bar's
// home button description in step with the drawer.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

public class b_2 implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openText;
    private final int closeText;

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openText, int closeText) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openText = openText;
        this.closeText = closeText;
    }

    /** Syncs the home button with the drawer's state. */
    public void b() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(drawerLayout.e(Gravity.START) ? closeText : openText);
        }
    }

    @Override
    public void onDrawerOpened(View drawer) {
        b();
    }

    @Override
    public void onDrawerClosed(View drawer) {
        b();
    }
}

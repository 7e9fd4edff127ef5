/*
 * Robolectric tests of LauncherActivity: the starting home page, drawer items, options menu, back
 * button, permission logging and the rate dialog that AppRater keeps in the apprater preferences.
 * noAdServer runs once before any activity exists, and launch builds a fresh activity before each
 * test. The helpers tap a drawer item and run the main looper, bring up the rate dialog with two
 * back presses, and answer a dialog, requiring it to close and the process to be killed.
 */
package com.apps.tdjakesmotivation;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.app.f;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.apps.tdjakesmotivation.fragment.HomeFragment;
import com.google.android.gms.ads.g;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private LauncherActivity activity;
    private DrawerLayout drawer;
    private SharedPreferences rater;

    @BeforeClass
    public static void noAdServer() {
        // Nothing listens on port 1: the banner keeps its AdView
        System.setProperty("ads.server", "http://127.0.0.1:1");
    }

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
        rater = activity.getSharedPreferences("apprater", 0);
    }

    private void tapDrawerItem(int index) {
        // Opens the start drawer first; tapping an item must leave it closed once the looper has
        // run the posted work.
        drawer.g(Gravity.START);
        ((ViewGroup) activity.findViewById(R.id.nav_view)).getChildAt(index).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(drawer.e(Gravity.START));
    }

    private AlertDialog rateDialog() {
        // Two presses with no time passing between them: the first opens the drawer, and the
        // second falls inside the 500 ms window and shows the dialog.
        activity.onBackPressed();
        activity.onBackPressed();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // An AlertDialog button dismisses the dialog through a posted message, so the looper runs
        // before isShowing is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void startsOnTheHomePageWithTheDrawerClosed() {
        assertSame(drawer, shadowOf(activity).getContentView());
        // The static WebView is the root view of the fragment in the container, so that fragment
        // set it.
        assertSame(HomeFragment.webView, activity.fragmentManager.a(R.id.fragment_container).getView());
        assertEquals("file:///android_asset/index.html", HomeFragment.webView.getUrl());
        assertFalse(drawer.e(Gravity.START));
        // The permission request uses code 2909, which permissionResultIsLogged passes back.
        assertEquals(2909, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void homePutsANewHomeFragmentIntoTheContainer() {
        activity.interstitialAd = new g(activity);
        f before = activity.fragmentManager.a(R.id.fragment_container);
        tapDrawerItem(0);
        f after = activity.fragmentManager.a(R.id.fragment_container);
        assertTrue(after instanceof HomeFragment);
        assertNotSame(before, after);
    }

    @Test
    public void appItemsOpenStorePages() {
        // Items 1 to 13 each start a store page; because assertEquals compares the whole flag set,
        // NEW_TASK is the only flag set.
        for (int i = 1; i < 14; i++) {
            tapDrawerItem(i);
            Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().startsWith("market://details?id=com."));
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        }
    }

    @Test
    public void optionsMenuSharesSettlesAndTogglesTheDrawer() {
        // A PopupMenu's menu gives onCreateOptionsMenu something to inflate into, so items can be
        // found by id.
        Menu menu = new PopupMenu(activity, drawer).getMenu();
        activity.onCreateOptionsMenu(menu);
        Intent before = shadowOf(activity).peekNextStartedActivity();
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        // Settings is consumed but starts nothing: the next started intent is still the one seen
        // before.
        assertSame(before, shadowOf(activity).peekNextStartedActivity());

        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_share)));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.apps.tdjakesmotivation",
                intent.getStringExtra(Intent.EXTRA_TEXT));

        // Clicking android.R.id.home acts as a tap on the action bar's home button, opening and
        // then closing the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(drawer.e(Gravity.START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(drawer.e(Gravity.START));
    }

    @Test
    public void backGoesBackInTheWebView() {
        // The user followed a link from the home page
        shadowOf(HomeFragment.webView).pushEntryToHistory("file:///android_asset/index.html");
        // With history, the press goes to the WebView: goBack runs once, and neither the drawer
        // nor the exit toast appears.
        shadowOf(HomeFragment.webView).pushEntryToHistory("file:///android_asset/index.html#next");
        activity.onBackPressed();
        assertEquals(1, shadowOf(HomeFragment.webView).getGoBackInvocations());
        assertFalse(drawer.e(Gravity.START));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithoutHistoryTogglesTheDrawerAndOnlyASecondPressWithin500msRatesTheApp() {
        activity.onBackPressed();
        assertTrue(drawer.e(Gravity.START));
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Letting the 500 ms window pass makes this press close the drawer and repeat the toast
        // instead of rating.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.onBackPressed();
        assertFalse(drawer.e(Gravity.START));
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // This press comes with no time passed, inside the window, so the rate dialog shows.
        activity.onBackPressed();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void permissionResultIsLogged() {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Both results are logged under the tag Permission in call order.
        activity.onRequestPermissionsResult(2909, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(2909, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Granted", ShadowLog.getLogsForTag("Permission").get(0).msg);
        assertEquals("Denied", ShadowLog.getLogsForTag("Permission").get(1).msg);
    }

    @Test
    public void rateDialogCountsLaunchesAndKeepsTheFirstDate() {
        AlertDialog dialog = rateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate this app", shadowOf(dialog).getTitle());
        // Going through the rate flow counted one launch and stored the first launch time.
        assertEquals(1, rater.getLong("launch_count", 0));
        long firstLaunch = rater.getLong("date_firstlaunch", 0);
        assertTrue(firstLaunch > 0);

        // A second passes before the next launch, so a rewritten date would differ; the count
        // rises but the date stays.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRater.appLaunched(activity);
        assertEquals(2, rater.getLong("launch_count", 0));
        assertEquals(firstLaunch, rater.getLong("date_firstlaunch", 0));
    }

    @Test
    public void rateNowOpensTheStorePage() {
        answer(rateDialog(), BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.apps.tdjakesmotivation", intent.getDataString());
    }

    @Test
    public void laterAsksAgainButNoThanksNever() {
        AlertDialog later = rateDialog();
        answer(later, BUTTON_NEGATIVE);
        // Negative leaves dontshowagain unset, so the next launch asks again; neutral then sets
        // it.
        assertFalse(rater.getBoolean("dontshowagain", false));
        AppRater.appLaunched(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(later, dialog);
        answer(dialog, BUTTON_NEUTRAL);
        assertTrue(rater.getBoolean("dontshowagain", false));

        // With the flag set, appLaunched kills the process again without a new dialog and adds no
        // launch to the count.
        ShadowProcess.clearKilledProcesses();
        AppRater.appLaunched(activity);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(2, rater.getLong("launch_count", 0));
    }
}

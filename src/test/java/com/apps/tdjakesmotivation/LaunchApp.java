/*
 * Runs the app once under Robolectric and prints what it shows. Unless ads.server is already set,
 * it starts an AdServer over stubs/ads. It then launches LauncherActivity, waits for the banner
 * fetch and prints the title, drawer items, home page URL and banner text. AdsTest reuses
 * finishBannerFetch.
 */
package com.apps.tdjakesmotivation;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.tdjakesmotivation.fragment.HomeFragment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;

/** Starts the app on its host, Robolectric, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        if (System.getProperty("ads.server") == null) {
            System.setProperty("ads.server", new AdServer(new File("stubs/ads")).url());
        }
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        finishBannerFetch();

        System.out.println("Title: " + activity.getTitle());
        ViewGroup drawer = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            System.out.println("Drawer: " + ((TextView) drawer.getChildAt(i)).getText());
        }
        System.out.println("Page: " + HomeFragment.webView.getUrl());
        // A banner container that is not visible means the AdView is used instead.
        System.out.println("Banner: " + (activity.findViewById(R.id.banner_container).getVisibility() != View.VISIBLE
                ? "the AdView shows" : ((TextView) activity.findViewById(R.id.banner_title)).getText() + " - "
                + ((TextView) activity.findViewById(R.id.banner_description)).getText()));
    }

    /** Waits for BannerAds' fetch, then runs what it posted to the main thread. */
    static void finishBannerFetch() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this countdown runs
        // only after work queued before it; the wait gives up after 10 seconds and carries on
        // either way.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests of the app's ads: the interstitial met on tapping Home, and the custom banner
 * filled from an AdServer over a folder. Each test goes through launch. It sets the ads.server
 * system property to that server's address or, without a folder, to port 1 of loopback, builds
 * LauncherActivity and waits out the banner fetch. stopServer shuts the last server down after
 * each test. The banner assertions depend on the ads in stubs/ads.
 */
package com.apps.tdjakesmotivation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.f;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.tdjakesmotivation.fragment.HomeFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AdServer server;
    private ActivityController<LauncherActivity> controller;
    private LauncherActivity activity;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Launches the app against an ad server, the stand-in over this folder unless null, and lets the banner fetch finish. */
    private void launch(File ads) throws Exception {
        server = ads == null ? null : new AdServer(ads);
        System.setProperty("ads.server", server == null ? "http://127.0.0.1:1" : server.url());
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
        LaunchApp.finishBannerFetch();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private int imageColor(int id) {
        // Samples the pixel at (24, 24) of the image's bitmap, which tells the two ads' images
        // apart by colour; the cast fails unless the drawable is a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap().getPixel(24, 24);
    }

    @Test
    public void homeShowsTheLoadedInterstitialFirst() throws Exception {
        launch(null);
        assertTrue(activity.interstitialAd.a());
        f before = activity.fragmentManager.a(R.id.fragment_container);
        ((ViewGroup) activity.findViewById(R.id.nav_view)).getChildAt(0).performClick();
        assertFalse(activity.interstitialAd.a());
        // Right after the tap the container still holds the old fragment; the switch waits for the
        // main looper.
        assertSame(before, activity.fragmentManager.a(R.id.fragment_container));

        // Running the queued main-thread work puts a new HomeFragment in the container.
        shadowOf(getMainLooper()).idle();
        f after = activity.fragmentManager.a(R.id.fragment_container);
        assertTrue(after instanceof HomeFragment);
        assertNotSame(before, after);
        assertTrue(activity.interstitialAd.a());
    }

    @Test
    public void bannerShowsTheFirstAdAndOpensItsPage() throws Exception {
        launch(new File("stubs/ads"));
        View container = activity.findViewById(R.id.banner_container);
        // Active ads replace the AdView with the custom container, which shows the first ad.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Daily Quotes", view(R.id.banner_title).getText().toString());
        assertEquals("A new quote every morning", view(R.id.banner_description).getText().toString());
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) container.getBackground()).getColor());
        assertNotNull(((ImageView) activity.findViewById(R.id.banner_image)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.banner_icon)).getDrawable());

        container.performClick();
        // peek leaves the intent queued, so the next assertion can take it with
        // getNextStartedActivity.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).peekNextStartedActivity().getAction());
        assertEquals("market://details?id=com.example.dailyquotes",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerTurnsToTheNextAdEveryTimeDelayUntilDestroyed() throws Exception {
        launch(new File("stubs/ads"));
        // The first ad still shows at 4999 ms and the second at 5000 ms, so ads turn every 5000 ms
        // here.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals("Daily Quotes", view(R.id.banner_title).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("Morning Prayers", view(R.id.banner_title).getText().toString());
        assertEquals(Color.parseColor("#FFFF00"), view(R.id.banner_title).getCurrentTextColor());
        assertEquals(Color.parseColor("#1B5E20"), imageColor(R.id.banner_image));
        // One more period wraps back to the first ad, with its own image colour.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("Daily Quotes", view(R.id.banner_title).getText().toString());
        assertEquals(Color.parseColor("#0D47A1"), imageColor(R.id.banner_image));

        controller.pause().stop().destroy();
        // Once the activity is destroyed, a further full period leaves the banner unchanged, so
        // the rotation has stopped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("Daily Quotes", view(R.id.banner_title).getText().toString());
    }

    @Test
    public void bannerKeepsTheAdViewWithoutActiveAdsOrServer() throws Exception {
        File none = folder.newFolder();
        Files.write(new File(none, "ads.json").toPath(), "{\"time_delay\": 1000, \"ads\": []}".getBytes("UTF-8"));
        // The same checks run against a server whose ads.json lists no ads, then with no server at
        // all.
        for (File ads : new File[] {none, null}) {
            launch(ads);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
            // Stopped here because the next launch overwrites the field, and the @After method
            // reaches only the last server.
            stopServer();
        }
    }
}

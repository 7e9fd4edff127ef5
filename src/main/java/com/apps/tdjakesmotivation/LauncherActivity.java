/*
 * Main screen that hosts HomeFragment's web view in a navigation drawer, an interstitial ad and a
 * BannerAds banner, plus links to store listings. onCreate requests storage permissions, loads the
 * ads, wires the drawer and adds HomeFragment only when the container is empty. A drawer item
 * either puts in HomeFragment or opens a store page from the static appContext; the HomeFragment
 * swap waits for the interstitial listener when interstitialAd.a() is true. Back first steps
 * through the web view history, then needs two presses within 500 ms before AppRater takes over,
 * and AppRater can end the process through killApp.
 */
package com.apps.tdjakesmotivation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.p;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.b_2;
import android.support.v7.app.e;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebBackForwardList;
import android.widget.Toast;

import com.apps.tdjakesmotivation.fragment.HomeFragment;
import com.google.android.gms.ads.g;

public class LauncherActivity extends e implements NavigationView.b_2 {


    /**
     * Set by the first back press at the start of the web history and cleared 500 ms later; a
     * second press while it is set goes to AppRater.
     */
    boolean backPressedOnce = false;
    public DrawerLayout drawerLayout;

    g interstitialAd;
    BannerAds bannerAds;
    f currentFragment;
    k fragmentManager;
    /**
     * Application context set in onCreate; the store links start activities from it, which is why
     * their intents add FLAG_ACTIVITY_NEW_TASK.
     */
    public static Context appContext;

    // Kill app fully
    public static void killApp() {
        // Ends this process at once; Android runs no lifecycle callbacks such as onDestroy first,
        // so unsaved state is lost.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void setupActionBar() {
        j().d(true);
        j().e(true);
    }

    /**
     * Load request advertising :)))
     */
    private void loadAdRequest() {

        // Request interstitial advertising
        com.google.android.gms.ads.c.a_2 builder = new com.google.android.gms.ads.c.a_2();
        // Get device ID: check your LOGCAT
        builder.b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        // Builds a fresh request on each call; it is called from onCreate, from the listener set
        // in setupInterstitialAd and after the delayed home swap.
        com.google.android.gms.ads.c adRequest = builder.a();
        interstitialAd.a(adRequest);
    }

    /**
     * Handle when click item in navigation drawer
     * @param item item in navigation drawer
     * @return boolean return, always true
     */
    @Override
    public boolean a(MenuItem item) {
        // A one-element final array lets the anonymous listener below assign the new fragment; the
        // check after the if-chain sees only what was set before it runs.
        final f[] backupCurrentFragment = { null };

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            // When interstitialAd.a() is true, the fragment swap waits for the listener's a()
            // callback; otherwise HomeFragment is added right away.
            if (interstitialAd.a()) {
                interstitialAd.b();
                interstitialAd.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void a() {
                        super.a();
                        // The callback puts in a new HomeFragment with transaction b and then
                        // calls loadAdRequest for the next ad.
                        backupCurrentFragment[0] = new HomeFragment();
                        p transaction = fragmentManager.a();
                        transaction.b(R.id.fragment_container, backupCurrentFragment[0]);
                        transaction.a();
                        loadAdRequest();
                    }
                });
            } else {
                // Added here with transaction.a; the shared check after the if-chain then runs
                // transaction.b with this same fragment.
                backupCurrentFragment[0] = new HomeFragment();
                p transaction = fragmentManager.a();
                transaction.a(R.id.fragment_container, backupCurrentFragment[0]);
                transaction.a();
            }
        } else if (id == R.id.nav_rate_app) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.tdjakesmotivation"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_joyce_meyer_devotional) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.joycemeyerdevotional"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_joyce_meyer_sermons) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.joycemeyer.joycemeyerssermonsquotes"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_joel_osteen_sermons) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.sampledev.joelosteen"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_td_jakes_sermons) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.tdjakes.tdjakessermons"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_td_jakes_motivation) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.tdjakesmotivation"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_joyce_meyer_daily_devotional) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.joycemeyerdailydevotional"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_joel_osteen_daily) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.joelosteendaily"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_joel_osteen_podcasts) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.joelosteenpodcasts"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_joyce_meyer_podcasts) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.joycemeyerpodcasts"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_td_jakes_quotes) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.tdjakesquotes"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_td_jakes_motivationalspeeches) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.tdjakesmotivationalspeeches"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else if(id == R.id.nav_td_jakes_podcasts) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.apps.tdjakespodcasts"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        }

        // Non-null after the direct home branch; the store items leave it null.
        if(backupCurrentFragment[0] != null) {
            p transaction = e().a();
            transaction.b(R.id.fragment_container, backupCurrentFragment[0]);
            transaction.a();
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.a(Gravity.START);
        return true;
    }

    /**
     * Setup interstitial advertising
     */
    public void setupInterstitialAd() {

        // Create interstitial advertising
        interstitialAd = new g(this);

        // Get AD_UNIT_ID from the string resources
        interstitialAd.a(getResources().getString(R.string.interstitial_ad_unit_id));

        // This callback starts the next request through loadAdRequest each time it fires.
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                // Create advertising request
                loadAdRequest();
            }
        });
    }

    @Override
    public void onBackPressed(){

        WebBackForwardList backForwardList = HomeFragment.webView.copyBackForwardList();
        int currentIndex = backForwardList.getCurrentIndex();

        // getCurrentIndex is 0 on the first page, so any positive index means there is a page to
        // go back to.
        if (currentIndex > 0) {
            HomeFragment.webView.goBack();
        } else {
            // At the start of the history, the drawer state is handled first and then the
            // double-press check runs.
            drawerLayout = findViewById(R.id.drawer_layout);
            if (drawerLayout.e(Gravity.START)) {
                drawerLayout.a(Gravity.START);
            } else {
                drawerLayout.g(Gravity.START);
            }

            // Timing example: a press at 0 ms sets the flag, a press at 300 ms finds it set and
            // calls AppRater, and a press at 700 ms finds it cleared and shows the toast again.
            if (backPressedOnce) {
                // appLaunched ends the process directly once "dontshowagain" is stored; otherwise
                // it updates the launch counters.
                AppRater.appLaunched(this);
            } else {
                backPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // new Handler() binds to the current thread's looper, which is the UI thread here,
                // so the reset runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 500);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Set before the drawer listener is registered below, and that listener starts store
        // intents from this context.
        appContext = getApplicationContext();
        Typeface tf = Typeface.createFromAsset(getAssets(), "616.ttf");

        // Check Build for run Android 6.0
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // Request code 2909 ties this request to the matching case in
            // onRequestPermissionsResult.
            requestPermissions(permissions, 2909);
        }

        // Setup advertising
        setupInterstitialAd();
        // setupInterstitialAd must run first because loadAdRequest uses the interstitialAd it
        // creates.
        loadAdRequest();
        // Created after setContentView because BannerAds looks up its views immediately and starts
        // fetching.
        bannerAds = new BannerAds(this, R.id.banner_container, R.id.banner_image,
                R.id.banner_title, R.id.banner_description, R.id.banner_icon);

        drawerLayout = findViewById(R.id.drawer_layout);
        b_2 toggle = new b_2(
                this, drawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.b();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Resolves icon missing issue
        navigationView.setItemIconTintList(null);

        fragmentManager = e();
        // Avoid re-create homeFragment when rotate screen again and again :)))
        currentFragment = fragmentManager.a(R.id.fragment_container);
        // A new HomeFragment is added only when the container holds none, so a recreated activity
        // keeps the one it restored.
        if (currentFragment == null) {
            currentFragment = new HomeFragment();
            p transaction = fragmentManager.a();
            transaction.a(R.id.fragment_container, currentFragment);
            transaction.a();
        }
        setupActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.launcher, menu);
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the banner's pending refresh messages when the activity is destroyed.
        bannerAds.stopUpdates();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_settings:
                // Settings has no action
                return true;

            case R.id.action_share:
                // Share the app's store link as plain text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The https form of the store link can be opened by any app that receives the
                // text.
                String sharedBody = "https://play.google.com/store/apps/details?id=com.apps.tdjakesmotivation";
                intent.putExtra(Intent.EXTRA_TEXT, sharedBody);
                startActivity(intent);
                return true;

            case android.R.id.home:

                if (!drawerLayout.e(Gravity.START)) {
                    drawerLayout.g(Gravity.START);
                } else {
                    drawerLayout.a(Gravity.START);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Display result of permission request: Granted or Denied
     *
     * @param requestCode request code
     * @param permissions permission that needs to be granted
     * @param grantResults the result
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2909 is handled; other codes pass through with no action.
        switch (requestCode) {
            case 2909:
                // grantResults can be empty if the request was interrupted; only the first entry
                // is checked, which is WRITE_EXTERNAL_STORAGE in onCreate's array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission", "Granted");
                } else {
                    Log.e("Permission", "Denied");
                }
                return;
        }
    }
}

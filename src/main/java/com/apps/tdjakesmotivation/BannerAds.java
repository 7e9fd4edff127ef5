/*
 * Fetches a custom banner configuration over HTTP in the background and, if it reports status
 * "true", swaps the AdView for a self-drawn banner that rotates through the configured ads. The
 * constructor looks up the views and starts FetchAdsTask. onPreExecute shows the AdView,
 * doInBackground downloads the JSON and parses it into AdConfig, and onPostExecute shows the
 * banner and schedules updateRunnable. Each tick advances tickCount, picks the matching entry from
 * every list by modulo and redraws the views. adData, refreshInterval and tickCount are shared
 * between the background task and the UI-thread callbacks.
 */
package com.apps.tdjakesmotivation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class BannerAds {
    /**
     * Log tag, also used by the error logging inside AdConfig.
     */
    public String tag = BannerAds.class.getSimpleName();
    private AdConfig adData;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;
    private AdView adView;
    private LinearLayout container;
    private ImageView bannerImage;
    /**
     * Counts refresh ticks; the first tick shows entry 1 because parseJson has already selected
     * entry 0.
     */
    private int tickCount = 0;
    /**
     * Delay between refreshes in milliseconds; updateViews replaces it with the server's
     * time_delay before the first tick is scheduled.
     */
    private int refreshInterval = 100000;
    private Activity activity;

    private Handler handler;

    /**
     * Parsed server configuration: each list comes from one JSON string split on ",,,", and the
     * current fields hold the entry chosen by selectAd.
     */
    public class AdConfig {

        /**
         * isActive compares this against "true"; any other value, including the initial empty
         * string, keeps the banner hidden.
         */
        public String status = "";
        public int timeDelay;

        // Arrays
        public String iconPaths[];
        public String currentIcon = "";

        public String iconDownloadPaths[];
        public String currentIconDownload = "";

        public String titles[];
        public String currentTitle = "";

        public String descriptions[];
        public String currentDescription = "";

        public String urls[];
        public String currentUrl = "";

        public String backgroundColors[];
        public String backgroundColor;

        public String titleColors[];
        public String titleColor;

        public String descriptionColors[];
        public String descriptionColor;


        public Bitmap iconBitmap;
        public Bitmap iconDownloadBitmap;
        public Bitmap iconBitmaps[];
        public Bitmap iconDownloadBitmaps[];

        /**
         * Runs on the calling thread and stores the decoded image in iconBitmap; on an error it
         * only logs and leaves the field unchanged, and decodeStream yields null for data it
         * cannot decode.
         */
        private void downloadIcon(String path) {
            try {
                URL url = new URL(path);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();

                InputStream input = connection.getInputStream();
                iconBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();

            } catch (Exception ex) {
                Log.e(tag, "ImageAds: " + ex.toString());
            }
        }

        /**
         * Works like downloadIcon but fills iconDownloadBitmap.
         */
        private void downloadIconDownload(String path) {
            try {
                URL url = new URL(path);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();

                InputStream input = connection.getInputStream();
                iconDownloadBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();

            } catch (Exception ex) {
                Log.e(tag, "ImageDownloadAds:" + ex.toString());
            }
        }

        /**
         * Each list wraps by its own length, so lists of different sizes pair up differently: with
         * 3 titles and 2 urls, index 4 picks titles[1] and urls[0].
         */
        public void selectAd(int index) {

            int iconCount = iconPaths.length;
            int iconDownloadCount = iconDownloadPaths.length;
            int titleCount = titles.length;
            int descriptionCount = descriptions.length;
            int urlCount = urls.length;
            int backgroundCount = backgroundColors.length;
            int titleColorCount = titleColors.length;
            int descriptionColorCount = descriptionColors.length;

            currentIcon = iconPaths[index % iconCount];
            currentIconDownload = iconDownloadPaths[index % iconDownloadCount];
            currentTitle = titles[index % titleCount];
            currentDescription = descriptions[index % descriptionCount];
            currentUrl = urls[index % urlCount];
            backgroundColor = backgroundColors[index % backgroundCount];
            titleColor = titleColors[index % titleColorCount];
            descriptionColor = descriptionColors[index % descriptionColorCount];
            // The bitmap arrays are sized from their path arrays in parseJson, so the path counts
            // index them too.
            iconBitmap = iconBitmaps[index % iconCount];
            iconDownloadBitmap = iconDownloadBitmaps[index % iconDownloadCount];
        }
        /**
         * All string fields are read before any image download, so a missing key throws before
         * network work starts; the exception is caught and logged.
         */
        public void parseJson(String response) {
            try {
                JSONObject json = new JSONObject(response);

                timeDelay = json.getInt("time_delay");

                String iconPaths = json.getString("path_icon");
                // split drops trailing empty pieces: "a,,,b" gives two entries and "a,,," gives
                // one.
                this.iconPaths = iconPaths.split(",,,");

                String iconDownloadPathList = json.getString("path_icon_download");
                this.iconDownloadPaths = iconDownloadPathList.split(",,,");

                String titleString = json.getString("title");
                this.titles = titleString.split(",,,");

                String descriptionString = json.getString("description");
                this.descriptions = descriptionString.split(",,,");

                String urlChPlay = json.getString("url_chplay_app");
                this.urls = urlChPlay.split(",,,");

                String backgroundColorString = json.getString("background_color");
                backgroundColors = backgroundColorString.split(",,,");

                String titleColorString = json.getString("title_color");
                titleColors = titleColorString.split(",,,");

                String descriptionColorString = json.getString("description_color");
                descriptionColors = descriptionColorString.split(",,,");

                // Download every ad's icons, so that each ad shows its own
                iconBitmaps = new Bitmap[this.iconPaths.length];
                for (int i = 0; i < iconBitmaps.length; i++) {
                    // Reset because downloadIcon leaves the field untouched on failure; without
                    // this a failed icon would repeat the previous one.
                    iconBitmap = null;
                    downloadIcon(this.iconPaths[i]);
                    iconBitmaps[i] = iconBitmap;
                }
                iconDownloadBitmaps = new Bitmap[this.iconDownloadPaths.length];
                for (int i = 0; i < iconDownloadBitmaps.length; i++) {
                    iconDownloadBitmap = null;
                    downloadIconDownload(this.iconDownloadPaths[i]);
                    iconDownloadBitmaps[i] = iconDownloadBitmap;
                }
                // Fills the current fields from entry 0 so the first display has data.
                selectAd(0);

                // Read last, so an exception in any earlier step leaves status empty and the
                // banner inactive.
                status = json.getString("status");
            } catch (Exception ex) {
                Log.e(tag, ex.toString());
            }
        }

        public boolean isActive() {
            if ("true".equals(status)) {
                return true;
            }
            return false;
        }
    }

    /**
     * The caller supplies the view ids except the AdView, which is always R.id.adView; the fetch
     * starts at once, so the layout must already be set.
     */
    public BannerAds(Activity activity, int containerId, int bannerImageId, int titleId, int descriptionId, int iconId) {
        this.activity = activity;
        container = activity.findViewById(containerId);
        bannerImage = activity.findViewById(bannerImageId);
        titleView = activity.findViewById(titleId);
        descriptionView = activity.findViewById(descriptionId);
        iconView = activity.findViewById(iconId);
        adView = activity.findViewById(R.id.adView);

        new FetchAdsTask().execute();
    }

    /**
     * Removes pending messages with what code 0 from handler; handler stays null until an active
     * config has arrived, hence the check.
     */
    public void stopUpdates() {
        if (handler != null)
            handler.removeMessages(0);
        Log.e(tag, "stopUpdateThread");
    }

    /**
     * Pushes the current selection into the views and copies timeDelay into refreshInterval for
     * the next scheduling; Color.parseColor throws IllegalArgumentException for strings it cannot
     * parse.
     */
    public void updateViews() {
        titleView.setText(adData.currentTitle);
        descriptionView.setText(adData.currentDescription);
        refreshInterval = adData.timeDelay;

        container.setBackgroundColor(Color.parseColor(adData.backgroundColor));
        titleView.setTextColor(Color.parseColor(adData.titleColor));
        descriptionView.setTextColor(Color.parseColor(adData.descriptionColor));
        bannerImage.setImageBitmap(adData.iconBitmap);
        iconView.setImageBitmap(adData.iconDownloadBitmap);
    }

    /**
     * Posted on handler, it advances one entry per run and reposts itself after refreshInterval,
     * so it repeats until its messages are removed.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            tickCount += 1;
            adData.selectAd(tickCount);

            updateViews();

            Log.e(tag, "update Ads " + tickCount);

            handler.postDelayed(this, refreshInterval);
        }
    };



    /**
     * Loads the configuration off the UI thread, then switches the visible banner on the UI
     * thread.
     */
    public class FetchAdsTask extends AsyncTask<Void, Void, AdConfig> {

        @Override
        protected AdConfig doInBackground(Void... voids) {
            // Cleared first so that a failed request returns null and onPostExecute keeps the
            // AdView.
            adData = null;

            try {
                // The ads.server system property can override the server base.
                URL url = new URL(System.getProperty("ads.server", "http://203.0.113.10")
                        + "/site/my-ads?package_name=com.apps.tdjakesmotivation&type=BANNER");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                InputStream in = conn.getInputStream();

                BufferedReader buffer = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String jsonResponse = "";
                String line = "";
                // Rebuilds the body with a newline after each line; the JSON parser skips that
                // whitespace.
                while ((line = buffer.readLine()) != null) {
                    jsonResponse = jsonResponse + line + "\n";
                }
                buffer.close();
                conn.disconnect();

                // JSON response :)
                Log.e(tag, jsonResponse);
                if (adData == null) {
                    adData = new AdConfig();
                }

                // parseJson also downloads every icon, and network calls are not allowed on the
                // main thread, so this must stay in the background.
                adData.parseJson(jsonResponse);

            } catch (Exception ex) {
                Log.e(tag, ex.toString());
            }
            // Returns the config even when parsing failed; onPostExecute then filters it through
            // isActive.
            return adData;
        }

        @Override
        protected void onPostExecute(AdConfig ret) {
            super.onPostExecute(ret);
            // After a successful fetch, ret and adData are the same object, so the status check
            // applies to the returned config.
            if(ret != null && adData.isActive()) {
                adData = ret;

                adView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);

                updateViews();

                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // currentUrl is read at click time, so the link follows whichever ad is
                        // showing then.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adData.currentUrl)));

                    }
                });

                handler = new Handler();
                // The first tick waits refreshInterval, which updateViews has just set from
                // timeDelay; a time_delay of 30000 gives a 30-second rotation.
                handler.postDelayed(updateRunnable, refreshInterval);

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The AdView shows while loading; the custom container stays hidden unless an active
            // config arrives.
            adView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);

        }
    }


}

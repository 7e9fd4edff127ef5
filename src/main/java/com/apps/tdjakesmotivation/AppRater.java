/*
 * Keeps launch data in the private "apprater" preferences and builds a rating prompt whose three
 * buttons each end the process after their own action. appLaunched ends the process at once if
 * "dontshowagain" is set. Otherwise it increments "launch_count", records the first-launch time
 * and builds the prompt with the same editor. That shared editor lets the "No, thanks" button
 * write the flag through it.
 */
package com.apps.tdjakesmotivation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.d;

public class AppRater {
    private static d buildRateDialog(final Context context,
                                      final SharedPreferences.Editor editor) {
        d.a_2 builder = new d.a_2(context);
        builder.b("Rate this app");
        builder.a("If you enjoy using T.D. Jakes Motivation, please take a moment to rate it. Thanks for your support!");
        builder.b("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each button's listener dismisses first and then calls killApp, so no code placed
                // after killApp in a listener would run.
                dialog.dismiss();
                LauncherActivity.killApp();
            }
        });
        builder.c("Rate now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.apps.tdjakesmotivation"));
                context.startActivity(myIntent);
                dialog.dismiss();
                LauncherActivity.killApp();
            }
        });
        builder.a("No, thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    // commit writes synchronously, so the flag is stored before killApp ends the
                    // process below.
                    editor.commit();
                }
                dialog.dismiss();
                LauncherActivity.killApp();
            }
        });
        return builder.c();
    }

    public static void appLaunched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            LauncherActivity.killApp();
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launchCount = prefs.getLong("launch_count", 0);
        editor.putLong("launch_count", ++launchCount);

        // Get date of first launch
        Long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // getLong returns the default 0 when the key is missing, so 0 marks a first run, and the
        // current time is stored only then.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }

        // Wait at least n days before opening
        if (launchCount >= 0L) {
            // With 0 days the threshold is firstLaunch itself; for example a firstLaunch of 1000
            // ms gives a threshold of 1000, which any later clock reading meets.
            if (System.currentTimeMillis() >= firstLaunch + (0 * 24 * 60 * 60 * 1000)) {

                buildRateDialog(context, editor);
            }
        }

        // Saves the new count and first-launch time after the prompt has been built with this same
        // editor.
        editor.commit();
    }
}

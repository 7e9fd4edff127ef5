/*
 * Shows the bundled page index.html: onCreateView inflates fragment_home, hooks up its WebView and
 * loads the asset into it.
 */
package com.apps.tdjakesmotivation.fragment;

import android.os.Bundle;
import android.support.v4.app.f;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apps.tdjakesmotivation.R;

public class HomeFragment extends f {

    /**
     * Overwritten by each onCreateView, so it holds the newest fragment's WebView and is null
     * before the first one is created.
     */
    public static WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        webView = view.findViewById(R.id.webView);
        // Keep links inside the app
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("file:///android_asset/index.html");
        return view;
    }
}

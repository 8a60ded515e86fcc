/*
 * Plays a video in a WebView locked to portrait. After checking the required views, it closes
 * itself if the session's status and status1 values differ. It then turns on JavaScript, installs
 * PlayerWebClient and loads a YouTube embed page for the id in the intent's "url" extra. The
 * binding keeps the root, the progress layout and the WebView.
 */
package com.belberex.app.bongoseries;

import com.belberex.app.R;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import bindings.ViewTriple;

import helpers.AppUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.BaseActivity;

import app.ui.PlayerWebClient;

import androidx.viewbinding.ViewBindings;

public class BongoSeriesPlayActivity extends BaseActivity {
    public ViewTriple binding;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_bongo_series_play, null, false);
        // Each required child view is looked up in turn; a missing one ends in the exception below.
        int missingId = R.id.bottomNavigationView;
        // The checks run in this order: bottomNavigationView, progressLayout, progressSpinner,
        // webView. missingId is set before each lookup.
        if ((BottomNavigationView) ViewBindings.findChildViewById(view, R.id.bottomNavigationView) != null) {
            RelativeLayout root = (RelativeLayout) view;
            missingId = R.id.progressLayout;
            RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.progressLayout);
            if (progressLayout != null) {
                missingId = R.id.progressSpinner;
                if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.progressSpinner) != null) {
                    missingId = R.id.webView;
                    WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webView);
                    if (webView != null) {
                        // The bottom navigation and the spinner are checked for presence but not
                        // kept in the binding.
                        binding = new ViewTriple(root, progressLayout, webView, 18);
                        setContentView(root);

                        // Locks this screen to portrait whatever the device's rotation is.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        AppUtils.readSession(this, "phone");
                        String status = AppUtils.readSession(this, "status");
                        String status1 = AppUtils.readSession(this, "status1");

                        // A null status skips the check. finish() only asks for the activity to
                        // close, so the rest of onCreate still runs and the page is still loaded.
                        if (status != null && !status.equals(status1)) {
                            finish();
                        }

                        ((WebView) binding.third).getSettings().setJavaScriptEnabled(true);
                        ((WebView) binding.third).setWebViewClient(new PlayerWebClient(this, 0));

                        // The extra is joined in as it is; if it is absent, the text "null" ends
                        // up in the address.
                        String videoId = getIntent().getStringExtra("url");
                        // The query asks for autoplay with sound on, reduced branding and no
                        // related videos, with the id set between the embed path and the query.
                        String videoUrl = "https://www.youtube.com/embed/" + videoId + "?autoplay=1&mute=0&modestbranding=1&rel=0&showinfo=0";
                        ((WebView) binding.third).loadUrl(videoUrl);
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Plays a Google Drive file by loading its preview page in a WebView. onCreate binds the layout,
 * pulls the file id out of the "link" extra, stores the preview address in driveUrl, sets up and
 * loads the WebView, then posts a delayed task on the main-thread handler, which onDestroy clears.
 */
package com.belberex.app.player;

import com.belberex.app.R;
import bindings.VideoPlayBinding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.ui.BaseActivity;
import app.ui.PlayerWebClient;

import helpers.AppUtils;

import androidx.viewbinding.ViewBindings;

import runnables.DelayedRunnable;

public class VideoPlayActivity extends BaseActivity {

    public String driveUrl;
    /** Holds the 50 s note, which goes when the screen does. */
    public final Handler handler = new Handler(Looper.getMainLooper());


   public VideoPlayBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_video_play, null, false);
        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.videoWebView);
        if (webView == null) {
            String resourceName = view.getResources().getResourceName(R.id.videoWebView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RelativeLayout root = (RelativeLayout) view;
        binding = new VideoPlayBinding(root, webView, 29);
        setContentView(root);

        // Get the link from intent
        String link = getIntent().getStringExtra("link");

        // Extract file ID from the link
        String fileId = null;
        // The path form is checked first: for ".../file/d/ABC/view" the text after "/file/d/" is
        // "ABC/view" and its first segment is "ABC"; a link of both shapes takes this branch.
        if (link.contains("/file/d/")) {
            fileId = link.split("/file/d/")[1].split("/")[0];
        } else if (link.contains("id=")) {
            // The query form: for "...?id=XYZ&usp=x" the text after "id=" is cut at the first "&",
            // giving "XYZ".
            fileId = link.split("id=")[1].split("&")[0];
        }
        // A link of neither shape names no file to preview.
        if (fileId == null) {
            AppUtils.showToast(this, "Movie may not available");
            finish();
            return;
        }

        driveUrl = "https://drive.google.com/file/d/" + fileId + "/preview";

        AppUtils.showToast(this, link);

        WebSettings settings = binding.webView.getSettings();
        // Script, DOM storage and playback without a tap are turned on so the preview page's own
        // player can run and start.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);

        binding.webView.setWebViewClient(new PlayerWebClient(this, 1));
        binding.webView.loadUrl(driveUrl);

        // Posted on the field handler, not on a view, so the removal in onDestroy reaches it.
        handler.postDelayed(new DelayedRunnable(0, this), 50000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message on this handler, whatever posted
        // it.
        handler.removeCallbacksAndMessages(null);
    }

}

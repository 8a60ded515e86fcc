/*
 * UI-thread result of a details download (kind 19, posted by DownloadCallback.onDone): the
 * resolved link opens in a Custom Tab, where the browser downloads it, and the download button
 * comes back.
 */
package runnables;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import app.ui.DownloadCallback;

import com.belberex.app.DetailsActivity;

public final class UiRunnable implements Runnable {

    public final int kind;
    public final DownloadCallback owner;

    public UiRunnable(int kind, DownloadCallback owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        DetailsActivity host = owner.activity;
        new CustomTabsIntent.Builder().build().launchUrl(host, Uri.parse((String) host.linkResolver.second));
        host.binding.downloadButton.setVisibility(View.VISIBLE);
        host.binding.loadingView.setVisibility(View.GONE);
    }
}

/*
 * Runs on the UI thread once a link lookup has finished. Action 0 opens url in a custom tab, and
 * any other action shows url as a toast. Both paths then bring back the download button and hide
 * the loading view, undoing the state the play click set.
 */
package app.callbacks;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.belberex.app.DetailsActivity;
import helpers.AppUtils;

public final class CustomTabsLauncher implements Runnable {
/**
 * 0 means url is a resolved link; any other value means url holds an error message.
 */
public final int action;
    public final DetailsBrowserCallback owner;
    public final String url;

    public CustomTabsLauncher(DetailsBrowserCallback owner, String url, int action) {
        this.action = action;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                // Opens the resolved link in a custom tab.
                DetailsActivity activity = this.owner.activity;
                new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(this.url));
                this.owner.activity.binding.downloadButton.setVisibility(View.VISIBLE);
                this.owner.activity.binding.loadingView.setVisibility(View.GONE);
                return;
            default:
                AppUtils.showToast(this.owner.activity, this.url);
                this.owner.activity.binding.downloadButton.setVisibility(View.VISIBLE);
                this.owner.activity.binding.loadingView.setVisibility(View.GONE);
                return;
        }
    }
}

/*
 * Receives the result of a link lookup started on a background thread and hands it to
 * CustomTabsLauncher on the UI thread, with action 0 on success and 1 on error.
 */
package app.callbacks;

import com.belberex.app.DetailsActivity;

import resolver.UrlResultListener;

public final class DetailsBrowserCallback implements UrlResultListener {

    public final DetailsActivity activity;

    public DetailsBrowserCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        this.activity.runOnUiThread(new CustomTabsLauncher(this, url, 0));
    }

    @Override
    public void onError(String message) {
        this.activity.runOnUiThread(new CustomTabsLauncher(this, message, 1));
    }

}

package app.callbacks;

import com.belberex.app.DetailsActivity;

import resolver.UrlResultListener;

public final class DetailsBrowserCallback implements UrlResultListener {

    public final DetailsActivity activity;

    public DetailsBrowserCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Views may only be touched on the UI thread, so both results are posted there.
     */
    @Override
    public void onSuccess(String str) {
        this.activity.runOnUiThread(new CustomTabsLauncher(this, str, 0));
    }

    @Override
    public void onError(String str) {
        this.activity.runOnUiThread(new CustomTabsLauncher(this, str, 1));
    }

}

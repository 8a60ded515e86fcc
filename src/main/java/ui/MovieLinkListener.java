/*
 * The movie player's listener on its link resolver: once the link is resolved it plays it on the
 * UI thread (LinkLoader kind 18); a failure is shown as a message.
 */
package ui;

import helpers.AppUtils;
import com.belberex.app.MoviePlayActivity;

import download.DownloadListener;

import task.LinkLoader;

public final class MovieLinkListener implements DownloadListener {

    public final MoviePlayActivity activity;

    public MovieLinkListener(MoviePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        activity.runOnUiThread(() -> AppUtils.showToast(activity, errorMessage));
    }

    @Override
    public void onDone() {
        activity.runOnUiThread(new LinkLoader(this, activity.linkResolver.second, 18, false));
    }
}

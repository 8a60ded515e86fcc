/*
 * Receives download results, which can arrive on the thread started by MovieLinkClickListener, and
 * reposts each one to the details screen's UI thread through runOnUiThread, passing the error
 * message along when there is one.
 */
package app.ui;

import com.belberex.app.DetailsActivity;

import runnables.UiRunnable;

import task.LinkLoader;

import download.DownloadListener;

public final class DownloadCallback implements DownloadListener {

    public final DetailsActivity activity;

    public DownloadCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        activity.runOnUiThread(new LinkLoader(this, errorMessage, 18, false));
    }

    @Override
    public void onDone() {
        Runnable action = new UiRunnable(19, this);
        activity.runOnUiThread(action);
    }
}

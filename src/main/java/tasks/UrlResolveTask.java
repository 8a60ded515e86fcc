/*
 * Resolves a movie link off the main thread with the Drive resolver and hands the direct link, or
 * an error message, to the listener.
 */
package tasks;

import resolver.DriveVideoHelper;
import resolver.UrlResultListener;

public final class UrlResolveTask implements Runnable {

    public final DriveVideoHelper helper;
    public final String url;
    public final UrlResultListener listener;

    public UrlResolveTask(DriveVideoHelper helper, String url, UrlResultListener listener) {
        this.helper = helper;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        String resolved = DriveVideoHelper.resolveVideoUrl(helper, url);
        if (resolved == null) {
            listener.onError("Movie may not available");
        } else {
            listener.onSuccess(resolved);
        }
    }
}

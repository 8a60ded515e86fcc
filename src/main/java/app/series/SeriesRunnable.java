package app.series;

import network.NetworkCallbackHandler;

import com.belberex.app.series.SeriesActivity;

import connection.ConnectionHelper;

public final class SeriesRunnable implements Runnable {
    public final int kind;
    public final NetworkCallbackHandler networkCallback;

    public SeriesRunnable(NetworkCallbackHandler networkCallback, int kind) {
        this.kind = kind;
        this.networkCallback = networkCallback;
    }

    @Override
    public void run() {
        // Kind 0 shows the no-connection notice; any other kind reloads the activity's current page.
        // In both cases networkCallback.target must be a SeriesActivity, or the cast throws.
        switch (kind) {
            case 0:
                final SeriesActivity activity = (SeriesActivity) networkCallback.target;
                ConnectionHelper.showNoConnection(activity);
                break;
            default:
                final SeriesActivity seriesActivity = (SeriesActivity) networkCallback.target;
                seriesActivity.loadPage(seriesActivity.page);
                break;
        }
    }
}

package app.series;

import network.NetworkCallbackHandler;

import com.belberex.app.series.SeriesActivity;

import connection.ConnectionHelper;

public final class SeriesRunnable implements Runnable {
    public final int kind;
    public final NetworkCallbackHandler call;

    public SeriesRunnable(NetworkCallbackHandler call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public void run() {
        // Kind 0 shows the no-connection notice; any other kind reloads the activity's current page.
        // In both cases call.target must be a SeriesActivity, or the cast throws.
        switch (kind) {
            case 0:
                final SeriesActivity activity = (SeriesActivity) call.target;
                ConnectionHelper.showNoConnection(activity);
                break;
            default:
                final SeriesActivity seriesActivity = (SeriesActivity) call.target;
                seriesActivity.loadPage(seriesActivity.page);
                break;
        }
    }
}

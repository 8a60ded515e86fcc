/*
 * The network callback of the paged list screens, registered between onStart and onStop, chosen by
 * kind: 4 Bongo series, 6 Series. When a network comes up the screen reloads its current page;
 * when it is lost the screen shows the no-connection notice. Both run on the UI thread.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;

import app.series.SeriesRunnable;

import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.series.SeriesActivity;

import connection.ConnectionHelper;

public final class NetworkCallbackHandler extends ConnectivityManager.NetworkCallback {

    public final int kind;
    public final Object target;

    public NetworkCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network network) {
        switch (this.kind) {
            case 4: {
                BongoSeriesActivity activity = (BongoSeriesActivity) this.target;
                activity.runOnUiThread(() -> activity.loadSeries(activity.currentPage));
                return;
            }
            default:
                ((SeriesActivity) this.target).runOnUiThread(new SeriesRunnable(this, 1));
                return;
        }
    }

    @Override
    public void onLost(Network network) {
        switch (this.kind) {
            case 4: {
                BongoSeriesActivity activity = (BongoSeriesActivity) this.target;
                activity.runOnUiThread(() -> ConnectionHelper.showNoConnection(activity));
                return;
            }
            default:
                ((SeriesActivity) this.target).runOnUiThread(new SeriesRunnable(this, 0));
                return;
        }
    }
}

/*
 * The Live screen's network callback (kind 5, the only kind created), registered between onStart
 * and onStop. When a network comes up the screen loads its current category again; when it is
 * lost the screen shows the no-connection notice. Both run on the UI thread.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;

import com.belberex.app.live.LiveActivity;

import connection.ConnectionHelper;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final int kind;
    public final LiveActivity activity;

    public NetworkChangeCallback(int kind, LiveActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        activity.runOnUiThread(() -> activity.loadCategory(activity.currentCategory));
    }

    @Override
    public void onLost(Network network) {
        activity.runOnUiThread(() -> ConnectionHelper.showNoConnection(activity));
    }
}

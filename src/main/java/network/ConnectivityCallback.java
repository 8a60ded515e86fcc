/*
 * Watches the network while a screen is visible (registered in onStart, unregistered in onStop),
 * chosen by kind: 3 is the home screen. When the network goes, the no-connection notice shows;
 * when it comes back and the list is still empty, the first page is asked for again. The system
 * calls it on a background thread, so the work is posted to the screen.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;

import com.belberex.app.MainActivity;

import connection.ConnectionHelper;

public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {

    public final int kind;
    public final Object target;

    public ConnectivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network network) {
        MainActivity activity = (MainActivity) target;
        activity.runOnUiThread(() -> {
            if (activity.items.isEmpty() && !activity.isLoading) {
                activity.currentPage = 1;
                activity.loadContent(1, activity.selectedCategory);
            }
        });
    }

    @Override
    public void onLost(Network network) {
        MainActivity activity = (MainActivity) target;
        activity.runOnUiThread(() -> ConnectionHelper.showNoConnection(activity));
    }
}

/* The notice a screen shows when there is no network connection. */
package connection;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public final class ConnectionHelper {

    private ConnectionHelper() {
    }

    public static void showNoConnection(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("Check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}

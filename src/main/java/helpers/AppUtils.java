/*
 * The app's static helpers: the "Session" preferences, toasts, the network
 * state, the WhatsApp support chat, the keyboard and the window setup every screen runs.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.view.WindowCompat;

public final class AppUtils {

    private AppUtils() {
    }

    /** Shows a short toast. */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Whether a network connection is up. */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Lets the screen draw behind the system bars; the insets listener pads the content. */
    public static void drawBehindSystemBars(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    /** Opens a WhatsApp chat with phone and text, or the channel url when no phone is given. */
    public static void openWhatsApp(Context context, String phone, String url, String text) {
        String link = url;
        if (phone != null) {
            link = "https://api.whatsapp.com/send?phone=" + phone.replace("+", "")
                    + "&text=" + Uri.encode(text == null ? "" : text);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Stores a value in the "Session" preferences. */
    public static void saveSession(Context context, String key, String value) {
        context.getSharedPreferences("Session", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Reads a value from the "Session" preferences, "unknown" when unset. */
    public static String readSession(Context context, String key) {
        return context.getSharedPreferences("Session", Context.MODE_PRIVATE).getString(key, "unknown");
    }

    /** Hides the soft keyboard. */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

/*
 * The splash's follow-up (kind 23): opens Home when someone is signed in (a phone is stored in the
 * "Session" preferences) and Login otherwise, then closes the splash.
 */
package startup;

import android.app.Activity;
import android.content.Intent;

import com.belberex.app.MainActivity;
import com.belberex.app.user.LoginActivity;
import helpers.AppUtils;

public final class DelayedStart implements Runnable {

    private final int kind;
    private final Activity activity;

    public DelayedStart(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean signedIn = !"unknown".equals(AppUtils.readSession(activity, "phone"));
        activity.startActivity(new Intent(activity, signedIn ? MainActivity.class : LoginActivity.class));
        activity.finish();
    }
}

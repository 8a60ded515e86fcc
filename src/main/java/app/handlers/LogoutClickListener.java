/*
 * Positive-button handler for the logout confirmation built in ProfileClickListener. It clears
 * every entry in the Session preferences file. If phone is then absent, it starts LoginActivity in
 * a new task with the old task cleared, so back navigation cannot return to signed-in screens.
 * Otherwise it shows an error toast.
 */
package app.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belberex.app.user.LoginActivity;
import com.belberex.app.user.ProfileActivity;
import helpers.AppUtils;

public final class LogoutClickListener implements DialogInterface.OnClickListener {

    public final ProfileActivity activity;

    public LogoutClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = activity.getSharedPreferences("Session",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        prefs.edit();
        editor.clear();
        editor.apply();
        // apply updates the in-memory preferences at once, so contains sees the cleared state
        // before the disk write finishes.
        if (!prefs.contains("phone")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity already in the task,
            // including this profile screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            AppUtils.showToast(activity, "Something went wrong");
        }
    }
}

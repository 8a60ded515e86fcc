/*
 * Shared base for screens. On creation it runs two once-a-day checks keyed to dates in the
 * "Session" preferences. After any content change it attaches a window-insets listener to the root
 * content view. Subclasses get both behaviours by calling super.onCreate and any setContentView
 * overload.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import helpers.AppUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.api.ApiService;

import connection.ConnectionHelper;

import dialogs.UpdateDialog;

import insets.WindowInsetsListener;

import tasks.DelayedTask;

import update.UpdateCallback;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.drawBehindSystemBars(this);

        UpdateDialog updateDialog = new UpdateDialog();

        // Both dates are "yyyy-MM-dd" text in the default locale, so a change of calendar day, not
        // elapsed hours, decides whether a check runs.
        SharedPreferences pref = getSharedPreferences("Session", Context.MODE_PRIVATE);
        String dateChecks = pref.getString("date_checks", "");

        SimpleDateFormat formatCheck = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String todayCheck = formatCheck.format(new Date());

        // Schedules the delayed task unless today's date is already stored.
        if (!todayCheck.equals(dateChecks)) {
            // The task runs on the main thread about two seconds after creation. Nothing here
            // writes "date_checks", so while it differs from today the task is posted on every
            // onCreate.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(updateDialog, 11, this), 2000);
        }

        SharedPreferences preferences = getSharedPreferences("Session", Context.MODE_PRIVATE);
        String lastCheck = preferences.getString("last_check_date", "");

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = format.format(new Date());

        // A separate key, "last_check_date", decides this, so the update request and the delayed
        // dialog fire independently of each other.
        if (!currentDate.equals(lastCheck)) {
            ApiService.getApi(this).get("belberex").enqueue(new UpdateCallback(this));
        }

        // This runs after both checks, so the no-connection message appears even when a task or
        // request was just queued.
        if (!AppUtils.isConnected(this)) {
            ConnectionHelper.showNoConnection(this);
        }

    }

    @Override
    public final void setContentView(int layoutResID) {
        // The listener is attached after super.setContentView so the new layout sits under
        // android.R.id.content. Each overload repeats these steps so no path skips the listener.
        super.setContentView(layoutResID);
        View content = findViewById(android.R.id.content);
        WindowInsetsListener listener = new WindowInsetsListener(18, this);
        ViewCompat.setOnApplyWindowInsetsListener(content, listener);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        View content = findViewById(android.R.id.content);
        WindowInsetsListener listener = new WindowInsetsListener(18, this);
        ViewCompat.setOnApplyWindowInsetsListener(content, listener);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        View content = findViewById(android.R.id.content);
        WindowInsetsListener listener = new WindowInsetsListener(18, this);
        ViewCompat.setOnApplyWindowInsetsListener(content, listener);
    }

}

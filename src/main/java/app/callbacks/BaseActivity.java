/*
 * Base screen that draws behind the system bars, schedules two delayed tasks on the main thread,
 * and shows an offline notice when there is no connection. Each task is posted only when today's
 * date, formatted as yyyy-MM-dd in the default locale, differs from a date stored in the "Session"
 * preferences. Each setContentView overload attaches a new listener object to the content view
 * after the layout is installed.
 */
package app.callbacks;

import activity.CompatActivity;

import app.media.CallbackDispatcher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import checks.DailyCheck;

import compat.ViewListeners;

import handlers.DelayedAction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import media.playback.EventDispatchRunnable;

import offline.OfflineNotice;
import helpers.AppUtils;

public abstract class BaseActivity extends CompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.drawBehindSystemBars(this);
        DailyCheck dailyCheck = new DailyCheck();
        // Compares against the "date_checks" key; when the dates differ, the task runs after 2000
        // ms.
        if (!new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()).equals(getSharedPreferences("Session", 0).getString("date_checks", ""))) {
            new Handler(Looper.getMainLooper()).postDelayed(new EventDispatchRunnable(dailyCheck, 11, this), 2000);
        }
        // Compares against a separate key, "last_check_date", with a 3000 ms delay, so either
        // task, both or neither may be scheduled.
        if (!new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()).equals(getSharedPreferences("Session", 0).getString("last_check_date", ""))) {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(29, this), 3000);
        }
        // The connection check runs on every creation and is not gated by a date.
        if (!AppUtils.isConnected(this)) {
            OfflineNotice.show(this);
        }
    }

    @Override
    public final void setContentView(int layoutResId) {
        // Attaching after super means the lookup sees the newly set layout; a fresh listener is
        // attached on every call.
        super.setContentView(layoutResId);
        View findViewById = findViewById(16908290);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(18, this);
        ViewListeners.attach(findViewById, callbackDispatcher);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        View findViewById = findViewById(16908290);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(18, this);
        ViewListeners.attach(findViewById, callbackDispatcher);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        View findViewById = findViewById(16908290);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(18, this);
        ViewListeners.attach(findViewById, callbackDispatcher);
    }
}

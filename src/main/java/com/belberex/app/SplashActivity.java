/*
 * Shows a splash layout, then posts a DelayedStart task, built with 23 and this activity, to the
 * main thread's Looper, where it runs 3500 ms later.
 */
package com.belberex.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import startup.DelayedStart;

public class SplashActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        setContentView(rootView);

        Handler handler = new Handler(Looper.getMainLooper());
        // The delay is in milliseconds, and because the handler uses the main Looper, the task
        // runs on the UI thread.
        handler.postDelayed(new DelayedStart(23, this),3500);
    }
}

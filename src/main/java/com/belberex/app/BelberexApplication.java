/*
 * The app's process start: applies the theme chosen in Settings (stored by ThemeClickListener in
 * the "MODE" preferences as THEME: 1, 2 or -1) before the first screen is created.
 */
package com.belberex.app;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class BelberexApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(getSharedPreferences("MODE", MODE_PRIVATE)
                .getInt("THEME", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    }
}

/*
 * Shows a fixed screen by setting the about_activity layout after the base activity's own setup.
 */
package com.belberex.app.menu;

import android.os.Bundle;

import app.ui.BaseActivity;

import com.belberex.app.R;

public class AboutActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
    }
}

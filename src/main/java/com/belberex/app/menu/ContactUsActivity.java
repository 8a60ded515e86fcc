/*
 * Shows a fixed screen by setting the contact_us_activity layout once the base activity's own
 * onCreate has run.
 */
package com.belberex.app.menu;

import android.os.Bundle;

import app.ui.BaseActivity;

import com.belberex.app.R;

public class ContactUsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_activity);
    }
}

package app.callbacks;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import browser.BackgroundInteraction;
import browser.LanguageHelper;

import com.belberex.app.DetailsActivity;

import compat.OptionsHelper;

/**
 * Runs on the UI thread. Action 0 opens url in a custom tab, and any other action shows url as a
 * message. Both paths restore the play button.
 */
public final class CustomTabsLauncher implements Runnable {
public final int action;
    public final DetailsBrowserCallback owner;
    public final String url;

    public CustomTabsLauncher(DetailsBrowserCallback checkCallback, String url, int action) {
        this.action = action;
        this.owner = checkCallback;
        this.url = url;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                // Opens the resolved link in a custom tab.
                DetailsActivity activity = this.owner.activity;
                Intent intent = new Intent("android.intent.action.VIEW");
                // The session key must be present, even with a null binder, for the intent to be
                // handled as a custom tab.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.putExtras(new Bundle());
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                // Accept-Language is added only on API 24 and up, and never overrides a header
                // that is already set.
                if (Build.VERSION.SDK_INT >= 24) {
                    String language = LanguageHelper.acceptLanguage();
                    if (!TextUtils.isEmpty(language)) {
                        Bundle bundle2 = intent.hasExtra("com.android.browser.headers") ? intent.getBundleExtra("com.android.browser.headers") : new Bundle();
                        if (!bundle2.containsKey("Accept-Language")) {
                            bundle2.putString("Accept-Language", language);
                            intent.putExtra("com.android.browser.headers", bundle2);
                        }
                    }
                }
                Bundle bundle3 = null;
                ActivityOptions activityOptions = null;
                if (34 <= Build.VERSION.SDK_INT) {
                    activityOptions = ActivityOptions.makeBasic();
                    OptionsHelper.configure(activityOptions);
                }
                // Background interaction stays enabled, because the disable extra is never set on
                // this intent.
                if (36 <= Build.VERSION.SDK_INT) {
                    if (activityOptions == null) {
                        activityOptions = ActivityOptions.makeBasic();
                    }
                    BackgroundInteraction.setEnabled(activityOptions,
                            !intent.getBooleanExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", false));
                }
                if (activityOptions != null) {
                    bundle3 = activityOptions.toBundle();
                }
                intent.setData(Uri.parse(this.url));
                activity.startActivity(intent, bundle3);
                // Shown again after the launch, so returning to this screen finds the button
                // usable.
                this.owner.activity.binding.playButton.setVisibility(View.VISIBLE);
                this.owner.activity.binding.playProgress.setVisibility(View.GONE);
                return;
            default:
                com.bumptech.glide.f.u(this.owner.activity, this.url);
                this.owner.activity.binding.playButton.setVisibility(View.VISIBLE);
                this.owner.activity.binding.playProgress.setVisibility(View.GONE);
                return;
        }
    }
}

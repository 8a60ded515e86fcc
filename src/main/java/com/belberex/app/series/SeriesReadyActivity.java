package com.belberex.app.series;

import pay.PayItemBinding;

import details.SeriesReadyBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.BaseActivity;

import app.series.SeriesReadyClickListener;

import helpers.AppUtils;

import androidx.viewbinding.ViewBindings;

import listeners.HeaderClickListener;

/**
 * Shows one series with a title and an action button. The button's listener receives the link and
 * three stored values.
 */
public class SeriesReadyActivity extends BaseActivity {
    public SeriesReadyBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131558447, null, false);
        // Same pattern as the series list: missingId is updated before each lookup so the final
        // exception names the first missing view. Most views here are only checked for presence.
        // Only the layout, header and title are kept in the binding.
        int missingId = 2131361978;
        if ((LinearLayout) ViewBindings.findChildViewById(view, 2131361978) != null) {
            missingId = 2131361987;
            LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, 2131361987);
            if (layout != null) {
                missingId = 2131362075;
                if ((ImageView) ViewBindings.findChildViewById(view, 2131362075) != null) {
                    missingId = 2131362111;
                    View headerView = ViewBindings.findChildViewById(view, 2131362111);
                    if (headerView != null) {
                        PayItemBinding header = PayItemBinding.bind(headerView);
                        missingId = 2131362399;
                        if ((ImageView) ViewBindings.findChildViewById(view, 2131362399) != null) {
                            missingId = 2131362402;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131362402);
                            if (titleView != null) {
                                missingId = 2131362415;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131362415) != null) {
                                    missingId = 2131362418;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362418) != null) {
                                        missingId = 2131362419;
                                        if ((ScrollView) ViewBindings.findChildViewById(view, 2131362419) != null) {
                                            missingId = 2131362420;
                                            if ((TextView) ViewBindings.findChildViewById(view, 2131362420) != null) {
                                                missingId = 2131362421;
                                                if ((TextView) ViewBindings.findChildViewById(view, 2131362421) != null) {
                                                    missingId = 2131362429;
                                                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362429) != null) {
                                                        missingId = 2131362430;
                                                        if ((TextView) ViewBindings.findChildViewById(view, 2131362430) != null) {
                                                            missingId = 2131362481;
                                                            if ((ImageView) ViewBindings.findChildViewById(view, 2131362481) != null) {
                                                                missingId = 2131362548;
                                                                if ((ImageView) ViewBindings.findChildViewById(view, 2131362548) != null) {
                                                                    RelativeLayout mainLayout = (RelativeLayout) view;
                                                                    // The binding holds only the root, the action
                                                                    // layout, the header and the title view. The other
                                                                    // views checked above are not reachable through it.
                                                                    binding = new SeriesReadyBinding(mainLayout, layout,
                                                                            header, titleView, 26);
                                                                    setContentView(mainLayout);
                                                                    // Get data from intent
                                                                    Intent intent = getIntent();
                                                                    String title = intent.getStringExtra("title");

                                                                    intent.getStringExtra("image");
                                                                    String link = intent.getStringExtra("link");

                                                                    // Three separately stored values are read under the
                                                                    // keys "status1", "status2" and "status".
                                                                    String phone1 = AppUtils.readSession(this, "status1");
                                                                    String phone2 = AppUtils.readSession(this, "status2");

                                                                    // The listener takes them as phone, phone2, phone1.
                                                                    // That is the "status", "status2", "status1" order,
                                                                    // not the order they are read in.
                                                                    String phone = AppUtils.readSession(this, "status");
                                                                    ((TextView) binding.title).setText(title);
                                                                    ((LinearLayout) binding.watchButton)
                                                                            .setOnClickListener(new SeriesReadyClickListener(this,
                                                                            phone, phone2, phone1, link));

                                                                    ((ImageView) ((PayItemBinding) binding.header).icon)
                                                                            .setOnClickListener(new HeaderClickListener(8, this));
                                                                    ((TextView) ((PayItemBinding) binding.header).title)
                                                                            .setText("Series Details");
                                                                    // The only exit that skips the throw, reached only
                                                                    // when all thirteen looked-up views exist.
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId identifies that view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}

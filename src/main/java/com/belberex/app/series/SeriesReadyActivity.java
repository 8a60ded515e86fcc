/*
 * Shows the details of one series with a watch button. onCreate inflates the layout and checks the
 * required views one after another, throwing with the id of the first one absent. Only when all
 * are present does it build the binding, set the content view, fill in the title from the "title"
 * extra and attach the listeners. The watch button's listener gets the "link" extra and three
 * session values, and the header's back button gets its own listener.
 */
package com.belberex.app.series;

import com.belberex.app.R;
import databinding.HeaderBinding;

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

public class SeriesReadyActivity extends BaseActivity {
    public SeriesReadyBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_series_ready, null, false);
        // The id is updated before each lookup, so the exception names the view that failed; with
        // no series_badge in the layout, for example, the message carries R.id.series_badge's
        // resource name.
        int missingId = R.id.series_details;
        // Several views, this one included, are only checked for presence and never stored, so a
        // layout that lacks any of them fails here rather than later.
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.series_details) != null) {
            missingId = R.id.watch_button;
            LinearLayout watchButton = (LinearLayout) ViewBindings.findChildViewById(view, R.id.watch_button);
            if (watchButton != null) {
                missingId = R.id.series_poster;
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.series_poster) != null) {
                    missingId = R.id.header;
                    View headerView = ViewBindings.findChildViewById(view, R.id.header);
                    if (headerView != null) {
                        // The header gets its own binding so its back button and title can be
                        // reached through binding.header.
                        HeaderBinding header = HeaderBinding.bind(headerView);
                        missingId = R.id.series_banner;
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.series_banner) != null) {
                            missingId = R.id.series_title;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.series_title);
                            if (titleView != null) {
                                missingId = R.id.series_subtitle;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.series_subtitle) != null) {
                                    missingId = R.id.series_info;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.series_info) != null) {
                                        missingId = R.id.series_scroll;
                                        if ((ScrollView) ViewBindings.findChildViewById(view, R.id.series_scroll) != null) {
                                            missingId = R.id.series_info_label;
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.series_info_label) != null) {
                                                missingId = R.id.series_info_value;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.series_info_value) != null) {
                                                    missingId = R.id.series_note;
                                                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.series_note) != null) {
                                                        missingId = R.id.series_note_text;
                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.series_note_text) != null) {
                                                            missingId = R.id.series_badge;
                                                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.series_badge) != null) {
                                                                missingId = R.id.series_thumb;
                                                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.series_thumb) != null) {
                                                                    RelativeLayout root = (RelativeLayout) view;
                                                                    // Of all the views checked, only the root, the watch
                                                                    // button, the header binding and the title view go
                                                                    // into the binding.
                                                                    binding = new SeriesReadyBinding(root, watchButton,
                                                                            header, titleView, 26);
                                                                    setContentView(root);
                                                                    // Get data from intent
                                                                    Intent intent = getIntent();
                                                                    String title = intent.getStringExtra("title");

                                                                    intent.getStringExtra("image");
                                                                    String link = intent.getStringExtra("link");

                                                                    // The keys read are status1, status2 and status;
                                                                    // they are read before the listener is made, so it
                                                                    // holds the values they have now, not at click time.
                                                                    String phone1 = AppUtils.readSession(this, "status1");
                                                                    String phone2 = AppUtils.readSession(this, "status2");

                                                                    String phone = AppUtils.readSession(this, "status");
                                                                    // A missing "title" extra gives null, which setText
                                                                    // shows as empty text.
                                                                    binding.title.setText(title);
                                                                    // The listener gets the values in a different order
                                                                    // from the reads: status, then status2, then
                                                                    // status1, then the link.
                                                                    binding.watchButton
                                                                            .setOnClickListener(new SeriesReadyClickListener(this,
                                                                            phone, phone2, phone1, link));

                                                                    binding.header.backButton
                                                                            .setOnClickListener(new HeaderClickListener(8, this));
                                                                    // The header's own title is fixed text, apart from
                                                                    // the series title set above.
                                                                    binding.header.title
                                                                            .setText("Series Details");
                                                                    // Return skips the exception that follows, so it is
                                                                    // reached only when a lookup came back null.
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
        // getResourceName gives the full package:type/entry name of the missing id for the error
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}

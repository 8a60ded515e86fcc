/*
 * Shows one saved status with a header, top and bottom bars and, for videos, a play button.
 * onCreate requires every view in the layout and reads the StatusSaverModel parcel from the
 * intent. It loads the model's URI into the image with Glide, sets a shortened title and wires the
 * click listeners, and it posts a task to run three seconds later on the main thread. Each
 * onResume slides the header in from above and the bottom bar from below.
 */
package com.belberex.app.statusaver;

import bindings.ViewStatusBinding;

import databinding.HeaderBinding;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belberex.app.R;
import com.belberex.app.models.StatusSaverModel;

import app.ui.BaseActivity;

import androidx.viewbinding.ViewBindings;

import handlers.StatusHandler;

import tasks.DelayedTask;

import viewer.ClickListener;

public class StatusViewActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public ViewStatusBinding binding;
    public StatusHandler listener;
    public Uri mediaUri;
    public String statusName;
    public StatusSaverModel status;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.view_status, null, false);
        // missingId is moved forward before each lookup so the exception at the end names the
        // first required view that was not found.
        int missingId = R.id.button_back;
        if (((ImageView) ViewBindings.findChildViewById(view, R.id.button_back)) != null) {
            missingId = R.id.top_bar;
            LinearLayout topBar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.top_bar);
            if (topBar != null) {
                missingId = R.id.bottom_bar;
                LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_bar);
                if (bottomBar != null) {
                    missingId = R.id.header;
                    View headerView = ViewBindings.findChildViewById(view, R.id.header);
                    if (headerView != null) {
                        HeaderBinding header = HeaderBinding.bind(headerView);
                        LinearLayout root = (LinearLayout) view;
                        missingId = R.id.play_button;
                        ImageView playButton = (ImageView) ViewBindings.findChildViewById(view, R.id.play_button);
                        if (playButton != null) {
                            missingId = R.id.download_icon;
                            if (((ImageView) ViewBindings.findChildViewById(view, R.id.download_icon)) != null) {
                                missingId = R.id.status_image;
                                ImageView statusImage = (ImageView) ViewBindings.findChildViewById(view, R.id.status_image);
                                if (statusImage != null) {
                                    // The root layout is passed twice, once as the root and once
                                    // as the container that gets its own click listener below.
                                    this.binding = new ViewStatusBinding(root, topBar, bottomBar, header, root, playButton, statusImage, 8);
                                    setContentView(root);
                                    this.listener = new StatusHandler(this);
                                    // Android 13 added a typed getParcelableExtra; older versions
                                    // use the untyped call and a cast.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        this.status = getIntent().getParcelableExtra("StatusSaverModel", StatusSaverModel.class);
                                    } else {
                                        this.status = (StatusSaverModel) getIntent().getParcelableExtra("StatusSaverModel");
                                    }
                                    // The model extra is required: if the intent lacks it, status
                                    // is null and this line throws.
                                    this.mediaUri = this.status.getUri();
                                    this.statusName = this.status.getName();
                                    // The image is loaded and the play button made visible only
                                    // when the model has a URI; a video without a URI still gets
                                    // the play click listener below.
                                    if (this.mediaUri != null) {
                                        com.bumptech.glide.Glide.with(this).load(this.status.getUri()).into(this.binding.statusImage);
                                        if (this.status.getIsVideo()) {
                                            this.binding.playButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (this.status.getIsVideo()) {
                                        this.binding.playButton.setOnClickListener(new ClickListener(this, 0));
                                    }
                                    // Posted to the main looper with a 3000 ms delay, once per
                                    // onCreate.
                                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(3, this), 3000L);
                                    String name = this.statusName;
                                    if (name != null) {
                                        String displayName;
                                        // Names longer than 25 characters are cut to their first
                                        // 25 and given "...", so a 30-character name becomes 28
                                        // characters, while a name of exactly 25 is shown whole.
                                        if (name.length() > 25) {
                                            displayName = this.statusName.substring(0, 25) + "...";
                                        } else {
                                            displayName = this.statusName;
                                        }
                                        this.binding.header.title.setText(displayName);
                                    }
                                    this.binding.header.backButton.setOnClickListener(new ClickListener(this, 1));
                                    this.binding.topBar.setOnClickListener(new ClickListener(this, 2));
                                    this.binding.container.setOnClickListener(new ClickListener(this, 3));
                                    this.binding.bottomBar.setOnClickListener(new ClickListener(this, 4));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        animateBarsIn();
    }

    /**
     * Makes both bars visible, shifts the header up and the bottom bar down by their own current
     * height, then animates both back to offset 0 over 300 ms with deceleration.
     */
    public final void animateBarsIn() {
        this.binding.header.container.setVisibility(View.VISIBLE);
        View headerContainer = this.binding.header.container;
        // The offset uses the height at this moment; a header 120 px tall starts at -120 and
        // slides to 0.
        headerContainer.setTranslationY(-headerContainer.getHeight());
        this.binding.header.container.animate().translationY(0.0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
        this.binding.bottomBar.setVisibility(View.VISIBLE);
        View bottomBar = this.binding.bottomBar;
        bottomBar.setTranslationY(bottomBar.getHeight());
        this.binding.bottomBar.animate().translationY(0.0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
    }
}

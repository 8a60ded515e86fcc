/*
 * Shows one item described by intent extras: its name, frequency and image, with a play button and
 * a close button. onCreate binds five required views and throws with the missing view's name if
 * any is absent. It then fills the views from the extras and gives the link and name to the play
 * button's listener.
 */
package com.belberex.app.live;

import com.belberex.app.R;
import actions.CloseListener;

import adapters.PlayClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import databinding.RadioBinding;

import androidx.viewbinding.ViewBindings;

public class RadioActivity extends BaseActivity {
    public RadioBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_radio, null, false);
        int missingId;
        bind: {
            // missingId is set before each lookup, so the exception after the block names the
            // first view that was not found.
            missingId = R.id.radio_close;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.radio_close);
            if (closeButton == null) {
                break bind;
            }
            missingId = R.id.radio_play;
            ImageView playButton = (ImageView) ViewBindings.findChildViewById(view, R.id.radio_play);
            if (playButton == null) {
                break bind;
            }
            missingId = R.id.radio_frequency;
            TextView frequencyText = (TextView) ViewBindings.findChildViewById(view, R.id.radio_frequency);
            if (frequencyText == null) {
                break bind;
            }
            missingId = R.id.radio_image;
            ImageView artwork = (ImageView) ViewBindings.findChildViewById(view, R.id.radio_image);
            if (artwork == null) {
                break bind;
            }
            missingId = R.id.radio_name;
            TextView nameText = (TextView) ViewBindings.findChildViewById(view, R.id.radio_name);
            if (nameText == null) {
                break bind;
            }
            // The cast happens only after all five lookups succeed, and it requires the layout's
            // root to be a LinearLayout.
            LinearLayout root = (LinearLayout) view;
            binding = new RadioBinding(root, closeButton, playButton, frequencyText, artwork, nameText);
            setContentView(root);

            // Any of these extras can be absent and come back null, and they are used as read,
            // without checks.
            String name = getIntent().getStringExtra("name");
            String image = getIntent().getStringExtra("image");
            String link = getIntent().getStringExtra("link");
            String frequency = getIntent().getStringExtra("frequency");

            // A null name or frequency shows as empty text. Glide loads the image asynchronously
            // and crops it to fill the view, so it appears after onCreate returns.
            binding.nameText.setText(name);
            binding.frequencyText.setText(frequency);
            ((RequestBuilder) Glide.with(this).load(image).centerCrop())
                    .into(binding.artwork);

            // The link and name are captured now, so the listener keeps these values even if the
            // activity's intent is replaced later.
            binding.playButton.setOnClickListener(new PlayClickListener(this, link, name, 2));
            binding.closeButton.setOnClickListener(new CloseListener(6, this));
            return;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

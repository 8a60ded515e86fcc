/*
 * Shows a theme picker with light, dark and system options. onCreate checks that all required
 * views exist, binds them into a LayoutBinding, and reads the "THEMEBG" string from the private
 * "MODE" preferences, defaulting to "system". It gives the matching option a highlight background
 * and attaches a ThemeClickListener to each option, with code 0 for light, 1 for dark and 2 for
 * system. Finally it sets the toolbar title to "Setting".
 */
package com.belberex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bindings.ViewTriple;

import layout.LayoutBinding;

import app.ui.BaseActivity;
import app.callbacks.ThemeClickListener;

import androidx.viewbinding.ViewBindings;

public class SettingActivity extends BaseActivity {
   /**
    * Built with kind 7: the constructor's firstView is the dark option, secondView the toolbar,
    * fifthView the light option and sixthView the system option.
    */
   public LayoutBinding binding;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        // The root is cast before any lookup, so a layout whose top element is not a LinearLayout
        // fails with ClassCastException instead of the missing-view message.
        LinearLayout root = (LinearLayout) rootView;
        // ID of the child view being looked up, reported if it is missing
        int missingId = R.id.dark_icon;
        // This view, and the other two checked the same way, only has to exist; none of them is
        // stored or passed into the binding.
        if (ViewBindings.findChildViewById(rootView, R.id.dark_icon) != null) {
            missingId = R.id.detail_text;
            if (ViewBindings.findChildViewById(rootView, R.id.detail_text) != null) {
                missingId = R.id.dark_option;
                LinearLayout darkOption = ViewBindings.findChildViewById(rootView, R.id.dark_option);
                if (darkOption != null) {
                    missingId = R.id.toolbar;
                    View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbarView != null) {
                        ViewTriple toolbar = ViewTriple.bindToolbar(toolbarView);
                        missingId = R.id.light_icon;
                        ImageView lightIcon = ViewBindings.findChildViewById(rootView, R.id.light_icon);
                        if (lightIcon != null) {
                            missingId = R.id.light_text;
                            TextView lightText = ViewBindings.findChildViewById(rootView, R.id.light_text);
                            if (lightText != null) {
                                missingId = R.id.light_option;
                                LinearLayout lightOption = ViewBindings.findChildViewById(rootView, R.id.light_option);
                                if (lightOption != null) {
                                    missingId = R.id.system_icon;
                                    if (ViewBindings.findChildViewById(rootView, R.id.system_icon) != null) {
                                        missingId = R.id.system_text;
                                        if (ViewBindings.findChildViewById(rootView, R.id.system_text) != null) {
                                            missingId = R.id.system_option;
                                            LinearLayout systemOption = ViewBindings.findChildViewById(rootView, R.id.system_option);
                                            if (systemOption != null) {
                                                // The order of the arguments decides the firstView
                                                // to sixthView mapping noted on the field; swapping
                                                // them would highlight the wrong option and attach
                                                // the wrong listeners.
                                                binding = new LayoutBinding(root, darkOption, toolbar, lightIcon, lightText,
                                                        lightOption, systemOption, 7);
                                                setContentView(root);

                                                SharedPreferences prefs = getSharedPreferences("MODE", Context.MODE_PRIVATE);
                                                String selectedTheme = prefs.getString("THEMEBG", "system");
                                                // Exactly one option is highlighted for "light",
                                                // "dark" or "system"; any other stored value leaves
                                                // all three without the highlight background.
                                                if (selectedTheme.equals("light")){

                                                    binding.lightModeLayout.setBackgroundResource(R.drawable.border_selected_item);
                                                } else if (selectedTheme.equals("dark")) {
                                                    binding.darkModeLayout.setBackgroundResource(R.drawable.border_selected_item);

                                                } else if (selectedTheme.equals("system")) {
                                                    binding.systemModeLayout.setBackgroundResource(R.drawable.border_selected_item);

                                                }
                                                binding.lightModeLayout.setOnClickListener(new ThemeClickListener(this,0));
                                                binding.darkModeLayout.setOnClickListener(new ThemeClickListener(this,1));
                                                binding.systemModeLayout.setOnClickListener(new ThemeClickListener(this,2));
                                                ((TextView) binding.toolbar.second).setText("Setting");
                                                // Every successful path ends here, before the throw
                                                // below.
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
        // Reached only when a lookup returned null; the ID is turned into its resource name for
        // the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

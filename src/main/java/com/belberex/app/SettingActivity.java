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
    * In this class firstView holds the dark option, secondView the toolbar, fifthView the light
    * option and sixthView the system option, as the casts below use them.
    */
   public LayoutBinding binding;
    public static final int DEFAULT_VALUE=0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = getLayoutInflater().inflate(2131558448, null, false);
        // The root is cast before any lookup, so a layout whose top element is not a LinearLayout
        // fails with ClassCastException instead of the missing-view message.
        LinearLayout root = (LinearLayout) rootView;
        // ID of the child view being looked up, reported if it is missing
        int missingId = 2131361962;
        // This view, and the other two checked the same way, only has to exist; none of them is
        // stored or passed into the binding.
        if ((ImageView) ViewBindings.findChildViewById(rootView, 2131361962) != null) {
            missingId = 2131361963;
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131361963) != null) {
                missingId = 2131361964;
                LinearLayout darkOption = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361964);
                if (darkOption != null) {
                    missingId = 2131362113;
                    View toolbarView = ViewBindings.findChildViewById(rootView, 2131362113);
                    if (toolbarView != null) {
                        ViewTriple toolbar = ViewTriple.bindToolbar(toolbarView);
                        missingId = 2131362153;
                        ImageView lightIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131362153);
                        if (lightIcon != null) {
                            missingId = 2131362154;
                            TextView lightText = (TextView) ViewBindings.findChildViewById(rootView, 2131362154);
                            if (lightText != null) {
                                missingId = 2131362155;
                                LinearLayout lightOption = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362155);
                                if (lightOption != null) {
                                    missingId = 2131362464;
                                    if ((ImageView) ViewBindings.findChildViewById(rootView, 2131362464) != null) {
                                        missingId = 2131362465;
                                        if ((TextView) ViewBindings.findChildViewById(rootView, 2131362465) != null) {
                                            missingId = 2131362466;
                                            LinearLayout systemOption = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362466);
                                            if (systemOption != null) {
                                                // The order of the arguments decides the firstView
                                                // to sixthView mapping noted on the field; swapping
                                                // them would highlight the wrong option and attach
                                                // the wrong listeners.
                                                binding = new LayoutBinding(root, darkOption, toolbar, lightIcon, lightText,
                                                        lightOption, systemOption, 7);
                                                setContentView(root);

                                                SharedPreferences sp = getSharedPreferences("MODE", Context.MODE_PRIVATE);
                                                sp.getInt("THEME", -1);
                                                String sb = sp.getString("THEMEBG", "system");
                                                // Exactly one option is highlighted for "light",
                                                // "dark" or "system"; any other stored value leaves
                                                // all three without the highlight background.
                                                if (sb.equals("light")){

                                                    ((LinearLayout) binding.fifthView).setBackgroundResource(2131231146);
                                                } else if (sb.equals("dark")) {
                                                    ((LinearLayout) binding.firstView).setBackgroundResource(2131231146);

                                                } else if (sb.equals("system")) {
                                                    ((LinearLayout) binding.sixthView).setBackgroundResource(2131231146);

                                                }
                                                ((LinearLayout) binding.fifthView).setOnClickListener(new ThemeClickListener(this,0));
                                                ((LinearLayout) binding.firstView).setOnClickListener(new ThemeClickListener(this,1));
                                                ((LinearLayout) binding.sixthView).setOnClickListener(new ThemeClickListener(this,2));
                                                ((TextView) ((ViewTriple) binding.secondView).second).setText("Setting");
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

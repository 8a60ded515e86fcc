/*
 * Applies the theme option the user picks on the settings screen, chosen by the mode given at
 * construction: 0 for light, 1 for dark, and any other value for following the system. Each branch
 * saves the choice in the private MODE preferences as a night-mode int under THEME and a label
 * under THEMEBG. It then marks the chosen option's layout with the selected border, clears the
 * other two, and switches AppCompat's default night mode.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.belberex.app.R;
import com.belberex.app.SettingActivity;

import androidx.core.content.ContextCompat;

public final class ThemeClickListener implements View.OnClickListener {

    private final SettingActivity activity;
    private final int mode;

    public ThemeClickListener(SettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {

        switch (mode) {

            case 0:
                SharedPreferences.Editor lightEditor = activity.getSharedPreferences("MODE", Context.MODE_PRIVATE).edit();
                lightEditor.putInt("THEME", AppCompatDelegate.MODE_NIGHT_NO);
                lightEditor.putString("THEMEBG", "light");
                // apply writes asynchronously, so the call returns before the values reach disk,
                // while reads in this process already see them.
                lightEditor.apply();

                activity.binding.lightModeLayout.setBackgroundResource(R.drawable.border_selected_item);
                ((View) activity.binding.darkModeLayout).setBackground(null);
                ((View) activity.binding.systemModeLayout).setBackground(null);
                // Only the light branch recolors its option's icon and text; the dark and system
                // branches leave both as they are.
                activity.binding.lightIcon.setImageTintList(ContextCompat.getColorStateList(activity, R.color.white));
                activity.binding.lightText.setTextColor(ContextCompat.getColorStateList(activity, R.color.white));

                // Setting the default night mode last lets AppCompat recreate running activities
                // with the new theme after the preference is stored.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;

            case 1:
                SharedPreferences.Editor darkEditor = activity.getSharedPreferences("MODE", Context.MODE_PRIVATE).edit();
                darkEditor.putInt("THEME", AppCompatDelegate.MODE_NIGHT_YES);
                darkEditor.putString("THEMEBG", "dark");
                darkEditor.apply();

                activity.binding.darkModeLayout.setBackgroundResource(R.drawable.border_selected_item);
                ((View) activity.binding.systemModeLayout).setBackground(null);
                ((View) activity.binding.lightModeLayout).setBackground(null);

                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;

            // Any mode other than 0 and 1 lands here and stores follow-system.
            default:
                SharedPreferences.Editor systemEditor = activity.getSharedPreferences("MODE", Context.MODE_PRIVATE).edit();
                systemEditor.putInt("THEME", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                systemEditor.putString("THEMEBG", "system");
                systemEditor.apply();

                activity.binding.systemModeLayout.setBackgroundResource(R.drawable.border_selected_item);
                ((View) activity.binding.darkModeLayout).setBackground(null);
                ((View) activity.binding.lightModeLayout).setBackground(null);

                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }
}

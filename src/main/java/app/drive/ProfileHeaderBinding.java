/*
 * Binding of the bottom navigation include as the profile screen uses it: the four other tabs
 * (Bongo series, Live, Home, Series) and the profile tab with its icon, marked as current.
 */
package app.drive;

import android.view.View;
import android.widget.ImageView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ProfileHeaderBinding {

    public final View root;
    public final View firstTab;
    public final View secondTab;
    public final View thirdTab;
    public final View fourthTab;
    public final View activeTab;
    public final ImageView activeTabIcon;

    public ProfileHeaderBinding(View root, View firstTab, View secondTab, View thirdTab, View fourthTab,
                                View activeTab, ImageView activeTabIcon) {
        this.root = root;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.fourthTab = fourthTab;
        this.activeTab = activeTab;
        this.activeTabIcon = activeTabIcon;
    }

    public static ProfileHeaderBinding bind(View view) {
        return new ProfileHeaderBinding(view,
                ViewBindings.findChildViewById(view, R.id.navBongo),
                ViewBindings.findChildViewById(view, R.id.navLive),
                ViewBindings.findChildViewById(view, R.id.navHome),
                ViewBindings.findChildViewById(view, R.id.navSeries),
                ViewBindings.findChildViewById(view, R.id.navProfile),
                ViewBindings.findChildViewById(view, R.id.navProfileIcon));
    }
}

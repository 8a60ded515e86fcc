/*
 * Binding of the bottom navigation include as the profile screen uses it: the four other tabs
 * (Bongo series, Live, Home, Series) and the profile tab with its icon, marked as current.
 */
package app.drive;

import android.view.View;
import android.widget.ImageView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ProfileNavBarBinding {

    public final View root;
    public final View bongoTab;
    public final View liveTab;
    public final View homeTab;
    public final View seriesTab;
    public final View profileTab;
    public final ImageView profileIcon;

    public ProfileNavBarBinding(View root, View bongoTab, View liveTab, View homeTab, View seriesTab,
                                View profileTab, ImageView profileIcon) {
        this.root = root;
        this.bongoTab = bongoTab;
        this.liveTab = liveTab;
        this.homeTab = homeTab;
        this.seriesTab = seriesTab;
        this.profileTab = profileTab;
        this.profileIcon = profileIcon;
    }

    public static ProfileNavBarBinding bind(View view) {
        return new ProfileNavBarBinding(view,
                ViewBindings.findChildViewById(view, R.id.navBongo),
                ViewBindings.findChildViewById(view, R.id.navLive),
                ViewBindings.findChildViewById(view, R.id.navHome),
                ViewBindings.findChildViewById(view, R.id.navSeries),
                ViewBindings.findChildViewById(view, R.id.navProfile),
                ViewBindings.findChildViewById(view, R.id.navProfileIcon));
    }
}

/*
 * Binding of the bottom navigation include as the profile screen uses it: the four other tabs
 * (Bongo series, Live, Home, Series) and the profile tab with its icon, marked as current.
 */
package app.drive;

import android.view.View;
import android.widget.ImageView;

import com.belberex.app.R;

import views.ViewBinder;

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
                ViewBinder.findChildViewById(view, R.id.navBongo),
                ViewBinder.findChildViewById(view, R.id.navLive),
                ViewBinder.findChildViewById(view, R.id.navHome),
                ViewBinder.findChildViewById(view, R.id.navSeries),
                ViewBinder.findChildViewById(view, R.id.navProfile),
                ViewBinder.findChildViewById(view, R.id.navProfileIcon));
    }
}

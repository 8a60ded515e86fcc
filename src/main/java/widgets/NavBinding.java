/*
 * Binding of the bottom navigation include as the Bongo series screen uses it: the four other tabs
 * (Series, Home, Live, Profile; see NavClickListener) and the Bongo tab with its icon, marked as
 * current.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class NavBinding {

    public final View root;
    public final View seriesTab;
    public final View homeTab;
    public final View liveTab;
    public final View profileTab;
    public final View bongoTab;
    public final ImageView bongoIcon;

    public NavBinding(View root, View seriesTab, View homeTab, View liveTab, View profileTab, View bongoTab,
                      ImageView bongoIcon) {
        this.root = root;
        this.seriesTab = seriesTab;
        this.homeTab = homeTab;
        this.liveTab = liveTab;
        this.profileTab = profileTab;
        this.bongoTab = bongoTab;
        this.bongoIcon = bongoIcon;
    }

    public static NavBinding bind(View view) {
        return new NavBinding(view,
                ViewBindings.findChildViewById(view, R.id.navSeries),
                ViewBindings.findChildViewById(view, R.id.navHome),
                ViewBindings.findChildViewById(view, R.id.navLive),
                ViewBindings.findChildViewById(view, R.id.navProfile),
                ViewBindings.findChildViewById(view, R.id.navBongo),
                ViewBindings.findChildViewById(view, R.id.navBongoIcon));
    }
}

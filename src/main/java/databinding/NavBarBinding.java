/*
 * View binding of the bottom navigation include (layout_nav_bar) that the home, Series, Bongo
 * series, Live and Profile screens share: the five tabs and their icons. Each screen marks its own
 * tab as current.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class NavBarBinding {

    public final View root;
    public final View homeTab;
    public final View seriesTab;
    public final View bongoTab;
    public final View liveTab;
    public final View profileTab;
    public final ImageView homeIcon;
    public final ImageView seriesIcon;
    public final ImageView bongoIcon;
    public final ImageView liveIcon;
    public final ImageView profileIcon;

    private NavBarBinding(View root) {
        this.root = root;
        this.homeTab = ViewBindings.findChildViewById(root, R.id.navHome);
        this.seriesTab = ViewBindings.findChildViewById(root, R.id.navSeries);
        this.bongoTab = ViewBindings.findChildViewById(root, R.id.navBongo);
        this.liveTab = ViewBindings.findChildViewById(root, R.id.navLive);
        this.profileTab = ViewBindings.findChildViewById(root, R.id.navProfile);
        this.homeIcon = ViewBindings.findChildViewById(root, R.id.navHomeIcon);
        this.seriesIcon = ViewBindings.findChildViewById(root, R.id.navSeriesIcon);
        this.bongoIcon = ViewBindings.findChildViewById(root, R.id.navBongoIcon);
        this.liveIcon = ViewBindings.findChildViewById(root, R.id.navLiveIcon);
        this.profileIcon = ViewBindings.findChildViewById(root, R.id.navProfileIcon);
    }

    public static NavBarBinding bind(View view) {
        return new NavBarBinding(view);
    }
}

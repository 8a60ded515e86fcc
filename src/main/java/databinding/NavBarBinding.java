/*
 * View binding of the home screen's bottom navigation include (0x7f0a0132): the Series, Bongo,
 * Live and Profile items, and the home item with its icon, which the home screen marks as current.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class NavBarBinding {

    public final View root;
    public final View sidebar;
    public final View channelItem;
    public final View settingItem;
    public final View clipItem;
    public final View homeItem;
    public final ImageView homeIcon;

    public NavBarBinding(View root, View sidebar, View channelItem, View settingItem, View clipItem,
                         View homeItem, ImageView homeIcon) {
        this.root = root;
        this.sidebar = sidebar;
        this.channelItem = channelItem;
        this.settingItem = settingItem;
        this.clipItem = clipItem;
        this.homeItem = homeItem;
        this.homeIcon = homeIcon;
    }

    public static NavBarBinding bind(View view) {
        return new NavBarBinding(view,
                ViewBindings.findChildViewById(view, R.id.navSeries),
                ViewBindings.findChildViewById(view, R.id.navBongo),
                ViewBindings.findChildViewById(view, R.id.navLive),
                ViewBindings.findChildViewById(view, R.id.navProfile),
                ViewBindings.findChildViewById(view, R.id.navHome),
                ViewBindings.findChildViewById(view, R.id.navHomeIcon));
    }
}

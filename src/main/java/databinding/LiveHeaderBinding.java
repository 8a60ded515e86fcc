/*
 * View binding of the Live screen's bottom navigation include: the Bongo, Home, Series and Profile
 * items, and the Live item with its icon, which the Live screen marks as current.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class LiveHeaderBinding {

    public final View root;
    public final View firstButton;
    public final View secondButton;
    public final View thirdButton;
    public final View fourthButton;
    public final View background;
    public final ImageView icon;

    public LiveHeaderBinding(View root, View firstButton, View secondButton, View thirdButton,
                             View fourthButton, View background, ImageView icon) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.background = background;
        this.icon = icon;
    }

    public static LiveHeaderBinding bind(View view) {
        return new LiveHeaderBinding(view,
                ViewBindings.findChildViewById(view, R.id.navBongo),
                ViewBindings.findChildViewById(view, R.id.navHome),
                ViewBindings.findChildViewById(view, R.id.navSeries),
                ViewBindings.findChildViewById(view, R.id.navProfile),
                ViewBindings.findChildViewById(view, R.id.navLive),
                ViewBindings.findChildViewById(view, R.id.navLiveIcon));
    }
}

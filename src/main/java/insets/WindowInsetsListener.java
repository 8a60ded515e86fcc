/*
 * Pads each screen for the system bars (moved from app.media.CallbackDispatcher kind 18).
 */
package insets;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.ui.BaseActivity;

import com.belberex.app.R;

/**
 * Pads a BaseActivity for the system bars. The ad container's top padding becomes the top inset,
 * and the bottom navigation's bottom margin becomes the bottom inset. Only when neither view is on
 * the screen does the view the listener is set on take all four insets as padding. The insets are
 * returned unconsumed.
 */
public final class WindowInsetsListener implements OnApplyWindowInsetsListener {

    public final int kind;
    public final Object target;

    public WindowInsetsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // target must be a BaseActivity whatever kind holds; any other object fails this cast.
        BaseActivity baseActivity = (BaseActivity)this.target;
        Insets insets = windowInsetsCompat.getInsets(519);
        boolean handled = false;
        View adContainer = baseActivity.findViewById(R.id.adContainerView);
        if (adContainer != null) {
            adContainer.setPadding(
                    adContainer.getPaddingLeft(),
                    insets.top, // push content below status bar
                    adContainer.getPaddingRight(),
                    adContainer.getPaddingBottom()
            );
            handled = true;
        }

        // Push bottom navigation above system navigation bar
        View bottomNav = baseActivity.findViewById(R.id.bottomNavigationView);
        if (bottomNav != null) {
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) bottomNav.getLayoutParams();
            // The margin is set, not added to, so repeated inset passes do not stack: a 48 px
            // navigation bar gives a 48 px margin each time.
            lp.bottomMargin = insets.bottom; // navigation bar height
            bottomNav.setLayoutParams(lp);
            handled = true;
        }

        if (!handled) {
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        }

        return windowInsetsCompat;
    }
}

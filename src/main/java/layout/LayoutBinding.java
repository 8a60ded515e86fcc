/*
 * View binding shared by the search screen (kind 6) and the settings screen (kind 7): the root and
 * six views in the order each screen passes them. The listeners of each screen read the views under
 * names of their own, which are set here by kind.
 */
package layout;

import android.widget.LinearLayout;

public final class LayoutBinding {

    public final LinearLayout root;
    public final Object firstView;
    public final Object secondView;
    public final Object thirdView;
    public final Object fourthView;
    public final Object fifthView;
    public final Object sixthView;
    public final int kind;

    // Search (kind 6): back button, results container, footer progress, results list, query field
    // and the shimmer ScrollView.
    public Object resultsLayout;
    public Object progressBar;
    public Object searchInput;
    public Object resultsScroll;

    // Settings (kind 7): the three options, and the light option's icon and text.
    public Object darkModeLayout;
    public Object themeIcon;
    public Object themeText;
    public Object lightModeLayout;
    public Object systemModeLayout;

    public LayoutBinding(LinearLayout root, Object firstView, Object secondView, Object thirdView,
                         Object fourthView, Object fifthView, Object sixthView, int kind) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.kind = kind;
        if (kind == 6) {
            resultsLayout = secondView;
            progressBar = thirdView;
            searchInput = fifthView;
            resultsScroll = sixthView;
        } else {
            darkModeLayout = firstView;
            themeIcon = thirdView;
            themeText = fourthView;
            lightModeLayout = fifthView;
            systemModeLayout = sixthView;
        }
    }
}

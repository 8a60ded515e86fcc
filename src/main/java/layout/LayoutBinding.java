/*
 * View binding shared by the search screen (kind 6) and the settings screen (kind 7): the root and
 * six views in the order each screen passes them, kept under the names of the screen they belong
 * to; the other screen's names stay null.
 */
package layout;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ViewTriple;

public final class LayoutBinding {

    public final LinearLayout root;
    public final int kind;

    // Search (kind 6): back button, results container, footer progress, results list, query field
    // and the shimmer ScrollView.
    public ImageView backButton;
    public LinearLayout resultsLayout;
    public ProgressBar progressBar;
    public RecyclerView resultList;
    public EditText searchInput;
    public ScrollView resultsScroll;

    // Settings (kind 7): the dark option, the toolbar, the light option's icon and text, the light
    // option and the system option.
    public LinearLayout darkModeLayout;
    public ViewTriple toolbar;
    public ImageView lightIcon;
    public TextView lightText;
    public LinearLayout lightModeLayout;
    public LinearLayout systemModeLayout;

    public LayoutBinding(LinearLayout root, Object firstView, Object secondView, Object thirdView,
                         Object fourthView, Object fifthView, Object sixthView, int kind) {
        this.root = root;
        this.kind = kind;
        if (kind == 6) {
            backButton = (ImageView) firstView;
            resultsLayout = (LinearLayout) secondView;
            progressBar = (ProgressBar) thirdView;
            resultList = (RecyclerView) fourthView;
            searchInput = (EditText) fifthView;
            resultsScroll = (ScrollView) sixthView;
        } else {
            darkModeLayout = (LinearLayout) firstView;
            toolbar = (ViewTriple) secondView;
            lightIcon = (ImageView) thirdView;
            lightText = (TextView) fourthView;
            lightModeLayout = (LinearLayout) fifthView;
            systemModeLayout = (LinearLayout) sixthView;
        }
    }
}

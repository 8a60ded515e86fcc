/*
 * View binding of the movie details screen (R.layout.activity_details).
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.R;

/**
 * Every view is looked up once, in the constructor, from the root of activity_details. The screen
 * then uses these fields instead of calling findViewById again.
 */
public final class DetailsBinding {

    /** The header: back, refresh and the menu icon that anchors the popup. */
    public static final class Header {
        public final ImageView backButton;
        public final ImageView refreshButton;
        public final ImageView menuButton;

        /**
         * The header searches the whole root rather than a header sub-view, so its three ids must
         * be unique in the entire layout.
         */
        Header(View root) {
            backButton = root.findViewById(R.id.detailsBack);
            refreshButton = root.findViewById(R.id.detailsRefresh);
            menuButton = root.findViewById(R.id.detailsMenu);
        }
    }

    /**
     * The root's type is LinearLayout, so the layout's top element must be one for the
     * constructor's argument to fit.
     */
    public final LinearLayout root;
    public final Header header;
    public final ImageView posterImage;
    public final TextView titleView;
    public final TextView categoryText;
    public final TextView dateText;
    public final TextView descriptionText;
    public final ImageView favoriteIcon;
    /**
     * The share, panel and loading views are typed as plain View. Any widget type works in the
     * layout, but only View methods can be called on them without a cast.
     */
    public final View facebookButton;
    public final View whatsappButton;
    public final View telegramButton;
    public final TextView totalText;
    public final View episodesLoading;
    public final View emptyView;
    public final RecyclerView episodeList;
    public final View playLayout;
    public final TextView playTitle;
    public final View closeButton;
    public final View downloadButton;
    public final View loadingView;
    public final View watchButton;

    /**
     * findViewById returns null for an id that is absent from the layout. The field then holds
     * null, and the failure only shows when it is used.
     */
    public DetailsBinding(LinearLayout root) {
        this.root = root;
        // The header is built from the same root as the other fields, so every field comes from
        // one view tree.
        header = new Header(root);
        posterImage = root.findViewById(R.id.detailsImage);
        titleView = root.findViewById(R.id.detailsTitle);
        categoryText = root.findViewById(R.id.detailsCategory);
        dateText = root.findViewById(R.id.detailsDate);
        descriptionText = root.findViewById(R.id.detailsDescription);
        favoriteIcon = root.findViewById(R.id.detailsFavorite);
        facebookButton = root.findViewById(R.id.detailsFacebook);
        whatsappButton = root.findViewById(R.id.detailsWhatsapp);
        telegramButton = root.findViewById(R.id.detailsTelegram);
        totalText = root.findViewById(R.id.detailsTotal);
        episodesLoading = root.findViewById(R.id.detailsEpisodesLoading);
        emptyView = root.findViewById(R.id.detailsEmpty);
        episodeList = root.findViewById(R.id.detailsEpisodes);
        playLayout = root.findViewById(R.id.detailsPlayLayout);
        playTitle = root.findViewById(R.id.detailsPlayTitle);
        closeButton = root.findViewById(R.id.detailsClose);
        downloadButton = root.findViewById(R.id.detailsDownload);
        loadingView = root.findViewById(R.id.detailsLoading);
        watchButton = root.findViewById(R.id.detailsWatch);
    }
}

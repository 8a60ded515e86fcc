/*
 * One click handler shared by several lists and a dialog: type picks the behaviour, and owner and
 * payload are cast to match it. Types 1 and 3 open detail screens for a Bongo or series item. Type
 * 2 either prepares episode playback inside the current details screen or sends the user to
 * payment. Type 0 closes a tutorial dialog after storing a flag, and any other type opens a
 * favourite movie's details. If owner or payload does not match the chosen case, the cast throws
 * ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import helpers.AppUtils;
import com.belberex.app.DetailsActivity;
import com.belberex.app.bongoseries.BongoDetailsActivity;
import com.belberex.app.models.BongoResponse;
import com.belberex.app.models.EpisodeResponse;
import com.belberex.app.models.MovieResponse;
import com.belberex.app.models.SeriesResponse;
import com.belberex.app.series.SeriesReadyActivity;
import com.belberex.app.user.UserPaymentActivity;

import adapters.BongoAdapter;
import adapters.EpisodeAdapter;
import adapters.SeriesAdapter;

import androidx.appcompat.app.AppCompatDialog;

import connection.ConnectionHelper;

import storage.FavoriteAdapter;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, and it must agree with the runtime classes of owner and payload,
     * since each case casts both without checking.
     */
    public final int type;
    public final Object owner;
    public final Object payload;

    public ItemClickListener(Object owner, int type, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                DetailsActivity host = (DetailsActivity) owner;
                AppCompatDialog dialog = (AppCompatDialog) payload;
                
                AppUtils.saveSession(host, "tutorial", "true");
                dialog.dismiss();
                break;
            }
            
            case 1: {
                BongoAdapter host = (BongoAdapter) owner;
                BongoResponse.BongoModel data = (BongoResponse.BongoModel) payload;
                Activity activity = host.activity;

                // The intent is built only when AppUtils.isConnected(activity) returns true; otherwise the
                // no-connection helper is shown and nothing is launched.
                if (AppUtils.isConnected(activity)) {
                    Intent intent = new Intent(activity, BongoDetailsActivity.class);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("image", data.getImage());
                    intent.putExtra("date", data.getDate());
                    activity.startActivity(intent);
                } else {
                    ConnectionHelper.showNoConnection(activity);
                }
                break;
            }
            
            case 2: {
                EpisodeAdapter host = (EpisodeAdapter) owner;
                EpisodeResponse.EpisodeModel data = (EpisodeResponse.EpisodeModel) payload;
                DetailsActivity activity = host.activity;

                // Playback is prepared only when the stored "status" equals "status1"; any
                // mismatch routes to the payment screen instead.
                String status1 = AppUtils.readSession(activity, "status1");
                String status = AppUtils.readSession(activity, "status");

                if (AppUtils.isConnected(activity)) {
                    if (status.equals(status1)) {
                        DetailsActivity detail = host.detailsActivity;
                        // Without a details screen to fill in, the click does nothing.
                        if (detail == null) {
                            break;
                        }

                        // Turns a Drive share link into a direct download link; any other link is
                        // used as it is.
                        String link = data.getLink();
                        if (!link.contains("uc?export=") && link.split("/").length > 5) {
                            String baseUrl = "https://drive.google.com/uc?export=download&id=";
                            String[] parts = link.split("/");
                            String fileId = parts[5];
                            link = baseUrl + fileId;
                        }

                        detail.binding.playTitle.setText(data.getTitle());
                        detail.binding.playLayout.setVisibility(View.VISIBLE);

                        // Type 7 reaches the default branch of DetailsActionListener, which hides
                        // playLayout again.
                        detail.binding.closeButton.setOnClickListener(new DetailsActionListener(detail, 7));

                        // Both buttons share the resolved link: MovieLinkClickListener type 0
                        // starts the download flow and type 1 opens the player.
                        detail.binding.downloadButton.setVisibility(View.VISIBLE);
                        detail.binding.loadingView.setVisibility(View.GONE);
                        detail.binding.downloadButton.setOnClickListener(new MovieLinkClickListener(detail, link, 0));
                        detail.binding.watchButton.setOnClickListener(new MovieLinkClickListener(detail, link, 1));
                        
                    } else {
                        Intent intent = new Intent(activity, UserPaymentActivity.class);
                        String phone = AppUtils.readSession(activity, "phone");
                        intent.putExtra("userPhone", phone);
                        intent.putExtra("activity", "movie");
                        intent.putExtra("page", "detail");

                        // Payment is started only when a phone number is stored; without one the
                        // click has no visible effect.
                        if (phone != null) {
                            host.context.startActivity(intent);
                        }
                    }
                } else {
                    ConnectionHelper.showNoConnection(activity);
                }
                break;
            }
            
            case 3: {
                SeriesAdapter host = (SeriesAdapter) owner;
                SeriesResponse.SeriesModel data = (SeriesResponse.SeriesModel) payload;
                Activity activity = host.activity;

                if (AppUtils.isConnected(activity)) {
                    Intent intent = new Intent(activity, SeriesReadyActivity.class);
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("link", data.getLink());
                    intent.putExtra("image", data.getImage());
                    activity.startActivity(intent);
                } else {
                    ConnectionHelper.showNoConnection(activity);
                }
                break;
            }
            
            default: {
                FavoriteAdapter host = (FavoriteAdapter) owner;
                MovieResponse.MovieModel data = (MovieResponse.MovieModel) payload;
                Activity activity = host.activity;

                String status1 = AppUtils.readSession(activity, "status1");
                String status = AppUtils.readSession(activity, "status");


                Intent intent = new Intent(activity, DetailsActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("title", data.getTitle());
                intent.putExtra("category", data.getCategory());
                intent.putExtra("imgUri", data.getImage());
                intent.putExtra("movieDetail", data.getDescription());
                intent.putExtra("date", data.getDate());
                // The "favorite" page extra lets the details screen's back action return to
                // FavoriteActivity.
                intent.putExtra("page", "favorite");
                activity.startActivity(intent);

                // After details is launched, the adapter's host activity is finished so the
                // favourites list is not left underneath.
                host.favoriteActivity.finish();
                break;
            }
        }
    }
}

/*
 * Fills the details screen's episode list from an API response and updates its loading, empty and
 * total views.
 */
package app.ui;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.AppUtils;
import com.belberex.app.DetailsActivity;
import com.belberex.app.models.EpisodeResponse;

import java.util.Iterator;
import java.util.List;

public final class EpisodeLoadCallback implements Callback<EpisodeResponse> {

    public final DetailsActivity activity;

    public EpisodeLoadCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<EpisodeResponse> call, Response<EpisodeResponse> response) {
        // Every answer ends the loading spinner; only a successful response with a non-null body
        // changes the list.
        activity.binding.episodesLoading.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            EpisodeResponse body = response.body();
            if (body != null) {
                List<EpisodeResponse.EpisodeModel> list = body.getEpisodeData();

                DetailsActivity host = activity;
                // Clearing first replaces, rather than appends to, episodes from an earlier load,
                // including when the new list is empty.
                host.episodes.clear();

                if (list != null && !list.isEmpty()) {
                    Iterator<EpisodeResponse.EpisodeModel> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        EpisodeResponse.EpisodeModel episode = iterator.next();
                        host.episodes.add(episode);
                        // The total is read from the adapter's items on every pass, so the label
                        // ends with the count after the last add.
                        int total = host.episodeAdapter.items.size();
                        host.binding.totalText.setText("Total: " + total);
                    }

                    // The adapter is notified once after all adds rather than once per item.
                    host.episodeAdapter.notifyDataSetChanged();
                } else {
                    // An empty or null list shows the empty view.
                    host.binding.emptyView.setVisibility(View.VISIBLE);
                    host.episodeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<EpisodeResponse> call, Throwable error) {
        activity.binding.episodesLoading.setVisibility(View.GONE);
        AppUtils.showToast(activity, "Something went wrong");
    }
}

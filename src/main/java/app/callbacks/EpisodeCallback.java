/*
 * Retrofit callback that fills the details screen's episode list from a response, switches the
 * loading and empty views, and refreshes the adapter. A failed request, an unsuccessful response
 * or a null body leaves the list, the loading view and the adapter unchanged.
 */
package app.callbacks;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.belberex.app.DetailsActivity;
import com.belberex.app.models.EpisodeResponse;

import java.util.List;

public final class EpisodeCallback implements Callback<EpisodeResponse> {

    public final DetailsActivity activity;

    public EpisodeCallback(DetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<EpisodeResponse> call, Response<EpisodeResponse> response) {
        if (response.isSuccessful()) {
            EpisodeResponse body = response.body();
            if (body != null) {
                List<EpisodeResponse.EpisodeModel> episodeData = body.getEpisodeData();
                // The list is cleared before the empty check, so a null or empty episode list also
                // removes the episodes shown before.
                this.activity.episodes.clear();
                if (episodeData == null || episodeData.isEmpty()) {
                    this.activity.binding.episodesLoading.setVisibility(View.GONE);
                    this.activity.binding.emptyView.setVisibility(View.VISIBLE);
                    this.activity.episodeAdapter.notifyDataSetChanged();
                    return;
                }
                for (EpisodeResponse.EpisodeModel episodeModel : episodeData) {
                    this.activity.episodes.add(episodeModel);
                    // The label uses the size of the adapter's items, not of episodes. It is
                    // rewritten after each added episode, so the last write holds the final count.
                    int size = this.activity.episodeAdapter.items.size();
                    this.activity.binding.totalText.setText("Total: " + size);
                }
                this.activity.binding.episodesLoading.setVisibility(View.GONE);
                this.activity.episodeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Call<EpisodeResponse> call, Throwable t) {
    }
}

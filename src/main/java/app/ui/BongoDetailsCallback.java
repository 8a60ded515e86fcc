/*
 * Fills the episode screen from an episode-list response. A successful response with a body
 * replaces activity.items with the returned episodes, updates the total label and refreshes the
 * adapter. Error responses, a null body and network failures only show a toast and leave the list
 * as it was.
 */
package app.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.widget.TextView;

import helpers.AppUtils;
import com.belberex.app.bongoseries.BongoDetailsActivity;
import com.belberex.app.models.BongoEpisodeResponse;

import java.util.List;

public final class BongoDetailsCallback implements Callback<BongoEpisodeResponse> {
    public final BongoDetailsActivity activity;

    public BongoDetailsCallback(BongoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<BongoEpisodeResponse> call, Response<BongoEpisodeResponse> response) {
        // An HTTP error status returns before items is cleared, so the previously shown episodes
        // stay.
        if (!response.isSuccessful()) {
            AppUtils.showToast(this.activity, "Something went wrong");
            return;
        }
        BongoEpisodeResponse body = response.body();
        if (body == null) {
            AppUtils.showToast(this.activity, "Something went wrong");
            return;
        }
        List<BongoEpisodeResponse.BongoEpisodeModel> episodedata = body.getEpisodeData();
        // Cleared before the empty check, so missing or empty episode data leaves items empty.
        this.activity.items.clear();
        if (episodedata == null || episodedata.isEmpty()) {
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        // The label is rewritten after each add from adapter.items; with three episodes it is set
        // three times, ending with the adapter's count at that point.
        for (BongoEpisodeResponse.BongoEpisodeModel episode : episodedata) {
            this.activity.items.add(episode);
            ((TextView) this.activity.binding.contentView).setText("Total: " + this.activity.adapter.items.size());
        }
        // Runs once after the loop rather than per episode.
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(Call<BongoEpisodeResponse> call, Throwable t) {
        AppUtils.showToast(this.activity, "Something went wrong ");
    }
}

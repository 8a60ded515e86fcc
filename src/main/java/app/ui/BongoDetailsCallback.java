package app.ui;

import A6.W_2;
import A6.e_2;
import A6.h_2;

import android.widget.TextView;

import com.bumptech.glide.f;
import com.belberex.app.bongoseries.BongoDetailsActivity;
import com.belberex.app.models.BongoEpisodeResponse;

import java.util.List;

public final class BongoDetailsCallback implements h_2 {
    public final BongoDetailsActivity activity;

    public BongoDetailsCallback(BongoDetailsActivity bongoDetailsActivity) {
        this.activity = bongoDetailsActivity;
    }

    @Override
    public final void l(e_2 call, W_2 response) {
        // An unsuccessful response and an empty body both end with the same toast and leave items
        // untouched.
        if (!response.a.z) {
            f.u(this.activity, "Something went wrong");
            return;
        }
        BongoEpisodeResponse BongoEpisodeResponse = (BongoEpisodeResponse) response.b;
        if (BongoEpisodeResponse == null) {
            f.u(this.activity, "Something went wrong");
            return;
        }
        List<BongoEpisodeResponse.BongoEpisodeModel> episodedata = BongoEpisodeResponse.geEpisodedata();
        // Cleared before the empty check, so missing or empty episode data leaves items empty and
        // the adapter is not notified.
        this.activity.items.clear();
        if (episodedata == null || episodedata.isEmpty()) {
            return;
        }
        for (BongoEpisodeResponse.BongoEpisodeModel BongoEpisodeModel : episodedata) {
            this.activity.items.add(BongoEpisodeModel);
            ((TextView) this.activity.binding.contentView).setText("Total: " + this.activity.adapter.list.size());
        }
        this.activity.adapter.c();
    }

    @Override
    public final void y(e_2 call, Throwable th) {
        f.u(this.activity, "Something went wrong ");
    }
}

/*
 * The episodes of one Bongo series: title and date. Tapping an episode plays it: its link is the
 * YouTube video id that BongoSeriesPlayActivity reads as "url".
 */
package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.R;
import com.belberex.app.bongoseries.BongoDetailsActivity;
import com.belberex.app.bongoseries.BongoSeriesPlayActivity;
import com.belberex.app.models.BongoEpisodeResponse;

import java.util.ArrayList;

public final class BongoDetailsAdapter extends RecyclerView.Adapter<BongoDetailsAdapter.ViewHolder> {

    /**
     * The caller sets this before binding. It is both the Context of the Intent and the screen
     * that starts the player.
     */
    public BongoDetailsActivity activity;
    public ArrayList<BongoEpisodeResponse.BongoEpisodeModel> items;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bongo_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BongoEpisodeResponse.BongoEpisodeModel model = items.get(position);
        holder.title.setText(model.getTitle());
        holder.date.setText(model.getDate());
        // The lambda captures this bind's model. Binding a recycled row replaces its listener, so
        // a tap always plays the episode the row currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, BongoSeriesPlayActivity.class);
            // The link is passed exactly as the model holds it; nothing here checks it before the
            // player starts.
            intent.putExtra("url", model.getLink());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // The count is the size of whatever list is in items. If the caller replaces or changes
        // that list, it must also tell the adapter for the rows to match.
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final TextView date;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.episodeItemTitle);
            date = view.findViewById(R.id.episodeItemDate);
        }
    }
}

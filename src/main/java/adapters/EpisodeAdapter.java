/*
 * Rows of a movie's episode list on the details screen. Tapping a row opens the play panel or
 * payment (ItemClickListener type 2).
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemClickListener;

import com.belberex.app.DetailsActivity;
import com.belberex.app.R;
import com.belberex.app.models.EpisodeResponse;

import java.util.List;

public final class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.Holder> {

    public DetailsActivity activity;
    public DetailsActivity detailsActivity;
    /**
     * Inflation uses this context, so it must be set before the first row is created.
     */
    public Context context;
    /**
     * Declared as a List, so any List implementation works; getItemCount and onBindViewHolder read
     * it without a null check.
     */
    public List<EpisodeResponse.EpisodeModel> items;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EpisodeResponse.EpisodeModel episode = items.get(position);
        holder.title.setText(episode.getTitle());
        // The listener receives the adapter itself and this row's episode. A new one is made per
        // bind, so recycled rows act on their current episode.
        holder.itemView.setOnClickListener(new ItemClickListener(this, 2, episode));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        public final TextView title;

        /**
         * The title view is looked up once per created row.
         */
        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.episodeTitle);
        }
    }
}

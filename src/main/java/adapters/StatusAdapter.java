/*
 * The status list's grid: each file's preview, name, date and, for a video, its duration. Tapping
 * an item opens it in the viewer.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.R;
import com.belberex.app.models.StatusSaverModel;
import com.belberex.app.statusaver.StatusActivity;
import com.bumptech.glide.Glide;

import handlers.StatusHandler;

import java.util.ArrayList;

public final class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusHolder> {

    /**
     * All three fields are public and set by the caller before the grid is shown. items feeds the
     * count and the binds, and handler performs the open on tap.
     */
    public ArrayList<StatusSaverModel> items;
    public StatusActivity activity;
    public StatusHandler handler;

    /** Redraws the grid after the list changed. */
    public void refresh() {
        // This rebinds every row with no per-item change events. It covers both an in-place change
        // of items and a newly assigned list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusHolder holder, int position) {
        StatusSaverModel status = items.get(position);
        holder.name.setText(status.getName());
        holder.date.setText(status.getLastModified());
        // The text is set on every bind, and then hidden when the file is not a video. Rows are
        // recycled, so a row that last showed a video would otherwise keep its duration and its
        // visibility.
        holder.duration.setText(status.getDuration());
        holder.duration.setVisibility(status.getIsVideo() ? View.VISIBLE : View.GONE);
        // Glide loads the preview from the file's Uri and is tied to the activity.
        Glide.with(activity).load(status.getUri()).into(holder.preview);
        // The captured status is the one bound now, so a recycled cell opens its current file.
        holder.itemView.setOnClickListener(v -> handler.open(status));
    }

    public static final class StatusHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final TextView name;
        public final TextView date;
        public final TextView duration;

        public StatusHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.statusPreview);
            name = itemView.findViewById(R.id.statusName);
            date = itemView.findViewById(R.id.statusDate);
            duration = itemView.findViewById(R.id.statusDuration);
        }
    }
}

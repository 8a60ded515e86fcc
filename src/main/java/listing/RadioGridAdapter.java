/*
 * The stations of the Live screen's grid: artwork, name and frequency. Tapping one opens it in
 * RadioActivity.
 */
package listing;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.R;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.live.RadioActivity;
import com.belberex.app.models.CategoryResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * There is no constructor: activity and items are public and set from outside, and both must be
 * set before the list first asks for a count or a row.
 */
public final class RadioGridAdapter extends RecyclerView.Adapter<RadioGridAdapter.ViewHolder> {

    public LiveActivity activity;
    public ArrayList<CategoryResponse.StationModel> items;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params while leaving
        // RecyclerView to add it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_station, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryResponse.StationModel model = items.get(position);
        holder.name.setText(model.getName());
        holder.frequency.setText(model.getFrequency());
        // Glide is tied to the activity, so loads follow that screen's lifecycle; the image loads
        // again into the recycled view on each bind.
        Glide.with(activity).load(model.getImage()).into(holder.image);
        // A new listener on each bind replaces the one from the row's previous item, so a tap
        // opens the station shown now.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, RadioActivity.class);
            intent.putExtra("name", model.getName());
            intent.putExtra("image", model.getImage());
            intent.putExtra("link", model.getLink());
            intent.putExtra("frequency", model.getFrequency());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list live, so a change to items shows only after a notify call.
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView name;
        public final TextView frequency;

        /**
         * Looks up the three views once per holder so binds reuse them.
         */
        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.liveStationImage);
            name = view.findViewById(R.id.liveStationName);
            frequency = view.findViewById(R.id.liveStationFrequency);
        }
    }
}

/*
 * The rows of the series list: poster and title. Tapping a row opens the series through
 * ItemClickListener type 3.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemClickListener;

import com.belberex.app.R;
import com.belberex.app.models.SeriesResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.ViewHolder> {

    /**
     * The caller sets this before binding; Glide.with uses it to load posters.
     */
    public Activity activity;
    public ArrayList<SeriesResponse.SeriesModel> items;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row takes its layout params from the parent and is not attached here, because
        // RecyclerView adds it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SeriesResponse.SeriesModel model = items.get(position);
        holder.title.setText(model.getTitle());
        Glide.with(activity).load(model.getImage()).into(holder.image);
        // The listener gets the adapter and the model of this bind. Rebinding replaces it, so a
        // reused row opens the series it currently shows.
        holder.itemView.setOnClickListener(new ItemClickListener(this, 3, model));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The poster and title views are found once per created row rather than on every bind.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.seriesItemImage);
            title = view.findViewById(R.id.seriesItemTitle);
        }
    }
}

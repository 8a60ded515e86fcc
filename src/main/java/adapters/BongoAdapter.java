/*
 * The rows of the Bongo series list: poster, title and date. Tapping a row opens the series'
 * episodes through ItemClickListener type 1.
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
import com.belberex.app.models.BongoResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class BongoAdapter extends RecyclerView.Adapter<BongoAdapter.ViewHolder> {

    /**
     * Both fields are public and there is no constructor, so the caller must set activity and
     * items before the list is attached. getItemCount and onBindViewHolder read items directly,
     * and Glide.with uses activity.
     */
    public Activity activity;
    public ArrayList<BongoResponse.BongoModel> items;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent so it takes the parent's layout params, and with
        // attachToRoot false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bongo_series, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BongoResponse.BongoModel model = items.get(position);
        holder.title.setText(model.getTitle());
        holder.date.setText(model.getDate());
        Glide.with(activity).load(model.getImage()).into(holder.image);
        // A new listener is made on every bind, so a recycled row opens the series it shows now
        // and not the one it held before.
        holder.itemView.setOnClickListener(new ItemClickListener(this, 1, model));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The three views are looked up once, when a row is created, so each bind only sets their
     * content.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView title;
        public final TextView date;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.bongoItemImage);
            title = view.findViewById(R.id.bongoItemTitle);
            date = view.findViewById(R.id.bongoItemDate);
        }
    }
}

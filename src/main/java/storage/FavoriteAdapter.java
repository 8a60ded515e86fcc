/*
 * Rows of the favourites list: the poster, title and category of each saved movie. Tapping a row
 * opens the movie's details (ItemClickListener, default type) and closes the list.
 */
package storage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemClickListener;

import com.bumptech.glide.Glide;
import com.belberex.app.R;
import com.belberex.app.favorite.FavoriteActivity;
import com.belberex.app.models.MovieResponse;

import java.util.ArrayList;

/**
 * Fills recycled item_favorite rows from the public items list: onCreateViewHolder inflates a row,
 * Holder finds its three views once, and onBindViewHolder writes one movie into them and attaches
 * an ItemClickListener built with 4 and that model. The public fields are set from outside, and
 * activity and items must be assigned before the list first lays out.
 */
public final class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.Holder> {

    public Activity activity;
    public FavoriteActivity favoriteActivity;
    /**
     * Read on every bind and count; changes show only after the adapter is notified.
     */
    public ArrayList<MovieResponse.MovieModel> items;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MovieResponse.MovieModel model = items.get(position);
        holder.title.setText(model.getTitle());
        holder.category.setText(model.getCategory());
        // Glide.with(activity) ties the image request to that activity's lifecycle.
        Glide.with(activity).load(model.getImage()).into(holder.image);
        // Set again on each bind, so a recycled row never keeps the previous movie's click.
        holder.itemView.setOnClickListener(new ItemClickListener(this, 4, model));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView title;
        public final TextView category;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.favoriteImage);
            title = view.findViewById(R.id.favoriteTitle);
            category = view.findViewById(R.id.favoriteCategory);
        }
    }
}

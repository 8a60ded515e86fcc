/*
 * The movie cards of the home list and the search results: poster and title. A tap opens the
 * movie's details with the extras the details screen reads, "page" = "main" so that its back
 * action returns to the home screen.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.DetailsActivity;
import com.belberex.app.R;
import com.belberex.app.models.MovieResponse;
import com.bumptech.glide.Glide;
import helpers.AppUtils;

import connection.ConnectionHelper;

import java.util.ArrayList;

public final class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.Holder> {

    /**
     * Both fields are fixed in the constructor. The list is kept by reference, not copied, so
     * changes the caller makes to it appear after a notify call.
     */
    public final Activity activity;
    public final ArrayList<MovieResponse.MovieModel> items;

    public ContentAdapter(Activity activity, ArrayList<MovieResponse.MovieModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated from the activity's context, with attachToRoot false because
        // RecyclerView attaches it.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_home_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MovieResponse.MovieModel movie = items.get(position);
        holder.title.setText(movie.getTitle());
        Glide.with(activity).load(movie.getImage()).into(holder.image);
        holder.itemView.setOnClickListener(view -> {
            // Connectivity is checked at tap time, not at bind time. With no connection a message
            // is shown and no screen starts.
            if (!AppUtils.isConnected(activity)) {
                ConnectionHelper.showNoConnection(activity);
                return;
            }
            Intent intent = new Intent(activity, DetailsActivity.class);
            // These keys must match the ones DetailsActivity reads; renaming a key here without
            // the same change there leaves that extra unread.
            intent.putExtra("id", movie.getId());
            intent.putExtra("title", movie.getTitle());
            intent.putExtra("category", movie.getCategory());
            intent.putExtra("imgUri", movie.getImage());
            intent.putExtra("movieDetail", movie.getDescription());
            intent.putExtra("date", movie.getDate());
            intent.putExtra("page", "main");
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder's fields are package-private; only this adapter reads them.
     */
    public static final class Holder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.homeMovieImage);
            title = view.findViewById(R.id.homeMovieTitle);
        }
    }
}

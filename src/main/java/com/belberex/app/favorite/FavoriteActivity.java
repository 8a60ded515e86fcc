/*
 * Shows the saved favorites in a one-column grid, read once from the local favorite table when the
 * screen is created. onCreate checks the required views, then reads every row, highest id first,
 * into MovieModel objects. That list goes to a FavoriteAdapter, which also gets this activity in
 * two fields. If no rows are found, the empty-state view is made visible.
 */
package com.belberex.app.favorite;

import com.belberex.app.R;
import databinding.HeaderBinding;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helpers.AppUtils;
import com.belberex.app.models.MovieResponse;

import app.ui.BaseActivity;

import widgets.EmptyViewBinding;

import java.util.ArrayList;

import storage.FavoriteAdapter;
import storage.FavoriteDbHelper;

import androidx.viewbinding.ViewBindings;

import bindings.ScreenBinding;

public class FavoriteActivity extends BaseActivity {
    public ScreenBinding binding;
    /**
     * Replaced in onCreate by the list read from the database; the adapter gets that new list, not
     * this starting one.
     */
    public ArrayList<MovieResponse.MovieModel> favorites = new ArrayList<>();
    public GridLayoutManager layoutManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_favorite, null, false);
        // Each required child view is looked up in turn; a missing one ends in the exception below.
        int missingId = R.id.header;
        // The checks run in this order: header, empty_view, recyclerView. missingId is set before
        // each lookup.
        View toolbarView = ViewBindings.findChildViewById(view, R.id.header);
        if (toolbarView != null) {
            HeaderBinding toolbarBinding = HeaderBinding.bind(toolbarView);
            LinearLayout root = (LinearLayout) view;
            missingId = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(view, R.id.empty_view);
            if (emptyView != null) {
                EmptyViewBinding emptyBinding = EmptyViewBinding.bind(emptyView);
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    // The binding keeps the header, the empty-state view and the list in that
                    // order, which the casts below rely on.
                    binding = new ScreenBinding(root, toolbarBinding, emptyBinding, recyclerView, 25);
                    setContentView(root);

                    AppUtils.drawBehindSystemBars(this);

                    FavoriteDbHelper dbHelper = new FavoriteDbHelper(this);
                    ArrayList<MovieResponse.MovieModel> list = new ArrayList<>();
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    // This reads all columns and all rows, with no filter or grouping. "id DESC"
                    // puts higher ids first, so rows with ids 1, 3 and 2 come back as 3, 2, 1.
                    Cursor cursor = db.query(
                            "favorite",
                            null,
                            null,
                            null,
                            null,
                            null,
                            "id DESC"
                    );

                    // moveToFirst returns false when there are no rows, so the loop only runs when
                    // there is at least one row. The do-while reads a row before moving on.
                    if (cursor.moveToFirst()) {
                        do {
                            MovieResponse.MovieModel model = new MovieResponse.MovieModel();
                            // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                            // missing. The model's id comes from the movie_id column, not from the
                            // id column used for sorting.
                            model.setId(cursor.getString(cursor.getColumnIndexOrThrow("movie_id")));
                            model.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                            model.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));
                            model.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                            model.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                            model.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                            list.add(model);
                        } while (cursor.moveToNext());
                    }
                    // The cursor and database are closed only after every row has been copied into
                    // models.
                    cursor.close();
                    db.close();

                    this.favorites = list;

                    // The empty view is only made visible here and never hidden, so with rows
                    // present its visibility is whatever the layout sets.
                    if (favorites.isEmpty()) {
                        ((EmptyViewBinding) binding.second).root.setVisibility(View.VISIBLE);
                    }

                    // A span count of 1 makes the grid a single column, laid out like a vertical
                    // list.
                    layoutManager = new GridLayoutManager(this, 1);
                    FavoriteAdapter adapter = new FavoriteAdapter();
                    adapter.activity = this;
                    // Both adapter fields point to this same activity.
                    adapter.favoriteActivity = this;
                    adapter.items = favorites;
                    ((RecyclerView) binding.third).setAdapter(adapter);
                    ((RecyclerView) binding.third).setLayoutManager(layoutManager);

                    ((HeaderBinding) binding.first).title.setText("Favorite");
                    ((HeaderBinding) binding.first).backButton.setOnClickListener(v -> finish());
                    return;
                }
            }
        }
        // missingId names the first required view that was not found.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}

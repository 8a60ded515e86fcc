/*
 * Single click handler for the details screen, where the action code picks the behavior: toggling
 * the movie in the local favorites table, going back, showing the about popup, opening external
 * links, or hiding the play layout. Every branch reads its state from the DetailsActivity it
 * holds, such as the movie fields, the database helper and the view binding. The favorite branch
 * opens and closes a database for each query or write, and the icon changes only when that write
 * reports a row.
 */
package app.callbacks;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import com.belberex.app.DetailsActivity;
import com.belberex.app.MainActivity;
import com.belberex.app.R;
import com.belberex.app.favorite.FavoriteActivity;
import com.belberex.app.models.MovieResponse;
import helpers.AppUtils;

public final class DetailsClickListener implements View.OnClickListener {

    /**
     * 0 toggles the favorite, 1 goes back, 2 shows the menu, 3 to 5 open links, and any other
     * value hides the play layout.
     */
    public final int action;
    public final DetailsActivity activity;

    public DetailsClickListener(DetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Toggles the movie in the favorites table.
                SQLiteOpenHelper readHelper = this.activity.favoriteDbHelper;
                String[] queryArgs = {this.activity.movieId};
                SQLiteDatabase readableDatabase = readHelper.getReadableDatabase();
                // The favorite state comes only from the row count, so several rows with the same
                // movie_id still count as one favorite, and the delete below removes all of them.
                Cursor cursor = readableDatabase.rawQuery("SELECT * FROM favorite WHERE movie_id = ?", queryArgs);
                boolean isFavorite = cursor.getCount() > 0;
                cursor.close();
                // The read connection is closed before a write connection is opened on the same
                // helper.
                readableDatabase.close();
                if (isFavorite) {
                    SQLiteOpenHelper deleteHelper = this.activity.favoriteDbHelper;
                    String[] deleteArgs = {this.activity.movieId};
                    SQLiteDatabase writableDatabase = deleteHelper.getWritableDatabase();
                    int deletedRows = writableDatabase.delete("favorite", "movie_id = ?", deleteArgs);
                    writableDatabase.close();
                    // The icon switches to the outline only when at least one row was deleted.
                    if (deletedRows > 0) {
                        AppUtils.showToast(activity, "Successfuly removed");
                        this.activity.binding.favoriteIcon.setImageResource(R.drawable.baseline_favorite_border_24);
                        return;
                    }
                    AppUtils.showToast(activity, "Insert failed");
                    return;
                }
                // The screen's fields pass through a model object into column values, and the
                // column names must match the favorite table's columns for the insert to succeed.
                MovieResponse.MovieModel movieModel = new MovieResponse.MovieModel();
                movieModel.setId(this.activity.movieId);
                movieModel.setTitle(this.activity.title);
                movieModel.setCategory(this.activity.category);
                movieModel.setDescription(this.activity.description);
                movieModel.setImage(this.activity.image);
                movieModel.setDate(this.activity.date);
                SQLiteDatabase insertDatabase = this.activity.favoriteDbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("movie_id", movieModel.getId());
                contentValues.put("title", movieModel.getTitle());
                contentValues.put("category", movieModel.getCategory());
                contentValues.put("description", movieModel.getDescription());
                contentValues.put("image", movieModel.getImage());
                contentValues.put("date", movieModel.getDate());
                long newRowId = insertDatabase.insert("favorite", null, contentValues);
                insertDatabase.close();
                // SQLiteDatabase.insert returns -1 on error, so only a positive row id turns the
                // icon to filled.
                if (newRowId > 0) {
                    AppUtils.showToast(activity, "Successfuly added");
                    this.activity.binding.favoriteIcon.setImageResource(R.drawable.baseline_favorite_24);
                } else {
                    AppUtils.showToast(activity, "Insert failed");
                }
                return;
            }
            case 1:
                // Returns to the screen named by fromPage, compared ignoring case. With any
                // other value the click does nothing and this screen stays open.
                if ("main".equalsIgnoreCase(this.activity.fromPage)) {
                    Intent intent = new Intent(this.activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
                // This is not an else branch. Both checks run, but fromPage can equal at most one
                // of the two words, so at most one screen starts.
                if ("favorite".equalsIgnoreCase(this.activity.fromPage)) {
                    this.activity.startActivity(new Intent(this.activity, FavoriteActivity.class));
                    this.activity.finish();
                }
                return;
            case 2: {
                // The popup is anchored to the header's menu button, and its single item's title
                // is the one AboutMenuListener checks for.
                PopupMenu popupMenu = new PopupMenu(this.activity.getApplicationContext(), this.activity.binding.header.menuButton);
                popupMenu.getMenu().add("About Us");
                popupMenu.show();
                // Setting the listener after show still takes effect, because the user picks an
                // item only in a later UI event.
                popupMenu.setOnMenuItemClickListener(new AboutMenuListener(this.activity));
                return;
            }
            case 3: {
                // Tries the app first, then falls back to the browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://social.example/profile"));
                // Limiting the intent to one package makes resolveActivity return null when that
                // app is absent, which selects the plain browser intent below.
                intent.setPackage("com.facebook");
                if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                    this.activity.startActivity(intent);
                } else {
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://social.example/profile")));
                }
                return;
            }
            case 4:
                // Unlike cases 3 and 5, any choice between app and browser is left to AppUtils.
                AppUtils.openWhatsApp(this.activity, null, "https://chat.example/channel", null);
                return;
            case 5: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://messenger.example/channel"));
                // This case uses the same app-then-browser fallback as case 3, with a different
                // link and package.
                intent.setPackage("com.telegram");
                if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                    this.activity.startActivity(intent);
                } else {
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://messenger.example/channel")));
                }
                return;
            }
            default:
                // The default case only hides the play layout and changes no stored state.
                this.activity.binding.playLayout.setVisibility(View.GONE);
                return;
        }
    }
}

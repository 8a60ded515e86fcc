/*
 * Click handler for the details screen; type selects one action. Type 0 toggles the current movie
 * in the favorite table, 1 refreshes the screen, and 2 navigates back by fromPage. Type 3 opens a
 * one-item popup, 4 to 6 open external social channels, and anything else hides the episode play
 * panel. Database work runs synchronously in onClick, opening and closing a connection for each
 * step.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import helpers.AppUtils;
import com.belberex.app.DetailsActivity;
import com.belberex.app.MainActivity;
import com.belberex.app.R;
import com.belberex.app.favorite.FavoriteActivity;
import com.belberex.app.models.MovieResponse;

public final class DetailsActionListener implements View.OnClickListener {

    public final int type;
    public final DetailsActivity activity;

    public DetailsActionListener(DetailsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                DetailsActivity host = activity;
                
                SQLiteOpenHelper dbHelper = host.favoriteDbHelper;
                // movieId is bound as a query argument rather than pasted into the SQL text.
                String[] selectionArgs = { host.movieId };

                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String query = "SELECT * FROM favorite WHERE movie_id = ?";

                Cursor cursor = db.rawQuery(query, selectionArgs);
                // Only existence matters; the cursor and database are closed before the write,
                // which opens its own writable handle.
                boolean exists = cursor.getCount() > 0;

                cursor.close();
                db.close();

                if (exists) {
                    SQLiteOpenHelper helper = host.favoriteDbHelper;
                    String[] whereArgs = { host.movieId };

                    SQLiteDatabase writableDb = helper.getWritableDatabase();
                    String whereClause = "movie_id = ?";

                    // delete returns the number of rows removed, so more than zero means the
                    // favourite existed and is gone, and the icon switches to the outline.
                    int deletedRows = writableDb.delete("favorite", whereClause, whereArgs);
                    writableDb.close();

                    if (deletedRows > 0L) {
                        AppUtils.showToast(host, "Successfuly removed");
                        host.binding.favoriteIcon.setImageResource(R.drawable.baseline_favorite_border_24);
                    } else {
                        AppUtils.showToast(host, "Insert failed");
                    }
                } else {
                    // The row is built from fields the details screen already holds, copied
                    // through a MovieModel so the column values come from its getters.
                    MovieResponse.MovieModel model = new MovieResponse.MovieModel();
                    model.setId(host.movieId);
                    model.setTitle(host.title);
                    model.setCategory(host.category);
                    model.setDescription(host.description);
                    model.setImage(host.image);
                    model.setDate(host.date);

                    SQLiteOpenHelper helper = host.favoriteDbHelper;
                    SQLiteDatabase writableDb = helper.getWritableDatabase();

                    ContentValues values = new ContentValues();
                    values.put("movie_id", model.getId());
                    values.put("title", model.getTitle());
                    values.put("category", model.getCategory());
                    values.put("description", model.getDescription());
                    values.put("image", model.getImage());
                    values.put("date", model.getDate());

                    // insert returns the new row id, or -1 on error, so a positive id counts as
                    // success and the icon switches to the filled heart.
                    long result = writableDb.insert("favorite", null, values);
                    writableDb.close();

                    if (result > 0L) {
                        AppUtils.showToast(host, "Successfuly added");
                        host.binding.favoriteIcon.setImageResource(R.drawable.baseline_favorite_24);
                    } else {
                        AppUtils.showToast(host, "Insert failed");
                    }
                }
                break;
            }

            case 1: {
                DetailsActivity host = activity;

                host.refresh();
                break;
            }

            case 2: {
                DetailsActivity host = activity;
                // Only "main" and "favorite" are handled, case-insensitively; any other or null
                // fromPage leaves the screen open.
                if ("main".equalsIgnoreCase(host.fromPage)) {
                    Intent intent = new Intent(host, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    host.startActivity(intent);
                    host.finish();
                }

                if ("favorite".equalsIgnoreCase(host.fromPage)) {
                    host.startActivity(new Intent(host, FavoriteActivity.class));
                    host.finish();
                }
                break;
            }

            case 3: {
                DetailsActivity host = activity;
                ImageView anchor = host.binding.header.menuButton;
                PopupMenu menu = new PopupMenu(host.getApplicationContext(),anchor);
                // This title must stay "About Us" because AboutMenuListener matches that exact
                // text.
                menu.getMenu().add("About Us");
                menu.show();
                menu.setOnMenuItemClickListener(new AboutMenuListener(host));
                break;
            }

            case 4: {
                DetailsActivity host = activity;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.facebook.com/profile.php?id=100000000000000"));
                // The package restriction targets the installed app. resolveActivity returns null
                // when nothing in that package can handle the intent, and then the same address
                // opens with a package-free view intent.
                intent.setPackage("com.facebook");

                PackageManager pm = host.getPackageManager();

                if (intent.resolveActivity(pm) != null) {
                    host.startActivity(intent);
                } else {
                    Uri url = Uri.parse("https://www.facebook.com/profile.php?id=100000000000000");
                    host.startActivity(new Intent(Intent.ACTION_VIEW, url));
                }
                break;
            }

            case 5: {
                DetailsActivity host = activity;

                String channelUrl = "https://whatsapp.com/channel/EXAMPLECHANNEL000000000";

                // The channel address is the third argument to openWhatsApp; the other two are null.
                AppUtils.openWhatsApp(host, null, channelUrl, null);
                break;
            }

            case 6: {
                DetailsActivity host = activity;

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://t.me/example_channel"));
                // Same app-then-browser fallback as type 4.
                intent.setPackage("com.telegram");

                PackageManager pm = host.getPackageManager();

                if (intent.resolveActivity(pm) != null) {
                    host.startActivity(intent);
                } else {
                    Uri url = Uri.parse("https://t.me/example_channel");
                    host.startActivity(new Intent(Intent.ACTION_VIEW, url));
                }
                break;
            }

            default: {
                DetailsActivity host = activity;
                // Reached with type 7 from the episode close button, undoing the VISIBLE set when
                // an episode was chosen.
                host.binding.playLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}

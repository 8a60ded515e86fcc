/*
 * Click handler for the main screen's navigation and category buttons; type chooses the action.
 * Category types reset paging to the first page and reload content for the chosen category.
 * Navigation types start other screens with flags set to 131072, and any type outside 0 to 12
 * finishes the main screen. currentPage and selectedCategory live on MainActivity and are shared
 * with ScrollListener, which advances currentPage to load later pages of the same category.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belberex.app.MainActivity;
import com.belberex.app.SearchActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;

public final class MainClickListener implements View.OnClickListener {

    public final int type;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                MainActivity host = activity;

                // Resetting to page 1 before loading means the next scroll-to-bottom asks for page
                // 2 of the new category, not the next page of the old one.
                host.currentPage = 1;
                // The literal "all" is sent here in place of a button label.
                host.selectedCategory = "all";
                host.loadContent(host.currentPage, host.selectedCategory);
                break;
            }

            case 1: {
                MainActivity host = activity;

                Intent intent = new Intent(host, BongoSeriesActivity.class);
                // Every navigation type sets flags to 131072 before starting its screen, and the
                // main screen stays alive.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                host.startActivity(intent);
                break;
            }

            case 2: {
                MainActivity host = activity;

                Intent intent = new Intent(host, LiveActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                host.startActivity(intent);
                break;
            }

            case 3: {
                MainActivity host = activity;

                Intent intent = new Intent(host, ProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                host.startActivity(intent);
                break;
            }

            case 4: {
                MainActivity host = activity;

                host.currentPage = 1;
                // The category sent is the button's displayed text, so renaming a label changes
                // the value passed to loadContent. Types 4 to 10 map to the first through seventh
                // category buttons.
                host.selectedCategory = host.binding.moviesTab.getText().toString();
                host.loadContent(host.currentPage, host.selectedCategory);
                break;
            }

            case 5: {
                MainActivity host = activity;

                host.currentPage = 1;
                host.selectedCategory = host.binding.seriesTab.getText().toString();
                host.loadContent(host.currentPage, host.selectedCategory);
                break;
            }

            case 6: {
                MainActivity host = activity;

                host.currentPage = 1;
                host.selectedCategory = host.binding.globalTab.getText().toString();
                host.loadContent(host.currentPage, host.selectedCategory);
                break;
            }

            case 7: {
                MainActivity host = activity;

                host.currentPage = 1;
                host.selectedCategory = host.binding.tvTab.getText().toString();
                host.loadContent(host.currentPage, host.selectedCategory);
                break;
            }

            case 8: {
                MainActivity host = activity;

                host.currentPage = 1;
                host.selectedCategory = host.binding.behindScenesTab.getText().toString();
                host.loadContent(host.currentPage, host.selectedCategory);
                break;
            }

            case 9: {
                MainActivity host = activity;

                host.currentPage = 1;
                host.selectedCategory = host.binding.liveTalksTab.getText().toString();
                host.loadContent(host.currentPage, host.selectedCategory);
                break;
            }

            case 10: {
                MainActivity host = activity;

                host.currentPage = 1;
                host.selectedCategory = host.binding.discussionsTab.getText().toString();
                host.loadContent(host.currentPage, host.selectedCategory);
                break;
            }

            case 11: {
                MainActivity host = activity;

                Intent intent = new Intent(host, SearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                host.startActivity(intent);
                break;
            }

            case 12: {
                MainActivity host = activity;

                Intent intent = new Intent(host, SeriesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                host.startActivity(intent);
                break;
            }

            default: {
                activity.finish();
                break;
            }
        }
    }
}

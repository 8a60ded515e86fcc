/*
 * Click handler for the main screen's navigation and category controls, with the action code
 * choosing the branch. Category branches set currentPage to 1, store the chosen category on the
 * MainActivity, and reload with both, so later paging continues from that state. Screen branches
 * start another activity with FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an instance already in
 * the task to the front instead of creating another. Any unlisted code finishes the main screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belberex.app.MainActivity;
import com.belberex.app.SearchActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;

public final class MainNavClickListener implements View.OnClickListener {
/**
 * 0 resets to "all"; 1 to 3, 11 and 12 open screens; 4 to 10 select a category tab; anything else
 * finishes the activity.
 */
public final int action;
    public final MainActivity activity;

    public MainNavClickListener(MainActivity activity, int action) {
    this.action = action;
    this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // Both fields are set before loadContent, so code that pages by reading
                // currentPage and selectedCategory continues from page 1 of "all".
                activity.currentPage = 1;
                activity.selectedCategory = "all";
                activity.loadContent(1, "all");
                return;
            case 1: {
                // With reorder-to-front, returning to this screen reuses an open instance in the
                // task instead of stacking a new one.
                Intent intent = new Intent(activity, BongoSeriesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                Intent intent = new Intent(activity, LiveActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                return;
            }
            case 3: {
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                return;
            }
            // The category buttons restart paging with their own label.
            case 4:
                activity.currentPage = 1;
                // The category is the tab's displayed text, so changing a tab label changes the
                // category sent to loadContent.
                activity.selectedCategory = activity.binding.moviesTab.getText().toString();
                // It passes the fields just set, so the request and the stored paging state agree.
                // For example, after page 4 of another tab, a tap here loads page 1 of this tab.
                activity.loadContent(activity.currentPage, activity.selectedCategory);
                return;
            case 5:
                activity.currentPage = 1;
                activity.selectedCategory = activity.binding.seriesTab.getText().toString();
                activity.loadContent(activity.currentPage, activity.selectedCategory);
                return;
            case 6:
                activity.currentPage = 1;
                activity.selectedCategory = activity.binding.globalTab.getText().toString();
                activity.loadContent(activity.currentPage, activity.selectedCategory);
                return;
            case 7:
                activity.currentPage = 1;
                activity.selectedCategory = activity.binding.tvTab.getText().toString();
                activity.loadContent(activity.currentPage, activity.selectedCategory);
                return;
            case 8:
                activity.currentPage = 1;
                activity.selectedCategory = activity.binding.behindScenesTab.getText().toString();
                activity.loadContent(activity.currentPage, activity.selectedCategory);
                return;
            case 9:
                activity.currentPage = 1;
                activity.selectedCategory = activity.binding.liveTalksTab.getText().toString();
                activity.loadContent(activity.currentPage, activity.selectedCategory);
                return;
            case 10:
                activity.currentPage = 1;
                activity.selectedCategory = activity.binding.discussionsTab.getText().toString();
                activity.loadContent(activity.currentPage, activity.selectedCategory);
                return;
            case 11: {
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                return;
            }
            case 12: {
                Intent intent = new Intent(activity, SeriesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                return;
            }
            default:
                // An unknown code closes the main screen rather than doing nothing.
                activity.finish();
                return;
        }
    }
}

package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.MainActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.series.SeriesActivity;
import helpers.AppUtils;

/**
 * type picks the screen, and target must be the matching class or the cast throws. Types 0 to 3
 * load the next page at the bottom.
 */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final int type;
    public final Object target;

    public PaginationScrollListener(int type, Object target) {
    super();
    this.type = type;
    this.target = target;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.type) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                // canScrollVertically(1) is false once the list is at the bottom. isLoading keeps
                // a second page request from starting while one is running.
                if (!recyclerView.canScrollVertically(1) && !mainActivity.isLoading) {
                    if (AppUtils.isConnected(mainActivity)) {
                        // The page is advanced before the request, so loadContent gets the next
                        // page number.
                        mainActivity.currentPage++;
                        mainActivity.binding.progressBar.setVisibility(View.VISIBLE);
                        mainActivity.loadContent(mainActivity.currentPage, mainActivity.selectedCategory);
                    }
                } else {
                    // Hidden whenever the list is not at the bottom or a load is running.
                    mainActivity.binding.progressBar.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                BongoSeriesActivity bongoSeriesActivity = (BongoSeriesActivity) this.target;
                if (!recyclerView.canScrollVertically(1) && !bongoSeriesActivity.loading && AppUtils.isConnected(bongoSeriesActivity)) {
                    bongoSeriesActivity.loadSeries(++bongoSeriesActivity.currentPage);
                }
                return;
            }
            case 2: {
                LiveActivity liveActivity = (LiveActivity) this.target;
                // The category list runs sideways: the next category loads once the user has
                // scrolled it to its end, not on the layout pass that fills it, nor while one loads.
                if (dx > 0 && !recyclerView.canScrollHorizontally(1) && !liveActivity.loading && AppUtils.isConnected(liveActivity)) {
                    liveActivity.loadCategory(++liveActivity.currentCategory);
                }
                return;
            }
            case 3: {
                SeriesActivity seriesActivity = (SeriesActivity) this.target;
                if (!recyclerView.canScrollVertically(1) && !seriesActivity.loading) {
                    if (AppUtils.isConnected(seriesActivity)) {
                        seriesActivity.page++;
                        seriesActivity.binding.loadingProgress.setVisibility(View.VISIBLE);
                        seriesActivity.loadPage(seriesActivity.page);
                    }
                } else {
                    seriesActivity.binding.loadingProgress.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}

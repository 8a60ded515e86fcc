package app.callbacks;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.MainActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.series.SeriesActivity;

import recycler.ScrollListener;
import recycler.ScrollbarController;

/**
 * type picks the screen, and target must be the matching class or the cast throws. Types 0 to 3
 * load the next page at the bottom; any other type updates the scrollbars.
 */
public final class PaginationScrollListener extends ScrollListener {
    public final int type;
    public final Object target;

    public PaginationScrollListener(int type, Object target) {
    super();
    this.type = type;
    this.target = target;
    }
    @Override
    public void onScrollChanged(RecyclerView recyclerView, int dx, int dy) {
        switch (this.type) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                // canScrollVertically(1) is false once the list is at the bottom. isLoading keeps
                // a second page request from starting while one is running.
                if (!recyclerView.canScrollVertically(1) && !mainActivity.isLoading) {
                    if (com.bumptech.glide.f.j(mainActivity)) {
                        // The page is advanced before the request, so loadPage gets the next page
                        // number.
                        mainActivity.page++;
                        mainActivity.binding.loadingProgress.setVisibility(View.VISIBLE);
                        mainActivity.loadPage(mainActivity.page, mainActivity.category);
                    }
                } else {
                    // Hidden whenever the list is not at the bottom or a load is running.
                    mainActivity.binding.loadingProgress.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                BongoSeriesActivity bongoSeriesActivity = (BongoSeriesActivity) this.target;
                if (!recyclerView.canScrollVertically(1) && !bongoSeriesActivity.isLoading && com.bumptech.glide.f.j(bongoSeriesActivity)) {
                    bongoSeriesActivity.loadPage(++bongoSeriesActivity.page);
                }
                return;
            }
            case 2: {
                LiveActivity liveActivity = (LiveActivity) this.target;
                if (!recyclerView.canScrollVertically(1) && com.bumptech.glide.f.j(liveActivity)) {
                    liveActivity.loadPage(++liveActivity.page);
                }
                return;
            }
            case 3: {
                SeriesActivity seriesActivity = (SeriesActivity) this.target;
                if (!recyclerView.canScrollVertically(1) && !seriesActivity.isLoading) {
                    if (com.bumptech.glide.f.j(seriesActivity)) {
                        seriesActivity.page++;
                        ((ProgressBar) seriesActivity.binding.loadingProgress).setVisibility(View.VISIBLE);
                        seriesActivity.loadPage(seriesActivity.page);
                    }
                } else {
                    ((ProgressBar) seriesActivity.binding.loadingProgress).setVisibility(View.GONE);
                }
                return;
            }
            default: {
                // Recomputes which scrollbars are needed and where their thumbs sit.
                ScrollbarController controller = (ScrollbarController) this.target;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minSize = controller.minSize;
                int verticalRange = controller.recyclerView.computeVerticalScrollRange();
                int viewHeight = controller.viewHeight;
                // A bar is needed only when the content exceeds the view and the view is at least
                // minSize.
                controller.verticalNeeded = verticalRange - viewHeight > 0 && viewHeight >= minSize;
                int horizontalRange = controller.recyclerView.computeHorizontalScrollRange();
                int viewWidth = controller.viewWidth;
                boolean horizontalNeeded;
                if (horizontalRange - viewWidth > 0 && viewWidth >= minSize) {
                    horizontalNeeded = true;
                } else {
                    horizontalNeeded = false;
                }
                controller.horizontalNeeded = horizontalNeeded;
                boolean verticalNeeded = controller.verticalNeeded;
                if (!verticalNeeded && !horizontalNeeded) {
                    if (controller.state != 0) {
                        controller.setState(0);
                    }
                } else {
                    if (verticalNeeded) {
                        float height = viewHeight;
                        // Example: height 500, range 2000, offset 0 gives center (250 + 0) * 500 /
                        // 2000 = 62 and thumb min(500, 500 * 500 / 2000) = 125.
                        controller.verticalThumbCenter = (int) ((height / 2.0F + verticalOffset) * height / verticalRange);
                        controller.verticalThumbHeight = Math.min(viewHeight, viewHeight * viewHeight / verticalRange);
                    }
                    if (controller.horizontalNeeded) {
                        float width = viewWidth;
                        controller.horizontalThumbCenter = (int) ((width / 2.0F + horizontalOffset) * width / horizontalRange);
                        controller.horizontalThumbWidth = Math.min(viewWidth, viewWidth * viewWidth / horizontalRange);
                    }
                    int state = controller.state;
                    // Only states 0 and 1 move to 1; any other state is left as it is.
                    if (state == 0 || state == 1) {
                        controller.setState(1);
                    }
                }
                return;
            }
        }
    }
}

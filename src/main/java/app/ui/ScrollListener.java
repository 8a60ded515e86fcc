/*
 * Scroll observer whose type picks the target. Types 0 to 4 load the next page for the main,
 * search, Bongo series, live and series screens once the list can no longer scroll down. Any other
 * type recomputes scrollbar thumbs for a ScrollbarController. Paging reads and advances
 * currentPage on the target screen, the same field MainClickListener resets to 1.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.f;
import com.belberex.app.MainActivity;
import com.belberex.app.SearchActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.series.SeriesActivity;

import recycler.ScrollObserver;
import recycler.ScrollbarController;

import registry.AppRegistry;

public final class ScrollListener extends ScrollObserver {

    public final int type;
    public final Object target;

    public ScrollListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (type) {
            case 0: {
                MainActivity host = (MainActivity) target;

                // canScrollVertically(1) is false at the bottom. The isLoading check keeps
                // repeated scroll events from requesting a page while one is pending, and f.j must
                // return true before the page counter moves.
                if (!recyclerView.canScrollVertically(1) && !host.isLoading) {
                    if (f.j(host)) {
                        host.currentPage++;
                        host.binding.loadingMore.setVisibility(View.VISIBLE);
                        String category = host.selectedCategory;
                        host.loadContent(host.currentPage, category);
                    }
                } else {
                    // Scrolling while not at the bottom, or while a load is pending, hides the
                    // footer spinner.
                    host.binding.loadingMore.setVisibility(View.GONE);
                }
                break;
            }
            
            case 1: {
                SearchActivity host = (SearchActivity) target;

                if (!recyclerView.canScrollVertically(1) && !host.isLoading) {
                    if (f.j(host)) {
                        host.currentPage++;
                        ((ProgressBar) host.binding.progressBar).setVisibility(View.VISIBLE);
                        String query = host.query;
                        int currentPage = host.currentPage;

                        // Setting isLoading before enqueuing blocks further requests from scroll
                        // events that arrive before the response. The request carries the
                        // incremented page, so page 1 becomes 2.
                        host.isLoading = true;
                        AppRegistry.from(host).search(query, currentPage)
                            .enqueue(new SearchCallback(host, currentPage));
                    }
                } else {
                    ((ProgressBar) host.binding.progressBar).setVisibility(View.GONE);
                }
                break;
            }
            
            case 2: {
                BongoSeriesActivity host = (BongoSeriesActivity) target;

                if (!recyclerView.canScrollVertically(1) && !host.isLoading) {
                    if (f.j(host)) {
                        // Pre-increment passes the new page number, so after page 2 the call asks
                        // for page 3.
                        host.loadContent(++host.currentPage);
                    }
                }
                break;
            }
            
            case 3: {
                LiveActivity host = (LiveActivity) target;

                // This case checks no loading flag, so loadContent runs on every scroll event at
                // the bottom while f.j returns true.
                if (!recyclerView.canScrollVertically(1) && f.j(host)) {
                    host.loadContent(++host.currentPage);
                }
                break;
            }
            
            case 4: {
                SeriesActivity host = (SeriesActivity) target;

                if (!recyclerView.canScrollVertically(1) && !host.isLoading) {
                    if (f.j(host)) {
                        host.currentPage++;
                        ((ProgressBar) host.binding.progressBar).setVisibility(View.VISIBLE);
                        host.loadContent(host.currentPage);
                    }
                } else {
                    ((ProgressBar) host.binding.progressBar).setVisibility(View.GONE);
                }
                break;
            }
            
            default: {
                // Updates scrollbar visibility and thumb geometry from the scroller's own list.
                ScrollbarController host = (ScrollbarController) target;

                // Offsets come from the scrolled view, scroll ranges from the controller's own
                // list, and visible sizes from its cached viewHeight and viewWidth.
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();

                int threshold = host.scrollThreshold;

                int totalHeight = host.recyclerView.computeVerticalScrollRange();
                int visibleHeight = host.viewHeight;

                // A direction counts as scrollable only when content exceeds the visible size and
                // that size is at least scrollThreshold.
                host.verticalScrollable = (totalHeight - visibleHeight) > 0 && visibleHeight >= threshold;

                int totalWidth = host.recyclerView.computeHorizontalScrollRange();
                int visibleWidth = host.viewWidth;
                boolean hasHorizontalRange = (totalWidth - visibleWidth) > 0 && visibleWidth >= threshold;

                host.horizontalScrollable = hasHorizontalRange;

                boolean canScroll = host.verticalScrollable || hasHorizontalRange;

                if (!canScroll) {
                    int state = host.state;
                    if (state != 0) {
                        // setState is called only on a change, so a list that stays unscrollable
                        // does not reset the state on every event.
                        host.setState(0);
                    }
                } else {
                    if (host.verticalScrollable) {
                        // Example: total 2000, visible 500 and offset 300 give (300 + 250) * 500 /
                        // 2000 = 137.5, truncated to 137. The height is min(500, 250000 / 2000) =
                        // 125, using integer division.
                        host.verticalThumbPosition = (int) ((verticalOffset + visibleHeight / 2.0f) * visibleHeight / totalHeight);
                        host.verticalThumbHeight = Math.min(visibleHeight, visibleHeight * visibleHeight / totalHeight);
                    }

                    if (host.horizontalScrollable) {
                        host.horizontalThumbPosition = (int) ((horizontalOffset + visibleWidth / 2.0f) * visibleWidth / totalWidth);
                        host.horizontalThumbWidth = Math.min(visibleWidth, visibleWidth * visibleWidth / totalWidth);
                    }

                    int state = host.state;
                    // Only states 0 and 1 are moved to 1; any other state is left unchanged here.
                    if (state == 0 || state == 1) {
                        host.setState(1);
                    }
                }
                break;
            }
        }
    }
}

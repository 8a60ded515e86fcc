/*
 * Scroll observer whose type picks the target. Types 0 to 4 load the next page for the main,
 * search, Bongo series, live and series screens once the list can no longer scroll down; any other
 * type does nothing. Paging reads and advances the target screen's page counter (on the main screen
 * currentPage, the same field MainClickListener resets to 1).
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import helpers.AppUtils;
import com.belberex.app.MainActivity;
import com.belberex.app.SearchActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.series.SeriesActivity;

import app.api.ApiService;

public final class ScrollListener extends RecyclerView.OnScrollListener {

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
                // repeated scroll events from requesting a page while one is pending, and isConnected must
                // return true before the page counter moves.
                if (!recyclerView.canScrollVertically(1) && !host.isLoading) {
                    if (AppUtils.isConnected(host)) {
                        host.currentPage++;
                        host.binding.progressBar.setVisibility(View.VISIBLE);
                        String category = host.selectedCategory;
                        host.loadContent(host.currentPage, category);
                    }
                } else {
                    // Scrolling while not at the bottom, or while a load is pending, hides the
                    // footer spinner.
                    host.binding.progressBar.setVisibility(View.GONE);
                }
                break;
            }
            
            case 1: {
                SearchActivity host = (SearchActivity) target;

                if (!recyclerView.canScrollVertically(1) && !host.isLoading) {
                    if (AppUtils.isConnected(host)) {
                        host.currentPage++;
                        host.binding.progressBar.setVisibility(View.VISIBLE);
                        String query = host.query;
                        int currentPage = host.currentPage;

                        // Setting isLoading before enqueuing blocks further requests from scroll
                        // events that arrive before the response. The request carries the
                        // incremented page, so page 1 becomes 2.
                        host.isLoading = true;
                        ApiService.getApi(host).search(query, currentPage)
                            .enqueue(new SearchCallback(host, currentPage));
                    }
                } else {
                    host.binding.progressBar.setVisibility(View.GONE);
                }
                break;
            }
            
            case 2: {
                BongoSeriesActivity host = (BongoSeriesActivity) target;

                if (!recyclerView.canScrollVertically(1) && !host.loading) {
                    if (AppUtils.isConnected(host)) {
                        // Pre-increment passes the new page number, so after page 2 the call asks
                        // for page 3.
                        host.loadSeries(++host.currentPage);
                    }
                }
                break;
            }
            
            case 3: {
                LiveActivity host = (LiveActivity) target;

                // The loading flag keeps repeated scroll events at the bottom from asking for the
                // next category while one is pending.
                if (!recyclerView.canScrollVertically(1) && !host.loading && AppUtils.isConnected(host)) {
                    host.loadCategory(++host.currentCategory);
                }
                break;
            }
            
            case 4: {
                SeriesActivity host = (SeriesActivity) target;

                if (!recyclerView.canScrollVertically(1) && !host.loading) {
                    if (AppUtils.isConnected(host)) {
                        host.page++;
                        host.binding.progressBar.setVisibility(View.VISIBLE);
                        host.loadPage(host.page);
                    }
                } else {
                    host.binding.progressBar.setVisibility(View.GONE);
                }
                break;
            }
            
            default: {
                // The other type was the RecyclerView's own fast scroller, which the library now
                // runs itself.
                break;
            }
        }
    }
}

/* What the series list does 5 s after a pull to refresh (kind 1): reload the first page, stop the spinner. */
package actions;

import com.belberex.app.series.SeriesActivity;

public final class SeriesAction implements Runnable {

    private final int kind;
    private final SeriesActivity activity;

    public SeriesAction(int kind, SeriesActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.page = 1;
        activity.loadPage(1);
        activity.binding.swipeRefresh.setRefreshing(false);
    }
}

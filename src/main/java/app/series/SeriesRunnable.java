package app.series;

import holder.TargetHolder;

import com.belberex.app.series.SeriesActivity;

import ui.ActivityTasks;

public final class SeriesRunnable implements Runnable {
    public final int kind;
    public final TargetHolder call;

    public SeriesRunnable(TargetHolder call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public void run() {
        // Kind 0 runs ActivityTasks.execute; any other kind reloads the activity's current page.
        // In both cases call.target must be a SeriesActivity, or the cast throws.
        switch (kind) {
            case 0:
                final SeriesActivity activity = (SeriesActivity) call.target;
                ActivityTasks.execute(activity);
                break;
            default:
                final SeriesActivity seriesActivity = (SeriesActivity) call.target;
                seriesActivity.loadPage(seriesActivity.page);
                break;
        }
    }
}

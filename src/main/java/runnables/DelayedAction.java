/*
 * What a list screen does a few seconds after a pull to refresh, chosen by kind: 19 Home,
 * 23 Bongo series, 29 Payment history. Each reloads its first page and stops the spinner.
 */
package runnables;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belberex.app.MainActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.payment.PaymentHistoryActivity;

public final class DelayedAction implements Runnable {

    private final int kind;
    private final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19: {
                MainActivity main = (MainActivity) target;
                main.currentPage = 1;
                main.loadContent(1, main.selectedCategory);
                main.binding.swipeRefresh.setRefreshing(false);
                break;
            }
            case 23: {
                BongoSeriesActivity bongo = (BongoSeriesActivity) target;
                bongo.currentPage = 1;
                bongo.loadSeries(1);
                ((SwipeRefreshLayout) bongo.binding.third).setRefreshing(false);
                break;
            }
            default: {
                PaymentHistoryActivity history = (PaymentHistoryActivity) target;
                history.currentPage = 1;
                history.loadPage(1);
                history.binding.swipeRefresh.setRefreshing(false);
                break;
            }
        }
    }
}

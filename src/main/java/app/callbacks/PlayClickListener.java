/*
 * Click handler for the details screen's play and download buttons. Action 0 either opens the
 * payment screen or resolves url on a background thread, and the result returns through
 * DetailsBrowserCallback to CustomTabsLauncher. Any other action plays url directly in
 * VideoPlayActivity. The visibility of the loading view and the download button is shared state
 * that each path of action 0 hands back, either at once or through the callback.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import resolver.DriveVideoHelper;

import com.belberex.app.DetailsActivity;
import com.belberex.app.player.VideoPlayActivity;
import com.belberex.app.user.UserPaymentActivity;

import tasks.UrlResolveTask;
import helpers.AppUtils;

public final class PlayClickListener implements View.OnClickListener {

    public final int action;
    public final DetailsActivity activity;
    public final String url;

    public PlayClickListener(DetailsActivity activity, String url, int action) {
        this.action = action;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                // The spinner replaces the play button before the branch is chosen. The link
                // callbacks restore it afterwards; the payment branches restore it at once.
                this.activity.binding.downloadButton.setVisibility(View.GONE);
                this.activity.binding.loadingView.setVisibility(View.VISIBLE);
                // When the user's subscription equals the required one, the payment screen opens
                // without extras. A null user subscription skips this branch.
                if (this.activity.userSubscription != null && this.activity.userSubscription.equals(this.activity.requiredSubscription)) {
                    this.activity.startActivity(new Intent(this.activity, UserPaymentActivity.class));
                    this.activity.binding.downloadButton.setVisibility(View.VISIBLE);
                    this.activity.binding.loadingView.setVisibility(View.GONE);
                } else if (this.url == null) {
                    Intent intent = new Intent(this.activity, UserPaymentActivity.class);
                    intent.putExtra("userPhone", this.activity.userPhone);
                    intent.putExtra("activity", "movie");
                    this.activity.startActivity(intent);
                    this.activity.binding.downloadButton.setVisibility(View.VISIBLE);
                    this.activity.binding.loadingView.setVisibility(View.GONE);
                } else {
                    try {
                        // Resolves the direct link off the main thread.
                        DriveVideoHelper helper = this.activity.driveVideoHelper;
                        DetailsBrowserCallback callback = new DetailsBrowserCallback(this.activity);
                        // The catch covers only creating and starting the thread. Exceptions
                        // thrown inside UrlResolveTask after it starts are not caught here.
                        new Thread(new UrlResolveTask(helper, this.url, callback)).start();
                    } catch (Exception e) {
                        AppUtils.showToast(activity.getApplicationContext(), "Movie may not available");
                        this.activity.binding.downloadButton.setVisibility(View.VISIBLE);
                        this.activity.binding.loadingView.setVisibility(View.GONE);
                    }
                }
                return;
            }
            default: {
                // Any other action plays url directly without resolving it.
                Intent intent = new Intent(this.activity, VideoPlayActivity.class);
                // The "link" extra carries url unchanged, even when it is null.
                intent.putExtra("link", this.url);
                this.activity.startActivity(intent);
                return;
            }
        }
    }
}

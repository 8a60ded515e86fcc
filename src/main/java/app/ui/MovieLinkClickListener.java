/*
 * Handles the download and watch buttons of the details screen for one resolved link. Type 0 swaps
 * the download button for a loading view. It then either opens payment or hands the link to the
 * host's resolver on a new thread, with a DownloadCallback to report back. Any other type opens
 * the video player with the link.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import bindings.ViewTriple;

import helpers.AppUtils;
import com.belberex.app.DetailsActivity;
import com.belberex.app.player.VideoPlayActivity;
import com.belberex.app.user.UserPaymentActivity;

import task.LinkLoader;

import download.DownloadListener;

import java.lang.ref.WeakReference;

public final class MovieLinkClickListener implements View.OnClickListener {

    public final int type;
    public final DetailsActivity activity;
    public final String link;

    public MovieLinkClickListener(DetailsActivity activity, String link, int type) {
        this.type = type;
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                DetailsActivity host = activity;

                host.binding.downloadButton.setVisibility(View.GONE);
                host.binding.loadingView.setVisibility(View.VISIBLE);

                // When status1 equals status, payment opens without extras. A null link opens it
                // with the phone number and "movie" as the source. Either way the download button
                // comes back for the return from payment.
                if (host.status1 != null && host.status1.equals(host.status)) {
                    host.startActivity(new Intent(host, UserPaymentActivity.class));
                    host.binding.downloadButton.setVisibility(View.VISIBLE);
                    host.binding.loadingView.setVisibility(View.GONE);
                } else if (link == null) {
                    Intent intent = new Intent(host, UserPaymentActivity.class);
                    intent.putExtra("userPhone", host.phone);
                    intent.putExtra("activity", "movie");
                    host.startActivity(intent);
                    host.binding.downloadButton.setVisibility(View.VISIBLE);
                    host.binding.loadingView.setVisibility(View.GONE);
                } else {
                    try {
                        ViewTriple resolver = host.linkResolver;
                        DownloadListener listener = new DownloadCallback(host);
                        host.downloadListener = listener;
                        // The screen keeps the listener; the resolver holds it through a
                        // WeakReference, so that reference alone does not keep the details screen
                        // reachable.
                        resolver.third = new WeakReference<>(listener);
                        // The catch below covers only errors while wiring up and starting the
                        // thread; exceptions inside the running task are not caught here.
                        Thread thread = new Thread(new LinkLoader(resolver, link, 20, false));
                        thread.start();
                    } catch (Exception e) {
                        Context context = host.getApplicationContext();
                        AppUtils.showToast(context, "Movie may not available");

                        // Restoring the button and hiding the loading view returns the screen to
                        // its pre-click state so the user can try again.
                        host.binding.downloadButton.setVisibility(View.VISIBLE);
                        host.binding.loadingView.setVisibility(View.GONE);
                    }
                }
                break;
            }

            default: {
                DetailsActivity host = activity;

                Intent intent = new Intent(host, VideoPlayActivity.class);
                intent.putExtra("link", link);
                host.startActivity(intent);
                break;
            }
        }
    }
}

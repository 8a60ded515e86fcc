/*
 * WebView client for the player screens, whose behavior depends on the mode given with the host.
 * Each override calls the WebViewClient default first. Mode 0 hides the host's binding.second
 * layout when a page finishes and requires the host to be a BongoSeriesPlayActivity, otherwise the
 * cast fails. Mode 1 shows load errors in a toast, requires a VideoPlayActivity host and keeps
 * every navigation inside the same WebView. Any other mode keeps the defaults.
 */
package app.ui;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import helpers.AppUtils;
import com.belberex.app.bongoseries.BongoSeriesPlayActivity;
import com.belberex.app.player.VideoPlayActivity;

public final class PlayerWebClient extends WebViewClient {
    public final int mode;
    public final BaseActivity host;

    public PlayerWebClient(BaseActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        switch (mode) {
            case 0:
                super.onPageFinished(webView, url);
                ((RelativeLayout) ((BongoSeriesPlayActivity) host).binding.second).setVisibility(View.GONE);
                break;

            default:
                super.onPageFinished(webView, url);
                break;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (mode) {
            case 1:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // description is the error text from WebView.
                AppUtils.showToast((VideoPlayActivity) host, "Hitilafu: " + description);
                break;

            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                break;
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        switch (mode) {
            case 1:
                // The link is loaded here and true is returned, so navigation never leaves for an
                // external app.
                webView.loadUrl(request.getUrl().toString());
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, request);
        }

    }


}

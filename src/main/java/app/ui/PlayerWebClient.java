package app.ui;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import helpers.AppUtils;
import com.belberex.app.bongoseries.BongoSeriesPlayActivity;
import com.belberex.app.player.VideoPlayActivity;

import app.ui.BaseActivity;

/**
 * Mode 0 expects a BongoSeriesPlayActivity host and mode 1 a VideoPlayActivity. Any other host
 * makes the cast throw ClassCastException.
 */
public final class PlayerWebClient extends WebViewClient {
    public final int mode;
    public final BaseActivity host;

    public PlayerWebClient(BaseActivity serialPortActivity, int mode) {
        this.mode = mode;
        this.host = serialPortActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (mode) {
            case 0:
                super.onPageFinished(webView, str);
                ((RelativeLayout) ((BongoSeriesPlayActivity) host).binding.second).setVisibility(8);
                break;

            default:
                super.onPageFinished(webView, str);
                break;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        switch (mode) {
            case 1:
                super.onReceivedError(webView, i, str, str2);
                // str is the error description from WebView.
                AppUtils.showToast((VideoPlayActivity) host, "Hitilafu: " + str);
                break;

            default:
                super.onReceivedError(webView, i, str, str2);
                break;
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (mode) {
            case 1:
                // Loads every navigation in this same WebView rather than passing it to another
                // app. Returning true marks it handled.
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

    }


}

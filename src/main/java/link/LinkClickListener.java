/*
 * The update button of the home screen's update dialogs (kind 1 the blocking one, kind 0 the
 * optional one): opens the stored update link.
 */
package link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class LinkClickListener implements View.OnClickListener {

    public final Activity activity;
    public final String url;
    public final int kind;

    public LinkClickListener(Activity activity, String url, int kind) {
        this.activity = activity;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

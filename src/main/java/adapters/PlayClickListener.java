package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belberex.app.live.AudioService;

/**
 * Play button of the radio station screen (kind 2, the only kind created): it starts AudioService
 * with ACTION_PLAY and the station's stream link and name, so the stream plays in the background.
 */
public final class PlayClickListener implements View.OnClickListener {

    public final Activity activity;
    public final String link;
    public final String name;
    public final int kind;

    public PlayClickListener(Activity activity, String link, String name, int kind) {
        this.activity = activity;
        this.link = link;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AudioService.class);
        intent.setAction("ACTION_PLAY");
        intent.putExtra("link", link);
        intent.putExtra("name", name);
        activity.startService(intent);
    }
}

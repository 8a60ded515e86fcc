/*
 * The status viewer's clicks, chosen by kind: 0 play, 1 header back, 2 top bar, 3 the screen
 * (shows or hides the bars), 4 the bottom bar (save).
 */
package viewer;

import android.content.Intent;
import android.view.View;

import com.belberex.app.statusaver.StatusPlayerActivity;
import com.belberex.app.statusaver.StatusViewActivity;

import tasks.DelayedTask;

public final class ClickListener implements View.OnClickListener {

    public final StatusViewActivity activity;
    public final int kind;

    public ClickListener(StatusViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Intent intent = new Intent(activity, StatusPlayerActivity.class);
                intent.putExtra("url", activity.mediaUri.toString());
                activity.startActivity(intent);
                break;
            }
            case 1:
                activity.finish();
                break;
            case 2:
                // A tap on the top bar is taken here so that it does not reach the screen behind it.
                break;
            case 3:
                if (activity.binding.header.container.getVisibility() == View.VISIBLE) {
                    new DelayedTask(3, activity).run();
                } else {
                    activity.animateBarsIn();
                }
                break;
            default:
                activity.listener.save(activity.status);
                break;
        }
    }
}

/*
 * Delayed work posted on the main looper, chosen by kind: 11 is the daily subscription check that
 * every screen schedules (moved from media.playback.EventDispatchRunnable), 3 hides the status
 * viewer's bars.
 */
package tasks;

import android.view.View;

import app.api.ApiService;
import app.handlers.SubscriptionCallback;
import app.ui.BaseActivity;

import com.belberex.app.statusaver.StatusViewActivity;

import dialogs.UpdateDialog;
import helpers.AppUtils;

public final class DelayedTask implements Runnable {

    public final Object owner;
    public final int kind;
    public final Object argument;

    public DelayedTask(Object owner, int kind, Object argument) {
        this.owner = owner;
        this.kind = kind;
        this.argument = argument;
    }

    public DelayedTask(int kind, Object argument) {
        this(null, kind, argument);
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 11:
                UpdateDialog profileLoader = (UpdateDialog) this.owner;
                BaseActivity baseActivity = (BaseActivity) this.argument;
                String phone = AppUtils.readSession(baseActivity, "phone");
                // A stored phone of "unknown", in any letter case, is never looked up.
                if (!"unknown".equalsIgnoreCase(phone)) {
                    ApiService.getApi(baseActivity).lookup(phone).enqueue(new SubscriptionCallback(profileLoader, baseActivity, phone));
                    break;
                }
                break;
            case 3: {
                // The status viewer's bars hide; the screen's tap shows them again.
                StatusViewActivity viewer = (StatusViewActivity) this.argument;
                viewer.binding.header.container.setVisibility(View.INVISIBLE);
                viewer.binding.bottomBar.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                break;
        }
    }
}

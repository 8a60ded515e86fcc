/*
 * Posted by the Drive preview screen 50 s after it opens (kind 0): a note that offers to go back
 * to the movie's details (DialogClickListener), or to stay.
 */
package runnables;

import androidx.appcompat.app.AlertDialog;

import app.payment.ui.DialogClickListener;

import com.belberex.app.player.VideoPlayActivity;

public final class DelayedRunnable implements Runnable {

    public final int kind;
    public final VideoPlayActivity activity;

    public DelayedRunnable(int kind, VideoPlayActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The screen may have been left before the delay ran out.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Note!")
                .setMessage("If the movie does not play here, go back and download it.")
                .setPositiveButton("Back", new DialogClickListener(activity, 1))
                .setNegativeButton("Stay", null)
                .create()
                .show();
    }
}

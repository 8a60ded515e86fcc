/*
 * The audio service's heartbeat (kind 26, the only kind created). Audio focus changes pause and
 * resume the player without a start command, so while the service lives this keeps the
 * notification's play/pause button in step with the player, and looks again every second.
 */
package tasks;

import com.belberex.app.live.AudioService;

public final class Heartbeat implements Runnable {

    public final int kind;
    public final AudioService service;

    public Heartbeat(int kind, AudioService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        // onDestroy releases the player and removes this task; nothing is left to follow.
        if (service.player == null) {
            return;
        }
        boolean playWhenReady = service.player.getPlayWhenReady();
        if (playWhenReady != service.playing) {
            service.playing = playWhenReady;
            service.updateNotification();
        }
        // Every start command posts this task again: only one stays queued.
        service.handler.removeCallbacks(this);
        service.handler.postDelayed(this, 1000);
    }
}

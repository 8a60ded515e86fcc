/*
 * Thin wrapper over an Android Handler, plus a process-wide pool of HandlerMessage objects.
 * obtainMessage takes a pooled object or a new one and fills it with a platform Message from the
 * wrapped handler. The other methods pass straight through to the handler.
 */
package media.playback;

import checks.Assertions;

import android.os.Handler;

import java.util.ArrayList;

public final class HandlerWrapper {
    /**
     * Shared by every wrapper and guarded by its own monitor; 50 is only the starting capacity,
     * not a limit.
     */
    public static final ArrayList messagePool = new ArrayList(50);
    public final Handler handler;

    public static HandlerMessage obtainPooledMessage() {
        synchronized (messagePool) {
            if (messagePool.isEmpty()) {
                return new HandlerMessage();
            }
            // Takes from the end of the list, so removal needs no element shifting.
            return (HandlerMessage) messagePool.remove(messagePool.size() - 1);
        }
    }

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public final boolean post(Runnable r) {
        return this.handler.post(r);
    }

    public final void removeMessages(int i) {
        // What-code 0 is rejected before any messages are removed.
        Assertions.checkArgument(i != 0);
        this.handler.removeMessages(i);
    }

    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    public final HandlerMessage obtainMessage(int what, Object obj) {
        HandlerMessage msg = obtainPooledMessage();
        msg.message = this.handler.obtainMessage(what, obj);
        return msg;
    }
}

/*
 * Deferred Runnable that clears a shared pending flag and then passes its two booleans on to the
 * manager of a LockManagerHandle. The kind value set at construction chooses which manager call
 * receives the flags.
 */
package media.playback;

import java.util.concurrent.atomic.AtomicBoolean;

import locks.LockManagerHandle;

public final class DelayedToggleRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Shared with whoever scheduled this task. It is cleared just before the manager call, so a
     * request made while the call runs is seen as new.
     */
    public final AtomicBoolean pending;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public DelayedToggleRunnable(Object target, AtomicBoolean pending, boolean bool2, boolean bool3, int kind) {
        this.kind = kind;
        this.target = target;
        this.pending = pending;
        this.firstFlag = bool2;
        this.secondFlag = bool3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LockManagerHandle handle = (LockManagerHandle) this.target;
                // getClass() throws NullPointerException on a null handle, before the pending flag
                // is touched.
                handle.getClass();
                this.pending.set(false);
                androidx.emoji2.text.o_2.b((androidx.emoji2.text.o_2) handle.manager, this.firstFlag, this.secondFlag);
                break;
            // Same sequence as kind 0, but the flags go to the manager's instance method J rather
            // than the static b.
            default:
                LockManagerHandle handle2 = (LockManagerHandle) this.target;
                handle2.getClass();
                this.pending.set(false);
                ((androidx.emoji2.text.o_2) handle2.manager).J(this.firstFlag, this.secondFlag);
                break;
        }

    }
}

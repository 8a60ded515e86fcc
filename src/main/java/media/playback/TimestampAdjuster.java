/*
 * Turns stream timestamps into output times by adding one offset, fixed by the first sample seen.
 * Raw 90 kHz MPEG-TS timestamps have their 33-bit wraparound resolved against the last input
 * before conversion. Initialization can be handed between threads: initializeFirstSampleTimestamp
 * waits, or leaves a value in a thread local, and adjustSampleTimestamp sets the offset and wakes
 * the waiters. All state is guarded by this object's monitor.
 */
package media.playback;

import checks.Assertions;

import java.math.RoundingMode;

public final class TimestampAdjuster {
    /**
     * Long.MAX_VALUE means timestamps pass through unchanged. Long.MAX_VALUE - 1 means the value
     * arrives later through the thread local.
     */
    public long firstSampleTimestampUs;
    /**
     * Holds -9223372036854775807 until the first sample fixes it; isInitialized tests for that
     * value.
     */
    public long timestampOffsetUs;
    /**
     * Last unadjusted input in microseconds, the reference for resolving PTS wraparound.
     */
    public long lastAdjustedTimestampUs;
    public final ThreadLocal threadLocalTimestamp = new ThreadLocal();

    public TimestampAdjuster(long firstSampleTimestampUs) {
        reset(firstSampleTimestampUs);
    }

    public final synchronized long adjustSampleTimestamp(long timeUs) {
        if (timeUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        // The first sample fixes the offset: with a first timestamp of 0 and input 10,000,000 µs
        // the offset is -10,000,000, so this returns 0 and a later 10,040,000 returns 40,000.
        if (!isInitialized()) {
            long j = this.firstSampleTimestampUs;
            // This marker means the first sample timestamp was handed over through the thread local
            if (j == 9223372036854775806L) {
                Object obj = this.threadLocalTimestamp.get();
                // Throws NullPointerException if this thread never stored a value through
                // initializeFirstSampleTimestamp.
                obj.getClass();
                j = ((Long) obj).longValue();
            }
            this.timestampOffsetUs = j - timeUs;
            // Wakes threads blocked in initializeFirstSampleTimestamp now that the offset is set.
            notifyAll();
        }
        this.lastAdjustedTimestampUs = timeUs;
        return timeUs + this.timestampOffsetUs;
    }

    public final synchronized long adjustTsTimestamp(long pts90Khz) {
        if (pts90Khz == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long j = this.lastAdjustedTimestampUs;
        if (j != -9223372036854775807L) {
            // 33-bit PTS wraps around; take the candidate closest to the last timestamp
            long adjustedPts = MediaUtil.scaleLargeValue(j, 90000L, 1000000L, RoundingMode.DOWN);
            // 8589934592 is 2^33, the PTS period, and adding 2^32 rounds to the nearest period: if
            // the last input is 2^33 - 1000 ticks, this is 1.
            long j3 = (4294967296L + adjustedPts) / 8589934592L;
            long closestPts90Khz2 = (j3 - 1L) * 8589934592L + pts90Khz;
            pts90Khz = j3 * 8589934592L + pts90Khz;
            // Of the two candidates the nearer one wins: with a last input of 2^33 - 1000 and pts
            // 500, 2^33 + 500 is 1,500 away and beats 500.
            if (Math.abs(closestPts90Khz2 - adjustedPts) < Math.abs(pts90Khz - adjustedPts)) {
                pts90Khz = closestPts90Khz2;
            }
        }
        // Ticks become microseconds, rounded down: 90,000 ticks give 1,000,000 µs.
        return adjustSampleTimestamp(MediaUtil.scaleLargeValue(pts90Khz, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final long adjustTsTimestampMonotonic(long pts90) {
        long adjustSampleTimestamp;
        synchronized (this) {
            if (pts90 == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            long j = this.lastAdjustedTimestampUs;
            if (j != -9223372036854775807L) {
                // Never go below the last timestamp: use the next wrap period if needed
                long adjustedPts = MediaUtil.scaleLargeValue(j, 90000L, 1000000L, RoundingMode.DOWN);
                // Unlike adjustTsTimestamp, the result is never earlier than the last input: with
                // a last input of 2^33 + 100 ticks and pts 50, the floor candidate 2^33 + 50 is
                // too small, so 2·2^33 + 50 is used.
                long wrapCount = adjustedPts / 8589934592L;
                long floorPts90 = wrapCount * 8589934592L + pts90;
                long ceilPts90 = (wrapCount + 1L) * 8589934592L + pts90;
                if (floorPts90 >= adjustedPts) {
                    pts90 = floorPts90;
                } else {
                    pts90 = ceilPts90;
                }
            }
            adjustSampleTimestamp = adjustSampleTimestamp(MediaUtil.scaleLargeValue(pts90, 1000000L, 90000L, RoundingMode.DOWN));
        }
        return adjustSampleTimestamp;
    }

    public final synchronized long getFirstSampleTimestampUs() {
        long j = this.firstSampleTimestampUs;
        // Both marker values report as -9223372036854775807, so callers never see a marker as a
        // real time.
        if (j != Long.MAX_VALUE && j != 9223372036854775806L) {
            return j;
        }
        return -9223372036854775807L;
    }

    public final synchronized long getTimestampOffsetUs() {
        return this.timestampOffsetUs;
    }

    public final synchronized boolean isInitialized() {
        boolean z;
        if (this.timestampOffsetUs != -9223372036854775807L) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public final synchronized void reset(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        long j = 0;
        // Long.MAX_VALUE sets the offset to 0 at once, so input passes through unchanged and
        // isInitialized is true from the start.
        if (firstSampleTimestampUs != Long.MAX_VALUE) {
            j = -9223372036854775807L;
        }
        this.timestampOffsetUs = j;
        this.lastAdjustedTimestampUs = -9223372036854775807L;
    }

    public final synchronized void initializeFirstSampleTimestamp(long j, boolean useThreadLocal) throws InterruptedException {
        // Only valid when the adjuster was reset with the later-supplied marker, Long.MAX_VALUE -
        // 1.
        Assertions.checkState(this.firstSampleTimestampUs == 9223372036854775806L);
        if (isInitialized()) {
            return;
        }
        if (useThreadLocal) {
            // Only the calling thread sees this value, so that thread's own next
            // adjustSampleTimestamp call fixes the offset from it.
            this.threadLocalTimestamp.set(Long.valueOf(j));
        } else {
            while (!isInitialized()) {
                // Releases the monitor while waiting and resumes once another thread's
                // adjustSampleTimestamp calls notifyAll; an interrupt ends the wait with
                // InterruptedException.
                wait();
            }
        }
    }
}

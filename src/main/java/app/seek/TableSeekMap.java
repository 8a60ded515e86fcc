/*
 * Seek map backed by two parallel tables of byte positions and timestamps, and it always reports
 * itself as seekable. getPosition takes the last timestamp entry at or before a time and returns
 * the byte position stored at that index. getSeekPoints looks up its argument in the positions
 * table and returns that entry, paired with the next one when there is a next entry and the
 * argument lies past it.
 */
package app.seek;

import media.extractor.SeekTarget;
import media.extractor.SeekTargetPair;

import media.playback.MediaUtil;

public final class TableSeekMap implements AudioSeeker {
  /**
   * Entry i of positions pairs with entry i of timestamps, so the two arrays must be the same
   * length.
   */
  public final long[] positions;

    public final long[] timestamps;

    public final long durationUs;

    public final long endPosition;
    public final int frameSize;

    public TableSeekMap(long[] positions, long[] timestamps, long durationUs, long leftLength, long endPosition, int frameSize)
    {
        this.positions   = positions;
        this.timestamps  = timestamps;
        this.durationUs  = durationUs;
        this.endPosition = endPosition;
        this.frameSize   = frameSize;
    }
    @Override
    public boolean isSeekable()
    {
        return true;
    }
    @Override
    public long getEndPosition() {
        return endPosition;
    }
    @Override
    public long getPosition(long timeUs) {
        int index  = MediaUtil.floorIndex(timestamps, timeUs, true);
        return positions[index];
    }
    @Override
    public int getFrameSize() {
        return frameSize;
    }
    @Override
    public long getDurationUs() {
        return durationUs;
    }
    @Override
    public SeekTargetPair getSeekPoints(long timeUs) {
        int index = MediaUtil.floorIndex(positions, timeUs, true);
        long position  = positions[index];

        long time  = timestamps[index];
        SeekTarget seekPoint = new SeekTarget(position, time);
        // A single target is returned when the found entry already reaches the argument or is the
        // last entry, since there is no later entry to pair with.
        if (position >= timeUs || index == positions.length - 1)
            return new SeekTargetPair(seekPoint, seekPoint);
        int secondIndex = index + 1;

        return new SeekTargetPair(seekPoint, new SeekTarget(positions[secondIndex], timestamps[secondIndex]));
    }
}

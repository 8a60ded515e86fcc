/*
 * Seek map for variable-bitrate audio driven by a 100-entry table, where entry i is the byte
 * offset, on a 0 to 256 scale, of the point i percent into the duration. getSeekPoints
 * interpolates a time percent in that table and turns it into an absolute byte position.
 * getPosition maps a byte value back to a time. Without a table, isSeekable is false and both
 * methods return fixed values.
 */
package app.seek;

import media.extractor.SeekTarget;
import media.extractor.SeekTargetPair;

import media.playback.MediaUtil;

public final class VbrSeekMap implements AudioSeeker
{
  public final long dataStart;

    public final int  headerSize;

    public final int  frameSize;
    public final long durationUs;
    public final long dataLength;

    public final long endPosition;
    public final long[] seekTable;
    public VbrSeekMap(long dataStart, int headerSize, long durationUs, int frameSize, long dataLength,
    long[] seekTable) {
        this.dataStart  = dataStart;
        this.headerSize = headerSize;
        this.durationUs = durationUs;
        this.frameSize  = frameSize;
        this.dataLength = dataLength;
        this.seekTable  = seekTable;
        // A dataLength of -1 marks an unknown length and gives an endPosition of -1.
        endPosition     = dataLength != -1L ? dataStart + dataLength : -1L;
    }
    @Override
    public boolean isSeekable()
    {
        return seekTable != null;
    }
    @Override
    public long getDurationUs() {
        return durationUs;
    }
    @Override
    public long getPosition(long timeUs) {
        long    offset = timeUs - dataStart;
        // A value inside the header, or any value when there is no table, maps to 0.
        if (!isSeekable() || offset <= headerSize) {
            return 0;
        }
        // This puts the offset on the 0 to 256 scale. For example, offset 500 of 1000 bytes gives
        // 128.0.
        double offsetPercent     = (offset * 256.0D) / dataLength;
        long   firstTablePosition   = (long) offsetPercent;
        int    entryTableIndex      = MediaUtil.floorIndex(seekTable, firstTablePosition, true);
        long   firstTimeUs          = (durationUs * entryTableIndex) / 100;
        long   entryPosition        = seekTable[entryTableIndex];
        int    nextEntryTableIndex  = entryTableIndex + 1;
        long   nextEntryTimeUs      = (durationUs * nextEntryTableIndex) / 100;
        // Entry 99 interpolates toward 256, the end of the data, because there is no entry 100.
        long   nextEntryPosition    = entryTableIndex == 99 ? 256 : seekTable[nextEntryTableIndex];
        double interpolatorPosition = entryPosition == nextEntryPosition ? 0
                                                                         : (offsetPercent - entryPosition) / (nextEntryPosition - entryPosition);
        // For example, with a duration of 10,000,000 µs, seekTable[40]=120, seekTable[41]=140 and
        // a scaled offset of 128.0: the fraction is 0.4 of the 100,000 µs step that starts at
        // 4,000,000, which gives 4,040,000.
        return Math.round(interpolatorPosition * (nextEntryTimeUs - firstTimeUs)) + firstTimeUs;
    }
    @Override
    public long getEndPosition() {
        return endPosition;
    }
    @Override
    public int getFrameSize() {
        return frameSize;
    }
    @Override
    public SeekTargetPair getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            SeekTarget seekPoint = new SeekTarget(0, dataStart + headerSize);
            return new SeekTargetPair(seekPoint, seekPoint);
        }
        // Clamping keeps timePercent between 0 and 100, so the index below stays between 0 and 99.
        timeUs = MediaUtil.clamp(timeUs, 0, durationUs);
        double timePercent = (timeUs * 100.0D) / durationUs;
double offsetPercent;
        if (timePercent <= 0.0D) {
            offsetPercent = 0.0D;
        } else if (timePercent >= 100.0D) {
            offsetPercent = 256.0D;
        } else {
            int nearestIndex = (int) timePercent;
            long left             = seekTable[nearestIndex];
            long right            = nearestIndex == 99 ? 256 : seekTable[nearestIndex + 1];
            // For example, at 40.5% with seekTable[40]=120 and seekTable[41]=140, the result is
            // 120 + 0.5 × 20 = 130 on the 0 to 256 scale.
            double twoSplitPercent = (timePercent - nearestIndex) * (right - left);
            offsetPercent = left + twoSplitPercent;
        }
        double lengthPercent = offsetPercent / 256.0D;
        long length          = Math.round(lengthPercent * dataLength);
        // This keeps the byte offset at or past the header and no further than the last byte of
        // the data.
        length = MediaUtil.clamp(length, headerSize, dataLength - 1L);
        SeekTarget point = new SeekTarget(timeUs, dataStart + length);
        return new SeekTargetPair(point, point);
    }
}

/*
 * Wraps a sample stream so reads respect the clip bounds of its owning period. While the period
 * has a pending discontinuity, reads and skips return nothing read so it is reported first. Once a
 * sample at or past the clip end is read, the stream reports end of stream from then on without
 * calling the delegate. Formats passing through have encoder delay cleared when the clip starts
 * after zero and encoder padding cleared when the clip has an end.
 */
package app.media;

import decoding.FormatSlot;
import decoding.SampleBuffer;
import player.StreamFormat;
import player.StreamFormatBuilder;

public final class FilteringSampleStream implements SampleStream {
    public final SampleStream delegate;
    public final ClippingPeriod source;
    /**
     * Once set, every later read returns an empty end-of-stream buffer without touching the
     * delegate; nothing in this class resets it.
     */
    public boolean endOfStreamSent;

    public FilteringSampleStream( ClippingPeriod source,  SampleStream delegate) {
        this.source = source;
        this.delegate = delegate;
    }

    @Override
    public final boolean isReady() {
        // Ready only when no discontinuity is pending and the delegate itself is ready.
        return !source.hasPendingDiscontinuity() && delegate.isReady();
    }

    @Override
    public final void maybeThrowError() {
        delegate.maybeThrowError();
    }

    @Override
    public final int skipData(long positionUs) {
        if (source.hasPendingDiscontinuity()) {
            return -3; // nothing read
        }
        return delegate.skipData(positionUs);
    }

    @Override
    public final int readData(FormatSlot formatHolder, SampleBuffer buffer,int readFlags) {
        ClippingPeriod clippingMediaPeriod = source;
        if (clippingMediaPeriod.hasPendingDiscontinuity()) {
            return -3; // nothing read
        }
        if (endOfStreamSent) {
            buffer.flags = 4; // end of stream
            return -4; // buffer read
        }
        // Captured before the delegate read; a value of Long.MIN_VALUE here, with nothing read and
        // no wait for keys, is treated below as having reached the clip end.
        long startUs = clippingMediaPeriod.getBufferedPositionUs();
         int result = delegate.readData(formatHolder, buffer,readFlags);
        if (result == -5) { // format read
             StreamFormat format = (StreamFormat) formatHolder.format;
            format.getClass(); // Format can't be null after the read has succeeded.
            int encoderPadding = format.encoderPadding;
            int encoderDelay = format.encoderDelay;
            if (encoderDelay != 0 || encoderPadding != 0) {
                // For example, with startUs 2,000,000, no end, delay 576 and padding 1,000, delay
                // becomes 0 and padding stays 1,000.
                encoderDelay = clippingMediaPeriod.startUs != 0L ? 0 : encoderDelay;
                encoderPadding = clippingMediaPeriod.endUs != Long.MIN_VALUE ? 0 : encoderPadding;
                 StreamFormatBuilder formatBuilder = format.buildUpon();
                formatBuilder.encoderDelay = encoderDelay;
                formatBuilder.encoderPadding = encoderPadding;
                formatHolder.format = new StreamFormat(formatBuilder);
                return -5;
            }
            return -5;
        } else {
            long endUs = clippingMediaPeriod.endUs;
            // Long.MIN_VALUE marks the end of the source
            if (endUs != Long.MIN_VALUE
                    && ((result == -4 && buffer.timeUs >= endUs)
                            || (result == -3
                                    && startUs == Long.MIN_VALUE
                                    && !buffer.waitingForKeys))) {
                // The buffer is cleared before the flag is set so no sample data leaks out; with
                // endUs 10,000,000 a sample at 10,020,000 is replaced by end of stream.
                buffer.clear();
                buffer.flags = 4;
                endOfStreamSent = true;
                return -4;
            }
        }
        // Anything else, including a sample before the end or a clip with no end, passes through
        // unchanged.
        return result;
    }
}

/*
 * Accumulates the bytes of a line that spans several reads of its LineReader, then decodes them
 * with that reader's charset.
 */
package app.text;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class LineBuffer extends ByteArrayOutputStream {
    public final LineReader reader;

    public LineBuffer(LineReader reader, int size) {
        super(size);
        this.reader = reader;
    }

    @Override
    public final String toString() {
        // Drop a trailing CR before the line is decoded
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
        try {
            return new String(buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The charset name comes from a Charset object, so the checked exception is rethrown
            // unchecked.
            throw new AssertionError(e);
        }
    }
}

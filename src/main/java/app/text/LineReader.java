package app.text;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    private static final int BUFFER_SIZE = 8192;
    public final FileInputStream stream;
    public final Charset charset;
    public byte[] buffer;
    public int end;
    public int pos;

    public LineReader(FileInputStream stream, Charset charset) {
        // Throwing null raises a NullPointerException, so a null charset is rejected before the
        // equality check.
        if (charset == null) throw null;

        // Any charset not equal to Charsets.SUPPORTED is refused.
        if (!charset.equals(Charsets.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = stream;
        this.charset = charset;

        this.buffer = new byte[BUFFER_SIZE];
    }

    public String readLine() throws IOException {
        // Locks on the stream so readLine and close never interleave; a null buffer marks a closed
        // reader.
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // Read more data if we are at the end of the buffered data
            if (pos >= end) {
                int result = stream.read(buffer, 0, buffer.length);
                if (result == -1) {
                    throw new EOFException();
                }
                pos = 0;
                end = result;
            }

            // Try to find LF in the buffered data and return the line if successful
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // The i != pos test keeps the CR lookup inside this line; for "ab\r\n" at pos
                    // 0, i is 3 and lineEnd is 2.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read
            LineBuffer out = new LineBuffer(this, end - pos + 80);

            while (true) {
                out.write(buffer, pos, end - pos);
                // Mark the buffered data as consumed in case the read below fails
                end = -1;
                int result = stream.read(buffer, 0, buffer.length);
                if (result == -1) {
                    // At end of stream the bytes gathered in out are dropped, so a last line
                    // without LF is never returned.
                    throw new EOFException();
                }
                pos = 0;
                end = result;
                // Try to find LF in the buffered data and return the line if successful
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // When CR ended the previous chunk and LF starts this one, nothing is
                        // written here and LineBuffer.toString strips that CR.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }
}

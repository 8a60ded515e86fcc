/*
 * Percent-encodes and decodes a range of a string, and returns the plain substring when no
 * character in the range needs changing. Each direction first scans for the first character to
 * change. Only then does it copy the untouched prefix into a ByteQueue, rewrite the rest one code
 * point at a time, and read the queue back as a string. An int of bit flags makes some arguments
 * take default values, and encode turns its own flags into percentEncode's boolean arguments.
 */
package app.encoding;

import io.ByteQueue;

import text.Strings;

import util.HexUtil;

public abstract class PercentEncoding {
    // The low bits of "defaults" mark arguments to be replaced by their default values.
    public static String percentEncode(String str, int start, int end, String encodeSet, boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean unicodeAllowed, int defaults) {
        // Bit 1 resets start to 0, bit 2 sets end to the string length, bit 8 clears
        // alreadyEncoded and bit 0x10 clears strict; unicodeAllowed counts only while bit 0x40 is
        // clear, otherwise code points of 128 and above get escaped.
        boolean allowUnicode = false;
        if ((defaults & 1) != 0) {
            start = 0;
        }
        if ((defaults & 2) != 0) {
            end = str.length();
        }
        if ((defaults & 8) != 0) {
            alreadyEncoded = false;
        }
        if ((defaults & 0x10) != 0) {
            strict = false;
        }
        if ((defaults & 0x40) == 0) {
            allowUnicode = unicodeAllowed;
        }
        int index = start;
        while (index < end) {
            int codePoint = str.codePointAt(index);
            // A code point passes only if it is printable ASCII (or above 127 with unicode
            // allowed), is outside encodeSet, is a '%' only in already encoded input (under
            // strict, only before two hex digits), and is not a '+' read as a space.
            if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || allowUnicode)
                    && !Strings.containsChar(encodeSet, (char) codePoint) && (codePoint != 37 || alreadyEncoded && (!strict || isEscapeAt(index, end, str)))
                    && (codePoint != 43 || !plusIsSpace)) {
                index += Character.charCount(codePoint);
                continue;
            }
            ByteQueue out = new ByteQueue();
            out.writeRange(start, index, str);
            ByteQueue utf8 = null;
            int current;
            for (; index < end; index += Character.charCount(current)) {
                current = str.codePointAt(index);
                // Already encoded input drops tabs, line feeds, form feeds and carriage returns
                if (!alreadyEncoded || current != 9 && current != 10 && current != 12 && current != 13) {
                    String plus = "+";
                    // Identity check: only the form encode set turns spaces into '+'
                    if (current == 32 && encodeSet == " !\"#$&'()+,/:;<=>?@[\\]^`{|}~") {
                        out.writeString("+");
                    } else if (current == 43 && plusIsSpace) {
                        // With plusIsSpace a raw '+' stays '+' in already encoded input but
                        // becomes %2B otherwise, so decode cannot later turn it into a space.
                        if (!alreadyEncoded) {
                            plus = "%2B";
                        }
                        out.writeString(plus);
                    } else if (current >= 32 && current != 127 && (current < 128 || allowUnicode)
                            && !Strings.containsChar(encodeSet, (char) current) && (current != 37 || alreadyEncoded && (!strict || isEscapeAt(index, end, str)))) {
                        out.writeCodePoint(current);
                    } else {
                        // One scratch queue is made on first need and reused; the inner loop
                        // drains it, so it is empty before the next code point.
                        if (utf8 == null) {
                            utf8 = new ByteQueue();
                        }
                        utf8.writeCodePoint(current);
                        while (!utf8.exhausted()) {
                            byte readByte = utf8.readByte();
                            out.writeByte(37);
                            // & 0xff drops the sign, so byte 0xC3 (-61 in Java) gives 195 >> 4 =
                            // 12 -> 'C' and 195 & 0xf = 3 -> '3', written as %C3.
                            out.writeByte(HEX_DIGITS[(readByte & 0xff) >> 4 & 0xf]);
                            out.writeByte(HEX_DIGITS[readByte & 0xf]);
                        }
                    }
                }
            }
            return out.readString();
        }
        String substring = str.substring(start, end);
        return substring;
    }

    /**
     * True only when the '%' at index has two hex digits that both lie before end, so "%2f" inside
     * the range passes but "%2" at its end does not.
     */
    public static final boolean isEscapeAt(int index, int end, String str) {
        return index + 2 < end && str.charAt(index) == '%' && HexUtil.parseHexDigit(str.charAt(index + 1)) != -1 && HexUtil.parseHexDigit(str.charAt(index + 2)) != -1;
    }

    public static String decode(String str, int start, int end, int defaults) {
        // Bits 1 and 2 reset start and end as in percentEncode; '+' decodes to a space unless bit
        // 4 is set.
        boolean plusIsSpace = false;
        if ((defaults & 1) != 0) {
            start = 0;
        }
        if ((defaults & 2) != 0) {
            end = str.length();
        }
        if ((defaults & 4) == 0) {
            plusIsSpace = true;
        }
        int index = start;
        while (index < end) {
            char charAt = str.charAt(index);
            if (charAt != '%' && (charAt != '+' || !plusIsSpace)) {
                index++;
                continue;
            }
            ByteQueue out = new ByteQueue();
            out.writeRange(start, index, str);
            while (index < end) {
                int codePoint = str.codePointAt(index);
                int lowIndex;
                // A '%' with two hex digits before end becomes one byte, e.g. "%41" -> (4 << 4) +
                // 1 = 65, and index jumps past all three characters; a '%' too near end or before
                // a non-hex digit is copied as is.
                if (codePoint == 37 && (lowIndex = index + 2) < end) {
                    int high = HexUtil.parseHexDigit(str.charAt(index + 1));
                    int low = HexUtil.parseHexDigit(str.charAt(lowIndex));
                    if (high != -1 && low != -1) {
                        out.writeByte((high << 4) + low);
                        index = Character.charCount(codePoint) + lowIndex;
                        continue;
                    }
                } else if (codePoint == 43 && plusIsSpace) {
                    out.writeByte(32);
                    index++;
                    continue;
                }
                out.writeCodePoint(codePoint);
                index += Character.charCount(codePoint);
            }
            return out.readString();
        }
        String substring = str.substring(start, end);
        return substring;
    }

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String encode(String str, int start, int end, String extraChars, int flags)
    {
        // Bits 8, 16, 32 and 64 in turn switch off the alreadyEncoded, strict, plusIsSpace and
        // unicodeAllowed arguments, each of which is on while its bit is clear.
        int start2 = (flags & 1) != 0 ? 0 : start;
        int end2 = (flags & 2) != 0 ? str.length() : end;
        boolean spaceToPlus = (flags & 8) == 0;
        boolean safeAscii = (flags & 16) == 0;
        boolean encodeFullWildcardEscape = (flags & 32) == 0;
        boolean reservedExt = (flags & 64) == 0;
        // 128 sets none of the bits percentEncode tests, so every argument passed here is used as
        // given.
        return percentEncode(str, start2, end2, extraChars, spaceToPlus, safeAscii, encodeFullWildcardEscape, reservedExt, 128);
    }


}

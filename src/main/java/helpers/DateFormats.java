/*
 * The status list's date text helper: the formatter for a file's last-modified time.
 */
package helpers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {

    private DateFormats() {
    }

    /** Day, month and time, e.g. "05 Mar 2024, 14:07", in the given locale. */
    public static DateFormat dateTime(Locale locale) {
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", locale);
    }
}

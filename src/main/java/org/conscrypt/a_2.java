/*
 * The status list's date text helper (not a Conscrypt class): the formatter for a file's
 * last-modified time.
 */
package org.conscrypt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class a_2 {

    private a_2() {
    }

    /** Called before each formatter is taken; the formatter needs no set-up, so it does nothing. */
    public static void D() {
    }

    /** Day, month and time, e.g. "05 Mar 2024, 14:07", in the given locale. */
    public static DateFormat c(Locale locale) {
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", locale);
    }
}

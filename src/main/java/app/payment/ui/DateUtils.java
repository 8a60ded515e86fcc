/*
 * Static helpers that set or clear colour-space and config fields on a BitmapFactory.Options
 * object, plus date helpers for parsing timestamps and counting days between dates. The class is
 * abstract and has only static members, so it is used without an instance.
 */
package app.payment.ui;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public abstract class DateUtils {

    public static ColorSpace srgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static DateTimeFormatter dateTimeFormatter() {
        // A new formatter is built on each call. HH reads hours on a 24-hour clock, and text must
        // carry all six fields with these separators to parse.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    }

    public static long daysBetween(LocalDate start, LocalDate end) {
        // Counts whole days from start to end, and the result is negative when end is before
        // start.
        return ChronoUnit.DAYS.between(start, end);
    }
}

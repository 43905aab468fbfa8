/*
 * Null-safe lowercasing: null gives "", anything else follows Locale.ENGLISH rules.
 */
package app.util;

import java.util.Locale;

public final class StringUtils {

    public static String toLowerCaseOrEmpty(String string) {
        return string != null ? string.toLowerCase(Locale.ENGLISH) : "";
    }
}

package app.ui.compose2;

import app.text.span.d_2;

import rm.i_2;

/**
 * create passes text to d_2.b and returns a new i_2. appendPair appends both strings and returns
 * the builder's whole text, including anything already in it.
 */
public final class StringUtils {
    public static i_2 create(String text) {
        d_2.b(text);
        return new i_2();
    }

    public static String appendPair(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}

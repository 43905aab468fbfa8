/*
 * appendWithSeparator mutates sb and returns its whole content, so "a," plus "b" and ';' gives
 * "a,b;". The list check a delegates to h22.a.
 */
package app.runtime;

import java.util.List;
import yads.h22;
import yads.st3;

public final class SeparatedStringBuilder implements st3 {
    public static String appendWithSeparator(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    @Override
    public boolean a(List list) {
        return h22.a(list);
    }
}

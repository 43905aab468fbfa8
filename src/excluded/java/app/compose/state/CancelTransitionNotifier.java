/*
 * Implements u7.j_2.h_2 by calling onTransitionCancel on the handle with the host, ignoring the
 * started flag. The static bind helper forwards style and text to cf.a_2.
 */
package app.compose.state;

import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import app.runtime.o_2;

public final class CancelTransitionNotifier implements u7.j_2.h_2 {

    public static void bind(int enabled, o_2 composer1, g_2$a_2$b style, o_2 composer2, g_2$a_2$a text) {
        cf.a_2.d(style, enabled, composer1);
        cf.a_2.c(composer2, text);
    }

    @Override
    public void a(u7.j_2.g_2 handle, u7.j_2 host, boolean started) {
        handle.onTransitionCancel(host);
    }
}

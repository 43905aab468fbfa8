/*
 * Implements PhotoViewerMenu.Listener and l66. a(Object) unboxes a Double and defers to fr1.a,
 * while a() does nothing.
 */
package app.conversation.ui;

import ru.dalmenix.search2.activities.conversation_photo_viewer.PhotoViewerMenu;

import yads.fr1;
import yads.l66;

public final class DoubleValuePredicate implements PhotoViewerMenu.Listener, l66 {
    /**
     * Appends the parts in order, so ("(", 3, ", ", 4, ")") gives "(3, 4)".
     */
    public static StringBuilder concatParts(String prefix, int first, String separator, int second, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
        return builder;
    }

    @Override
    public boolean a(Object obj) {
        // A null argument throws NullPointerException, and a non-Double argument throws
        // ClassCastException.
        return fr1.a(((Double) obj).doubleValue());
    }

    @Override
    public void a() {}
}

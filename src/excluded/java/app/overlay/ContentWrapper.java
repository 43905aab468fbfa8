/*
 * Forwards its nine text, flag, content and callback fields, together with the composer passed to
 * invoke, to PhotoListItems.render. The changed argument is only checked for null through
 * getClass(). The flags handed on come from w0_2.b applied to changedFlags with bit 0 forced on,
 * and defaultFlags passes through unchanged.
 */
package app.overlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class ContentWrapper implements en.n_2 {
    public final String title;
    public final String subtitle;
    public final String message;
    public final boolean isEnabled;
    public final en.n_2 content;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final Function0 onTertiaryClick;
    public final Function0 onDismiss;
    public final int changedFlags;
    public final int defaultFlags;

    public ContentWrapper(String title, String subtitle, String message, boolean isEnabled,
                          en.n_2 content, Function0 onPrimaryClick,
                          Function0 onSecondaryClick, Function0 onTertiaryClick,
                          Function0 onDismiss, int changedFlags, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.isEnabled = isEnabled;
        this.content = content;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onTertiaryClick = onTertiaryClick;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        p1.o_2 c = (p1.o_2) composer;
        ((Integer) changed).getClass();
        // Bit 0 is set before calling w0_2.b, so changedFlags 6 becomes 7 and changedFlags 7 stays
        // 7.
        int updatedChanged = w0_2.b(changedFlags | 1);
        PhotoListItems.render(
            title, subtitle, message, isEnabled, content,
            onPrimaryClick, onSecondaryClick, onTertiaryClick, onDismiss,
            c, updatedChanged, defaultFlags
        );
        return Unit.INSTANCE;
    }
}

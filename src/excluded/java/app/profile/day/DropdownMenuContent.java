/*
 * Holds the arguments of one ServiceSectionsKt.showServiceSettings call so that call can be run
 * again later as a two-argument function. invoke takes a Composer and an Integer whose value is
 * ignored. It derives fresh flags from the stored changedFlags and passes every stored field, in
 * constructor order, plus the composer.
 */
package app.profile.day;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.flow.ThemeSettingsFragment;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.Modifier;

public final class DropdownMenuContent implements Function2 {
    public final ThemeSettingsFragment state;
    public final boolean enabled;

    public final int width;
    public final int height;
    public final String title;
    public final String label;
    public final List items;
    public final Modifier modifier;
    public final Function0 onDismiss;

    /**
     * Changed bits captured from the original call; invoke sets bit 0 on them before passing them
     * on.
     */
    public final int changedFlags;

    public DropdownMenuContent(ThemeSettingsFragment state, boolean enabled, int width, int height, String title, String label, List items, Modifier modifier, Function0 onDismiss, int changedFlags) {
        this.state = state;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.title = title;
        this.label = label;
        this.items = items;
        this.modifier = modifier;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // The | 1 sets the lowest bit on every rerun: a stored 4 becomes 5, a stored 5 stays 5,
        // and updateChangedFlags then adjusts that value.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ServiceSectionsKt.showServiceSettings(
                        state, enabled, width,
                        height, title, label, items, modifier, onDismiss, composer, flags);

        return Unit.INSTANCE;
    }
}

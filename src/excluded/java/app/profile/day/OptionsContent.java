/*
 * Re-runs showServiceDetails with a stored name, description and option list whenever it is
 * invoked with a Composer. The second argument must be a non-null Integer, or the cast or unboxing
 * throws.
 */
package app.profile.day;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

public final class OptionsContent implements Function2 {

    public final String name;
    public final String description;
    public final List options;
    public final int changedFlags;

    /**
     * The flags parameter comes first, ahead of the three values it is stored alongside, so
     * callers must order arguments that way.
     */
    public OptionsContent(int changedFlags, String name, String description, List options) {
        this.name = name;
        this.description = description;
        this.options = options;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        // Bit 0 is always set here, whatever was stored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

                ServiceSectionsKt.showServiceDetails(name, description, options, composer, flags);
        return Unit.INSTANCE;
    }
}

/*
 * Replays ColorThemeContentKt.UserCard for one profile, with its selected state and an Integer
 * count that may be null. The Integer argument to invoke is ignored.
 */
package app.settings.theme;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.profile.UserProfile2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ParamsComposableBlock implements Function2 {

    public final UserProfile2 profile;

    public final boolean selected;

    public final Integer count;

    public final int changed;

    public final int defaults;

    public ParamsComposableBlock(UserProfile2 profile, boolean selected, Integer count, int changed, int defaults) {
        this.profile = profile;
        this.selected = selected;
        this.count = count;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored changed value gets its low bit set before updateChangedFlags, so 4 becomes 5;
        // defaults is passed as stored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ColorThemeContentKt.UserCard(this.profile, this.selected, this.count, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}

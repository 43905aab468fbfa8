/*
 * Draws the profile's country flag inside a Compose group, or skips to the group end when the
 * composer decides nothing needs to run.
 */
package app.profile.ui;

import androidx.compose.runtime.Composer;

import app.ui.wrappers2.CountryFlagKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import ru.dalmenix.search2.data.enums.Country;

import model.UserProfile2;

public final class ProfileCountryContent implements Function2 {
    public final UserProfile2 state;

    public ProfileCountryContent(UserProfile2 state) {
        this.state = state;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        int intValue = ((Number) changed).intValue();
        // The composer gets the low bit and whether the low two bits differ from 2: changed = 2
        // gives (0, false), and changed = 3 gives (1, true).
        if ($this$invoke.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            UserProfile2 user = this.state;
            // The third argument is true only for a known country; the remaining arguments are
            // fixed values.
            CountryFlagKt.drawCountryFlag(user, false, user.country != Country.Unknown, 0L, $this$invoke, 0, 26);
        } else {
            $this$invoke.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Draws a stored host profile inside a composition. invoke runs its body only when composer.w
 * returns true for the low bits of the changed flags, and otherwise calls composer.P. In the body,
 * when wp.p_2.I returns false for the host's text, it draws the user info with the theme's surface
 * colour and then calls ListScreen.showEmpty. If wp.p_2.I returns true, nothing is drawn.
 */
package app.compose.content;

import en.n_2;
import kotlin.Unit;
import app.graphics.h1_2;
import app.runtime.o_2;
import profile.UserProfile2;
import screens.ListScreen;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui.wrappers2.UserInfoKt;

public final class HostContent implements n_2 {
    public final UserProfile2 host;

    public HostContent(UserProfile2 host) {
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        int changed = (Integer) obj2;
        // For changed = 2 the second argument is false and bit 0 is 0; for changed = 3 it is true
        // and bit 0 is 1.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            UserProfile2 userProfile2 = this.host;
            if (!wp.p_2.I(userProfile2.text)) {
                composer.Y(-264873207);
                UserInfoKt.drawUserInfo(userProfile2, false, false, false, false, false, false, new h1_2(((AppColors) composer.r(ThemeColors2.localSurface)).color), composer, 221184, 206);
                ListScreen.showEmpty(2, composer, 6);
            } else {
                composer.Y(-271216737);
            }
            // Runs after both branches, and each branch has opened a group with composer.Y first.
            composer.S();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}

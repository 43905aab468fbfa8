/*
 * Returns a transformation for a password field based on the current values of two boolean state
 * holders. Both holders are read on every invoke, and each call that takes the hidden branch
 * builds a new BulletTransformation or x3.d0_2.
 */
package authorization.ui;

import html.BulletTransformation;
import kotlin.jvm.functions.Function0;

public final class ProfileStatusProvider implements Function0 {
    public final p1.f2_2 passwordHidden;
    public final p1.f2_2 useBullets;

    public ProfileStatusProvider(p1.f2_2 passwordHidden, p1.f2_2 useBullets) {
        this.passwordHidden = passwordHidden;
        this.useBullets = useBullets;
    }

    @Override
    public final Object invoke() {
        // No transformation while the password is shown, otherwise bullets or the default mask.
        return !((Boolean) this.passwordHidden.getValue()).booleanValue() ? x3.u0_2.a_2.a : ((Boolean) this.useBullets.getValue()).booleanValue() ? new BulletTransformation(0) : new x3.d0_2(0);
    }
}

/*
 * When w accepts the incoming flags, calls ProfileSectionBody.section with a null shape and a
 * ProfileItemBody built from the stored content, boolean and Function0, wrapped by z1.i_2.c;
 * otherwise only P runs.
 */
package app.compose.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleSection implements en.n_2 {
    public final z1.h_2 $heading;
    public final Function0 $leadingIcon;
    public final boolean $leadingIconLabel;

    public ToggleSection(z1.h_2 clickHandler, boolean z, Function0 function0) {
        this.$heading = clickHandler;
        this.$leadingIconLabel = z;
        this.$leadingIcon = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        int changed = (Integer) obj2;
        if (ComposeComposer.w(changed & 1, (changed & 3) != 2)) {
            // The ProfileItemBody arguments keep its constructor order, content first, then the
            // boolean, then the Function0; the section call itself uses flags 48 and 1.
            ProfileSectionBody.section(null, z1.i_2.c(-199329527, ComposeComposer, new ProfileItemBody(this.$heading, this.$leadingIconLabel, this.$leadingIcon)), ComposeComposer, 48, 1);
        } else {
            ComposeComposer.P();
        }
        return Unit.INSTANCE;
    }
}

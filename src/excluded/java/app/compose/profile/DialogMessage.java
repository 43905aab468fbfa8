/*
 * Draws the dialog's message in the theme's body typography. A String goes to nd_2.b and an s3.c_2
 * goes to nd_2.c; any other type, null included, draws nothing.
 */
package app.compose.profile;

import app.dialog2.DialogData2;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

import app.ui2.nd_2;

import kotlin.Unit;

public final class DialogMessage implements en.n_2 {
    /**
     * Holds the whole dialog data; only its message field is read.
     */
    public final DialogData2 message;

    public DialogMessage(DialogData2 message) {
        this.message = message;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            CharSequence charSequence = this.message.message;
            // A null message fails both instanceof checks and falls through to the empty group.
            if (charSequence instanceof String) {
                composer.Y(-153032701);
                nd_2.b((String) charSequence, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((ThemeTypography) composer.r(ThemeColors2.LocalTypography)).body, composer, 0, 0, 65534);
                composer.S();
            } else {
                // Styled text takes nd_2.c with its own key -153026237. Its group shares the S
                // below with the empty case.
                if (charSequence instanceof s3.c_2) {
                    composer.Y(-153026237);
                    nd_2.c((s3.c_2) charSequence, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            ((ThemeTypography) composer.r(ThemeColors2.LocalTypography)).body, composer, 0, 0, 131070);
                } else {
                    // Neither type matched, so group -453379210 is opened and closed with nothing
                    // inside.
                    composer.Y(-453379210);
                }
                composer.S();
            }
        } else {
            composer.P();
        }
        return Unit.a;
    }
}

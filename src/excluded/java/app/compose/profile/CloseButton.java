/*
 * Draws a close icon. invoke reads the tint from ThemeColors2.LocalColors, aligns a modifier, and
 * passes the ic_close_new drawable, size 56, that tint and a click handler wrapping onClose to
 * IconImage.Content.
 */
package app.compose.profile;

import app.compose2.IconImage;
import app.dialog.UserIdArgumentLambda;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

import i0.i2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.graphics.h1_2;

import ru.dalmenix.search.R;

public final class CloseButton implements en.n_2 {
    public final Function0 onClose;

    public CloseButton(Function0 onClose) {
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // Drawing happens only when w returns true; w is given bit 0 of changed and whether the
        // low two bits differ from 2. Otherwise only P is called.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            long tint = ((AppColors) composer.r(ThemeColors2.LocalColors)).iconTint;
            g2.h_2.a_2 modifier = g2.h_2.a_2.b;
            g2.d_2 alignment = g2.b_2.a_2.c;
            g2.h_2 alignedModifier = i2_2.e(2, 0.0F, 2, i0.v_2.a.a(modifier, alignment));
            e4.h_2 size = new e4.h_2(56);
            h1_2 tintColor = new h1_2(tint);
            Function0 onClose = this.onClose;
            boolean onCloseChanged = composer.X(onClose);
            Object onClick = composer.G();
            // A new UserIdArgumentLambda around onClose is built and stored with x only when
            // X(onClose) is true or G returns the sentinel p1.o_2.a_2.a. Otherwise the object G
            // returned is used as the click handler.
            if (onCloseChanged || onClick == p1.o_2.a_2.a) {
                onClick = new UserIdArgumentLambda(1, onClose);
                composer.x(onClick);
            }
            IconImage.Content(R.drawable.ic_close_new, alignedModifier, null, false, size, null, tintColor, (Function0) onClick, composer,
                    24576, 44);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}

/*
 * A two-argument callback with two kinds. Kind 0 draws the payload image through a0.y1_2.a, with a
 * modifier built from k2.a_2.a(companion, 0.6f) and i0.j3_2.c. Any other kind draws a clickable
 * close icon of size 56 tinted with the theme's iconColor, and its click runs the dialog's
 * onClose. Both branches emit nothing and call composer.P() when composer.w returns false.
 */
package app.call.ui;

import app.compose2.IconImage;
import app.dialog2.DialogState;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class IndexedCloseContent implements en.n_2 {

    public final int kind;
    public final Object payload;

    public IndexedCloseContent(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer;
        // companion is shared by both branches as the starting value their modifiers are built
        // from.
        g2.h_2.a_2 companion = g2.h_2.a_2.b;
        switch (kind) {
            case 0:
                s2.a_2 image = (s2.a_2) payload;
                p1.o_2 composer2 = (p1.o_2) o;
                int intValue = ((Integer) o2).intValue();
                kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
                if (composer2.w(intValue & 1, (intValue & 3) != 2)) {
                    a0.y1_2.a(image, null, k2.a_2.a(companion, 0.6f).J1(i0.j3_2.c), null, f3.j_2.a_2.c, 0.0f, null, composer2, 25016, 104);
                } else {
                    composer2.P();
                }
                return Unit.INSTANCE;
            default:
                DialogState dialogState = (DialogState) payload;
                composer = (p1.o_2) o;
                int intValue2 = ((Integer) o2).intValue();
                if (composer.w(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The colour comes from the AppColors read through ThemeColors2.localSurface,
                    // so it follows whichever theme encloses this content.
                    long iconColor = ((AppColors) composer.r(ThemeColors2.localSurface)).iconColor;
                    g2.d_2 alignment = g2.b_2.a_2.c;
                    g2.h_2 modifier = i0.i2_2.e(2, 0.0f, 2, i0.v_2.a.a(companion, alignment));
                    e4.h_2 iconSize = new e4.h_2(56);
                    n2.h1_2 color = new n2.h1_2(iconColor);
                    // changedDialog is composer.I(dialogState). When it is true, or the value from
                    // composer.G() equals p1.o_2.a_2.a, a new handler is built and passed to
                    // composer.x; otherwise the value from G() is reused as the handler.
                    boolean changedDialog = composer.I(dialogState);
                    Object onClose = composer.G();
                    if (changedDialog || onClose == p1.o_2.a_2.a) {
                        // Kind 1 of IndexedFloatProvider calls the dialog's onClose only when it
                        // is set.
                        onClose = new IndexedFloatProvider(1, dialogState);
                        composer.x(onClose);
                    }
                    IconImage.ClickableIcon(ru.dalmenix.search.R.drawable.ic_close_new, modifier, null, false, iconSize, null, color, (Function0) onClose, composer, 24576, 44);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
        }
    }
}

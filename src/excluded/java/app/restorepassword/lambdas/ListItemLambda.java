/*
 * Emits one list item into the o_2 composer from p1: a full-width layout holding the label text,
 * the leading content, optional trailing content, and a BRAND size M primary button whose text is
 * subtitle and whose click runs onClick. When composer.w rejects the change bits from p2, only
 * composer.P runs. Otherwise children are emitted in fixed order between composer.M and the
 * closing composer.z, separated by be.o2_2.a calls built from i0.j3_2.e with 14, 16 and 24, the 16
 * one only when trailingIcon is present.
 */
package app.restorepassword.lambdas;

import buttons.ButtonColors;
import ru.dalmenix.search2.core_ui.components.ButtonSize;
import app.compose2.PrimaryButton;
import callbacks.CallbackLambda;
import en.n_2;
import h3.c0_2$a;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.runtime.j_2;
import app.runtime.o_2;
import app.runtime.x4_2;
import app.runtime.y2_2;
import app.saver.b3_2;
import app.saver.c_2;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

public final class ListItemLambda implements n_2 {

    public final String label;
    public final c_2 leadingIcon;
    /**
     * Tints both leading and trailing content; each use wraps it in a new d4.h_2.
     */
    public final int iconTint;
    public final c_2 trailingIcon;
    public final String subtitle;
    public final Function0 onClick;

    public ListItemLambda(String label, c_2 leadingIcon, int iconTint, c_2 trailingIcon, String subtitle, Function0 onClick) {
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.iconTint = iconTint;
        this.trailingIcon = trailingIcon;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int changed = ((Integer) p2).intValue();
        // Example: changed = 2 calls w(0, false) and changed = 3 calls w(1, true); a false result
        // returns Unit right after P.
        if (!composer.w(changed & 1, (changed & 3) != 2)) {
            composer.P();
            return Unit.INSTANCE;
        }
        g2.h_2.a_2 emptyModifier = g2.h_2.a_2.b;
        g2.h_2 widthModifier = i0.j3_2.d(emptyModifier, 1.0f);
        g2.h_2 modifierC = i0.s2_2.h(24, 0, 2, widthModifier);
        g2.h_2 modifier = i0.s2_2.j(modifierC, 0, 32, 0, 24, 5);
        i0.e0_2 measurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.n, composer, 48);
        // These three values are read before composer.M and written into the node by the cf.a_2.d
        // calls after it.
        int compositeKeyHash = Long.hashCode(composer.q());
        y2_2 localMap = composer.u();
        g2.h_2 resolvedModifier = g2.g_2.c(modifier, composer);

        c0_2$a companion = h3.g_2.a_2.b_5;
        // With no composer.l(), j_2.c() runs and throw null raises a NullPointerException, so
        // nothing is emitted.
        if (composer.l() == null) {
            j_2.c();
            throw null;
        }
        composer.M();
        // Either O(companion) or v() runs; both paths then get the same five cf.a_2 writes.
        if (composer.h()) {
            composer.O(companion);
        } else {
            composer.v();
        }
        cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer);
        cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer);
        cf.a_2.d(h3.g_2.a_2.g, Integer.valueOf(compositeKeyHash), composer);
        cf.a_2.c(composer, h3.g_2.a_2.h);
        cf.a_2.d(h3.g_2.a_2.d_4, resolvedModifier, composer);

        x4_2 localOnSurface = ThemeColors2.localOnSurface;
        // The title style serves the label; the body style is the base for both icon styles below.
        b3_2 bodyStyle = ((ThemeTypography) composer.r(localOnSurface)).title;
        String label = this.label;
        g2.h_2 fillWidth = i0.j3_2.d(emptyModifier, 1.0f);
        long unspecifiedColor = 0;
        i1.nd_2.b(label, fillWidth, unspecifiedColor, 0, null, unspecifiedColor, null, new d4.h_2(3), unspecifiedColor, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65020);

        be.o2_2.a(i0.j3_2.e(emptyModifier, 14), composer);

        b3_2 subtitleStyle = b3_2.a(((ThemeTypography) composer.r(localOnSurface)).body, 0, 0, null, null, null, 0L, 0, e4.v_2.f(22), null, null, 16646143);
        g2.h_2 modifier3 = i0.j3_2.d(emptyModifier, 1.0f);
        int tint = this.iconTint;
        d4.h_2 colorProvider = new d4.h_2(tint);
        i1.nd_2.c(this.leadingIcon, modifier3, 0, 0, null, 0, colorProvider, 0, 0, false, 0, 0, null, null, subtitleStyle, composer, 48, 0, 130556);

        // Each branch opens with its own Y key and closes with composer.S(), keeping open and
        // close calls paired on both paths.
        if (this.trailingIcon == null) {
            composer.Y(327482700);
            composer.S();
        } else {
            composer.Y(327482701);
            be.o2_2.a(i0.j3_2.e(emptyModifier, 16), composer);
            b3_2 trailingStyle = b3_2.a(((ThemeTypography) composer.r(localOnSurface)).body, 0, 0, null, null, null, 0L, 0, e4.v_2.f(22), null, null, 16646143);
            i1.nd_2.c(this.trailingIcon, i0.j3_2.d(emptyModifier, 1.0f), 0, 0, null, 0, new d4.h_2(tint), 0, 0, false, 0, 0, null, null, trailingStyle, composer, 48, 0, 130556);
            composer.S();
        }

        be.o2_2.a(i0.j3_2.e(emptyModifier, 24), composer);
        ButtonSize size = ButtonSize.M;
        ButtonColors brandColors = ButtonColors.BRAND;
        String subtitle = this.subtitle;
        // A new CallbackLambda is made and stored via x only when X reports onClick changed or G()
        // equals o_2.a_2.a; otherwise the stored one is reused.
        boolean invalid = composer.X(this.onClick);
        Object nextValue = composer.G();
        if (invalid || nextValue == o_2.a_2.a) {
            nextValue = new CallbackLambda(2, this.onClick);
            composer.x(nextValue);
        }
        PrimaryButton.Button(null, subtitle, size, brandColors, null, false, false, false, false, false, null, null, null, null, false, null, null, null, (Function0) nextValue, composer, 3456, 0, 262129);

        composer.z();
        return Unit.INSTANCE;
    }
}

/*
 * Lays out a settings row holding a title, a subtitle and a chevron icon, in one of two
 * arrangements. The outer row is opened and configured first. Then $compact and
 * ThemeLocals.isLargeFont decide between two layouts. In the stacked one, title and subtitle sit
 * in a nested column. In the other, the title sits beside a nested row that holds the subtitle and
 * the chevron. All nested levels reuse the nodeFactory and setter values fetched for the outer
 * row, and each opened level is closed by composer.z() in reverse order of opening.
 */
package payment2;

import components.Spacers;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.c3_2;
import i0.e3_2;
import i0.f3_2;
import i0.j3_2;
import i0.s2_2;

import app.ui2.nd_2;
import app.ui2.r3_2;

import kotlin.Unit;

import app.runtime.x4_2;
import app.runtime.y2_2;

import app.saver.b3_2;

import app.ui.calling.AppColors;
import theme.ThemeLocals;
import app.ui.calling.ThemeTypography;

public final class SettingsRowLambda implements en.n_2 {
    public final boolean $compact;
    public final String $title;
    public final String $subtitle;

    public SettingsRowLambda(boolean compact, String title, String subtitle) {
        this.$compact = compact;
        this.$title = title;
        this.$subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        p1.o_2 composer = (p1.o_2) o;
        // o1 must be a non-null Integer. Any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int changed = (Integer) o1;
        // This starts as true, so a compact row always takes the stacked layout. Only a
        // non-compact row asks ThemeLocals.isLargeFont; for example, compact false with
        // isLargeFont returning false gives the single-row layout.
        boolean stacked = true;
        // composer.w receives bit 0 of changed and whether its low two bits equal 2. When it
        // returns false, only composer.P() runs. For example, changed 2 passes 0 and false, while
        // changed 3 passes 1 and true.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            g2.h_2.a_2 modifier = g2.h_2.a_2.b;
            g2.h_2 rowModifier = s2_2.g(j3_2.d(modifier, 1.0F), 16, 12);
            i0.g_2.e_2 rowArrangement = i0.g_2.a;
            g2.d_2.b_2 rowAlignment = g2.b_2.a_2.k;
            e3_2 rowPolicy = c3_2.a(rowArrangement, rowAlignment, composer, 48);
            // Long.hashCode folds the 64-bit value from composer.q() into an int as (int)(v ^ (v
            // >>> 32)). Each nested level takes its own value the same way just before opening.
            int keyHash = Long.hashCode(composer.q());
            y2_2 locals = composer.u();
            g2.h_2 materializedModifier = g2.g_2.c(rowModifier, composer);
            h3.g_2.B1.getClass();
            c0_2$a nodeFactory = h3.g_2.a_2.b_5;
            // If composer.l() is null, p1.j_2.c() is called, and should it return, throw null
            // raises NullPointerException. The steps below therefore never run past a null result,
            // and each nested level repeats this check.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            // composer.h() chooses between composer.O(nodeFactory) and composer.v(). Whichever
            // runs comes after composer.M() and before the setter calls that follow.
            if (composer.h()) {
                composer.O(nodeFactory);
            } else {
                composer.v();
            }
            g_2$a_2$c setMeasurePolicy = h3.g_2.a_2.f_4;
            cf.a_2.d(setMeasurePolicy, rowPolicy, composer);
            g_2$a_2$e setLocals = h3.g_2.a_2.e_4;
            cf.a_2.d(setLocals, locals, composer);
            // The outer level applies the hash through cf.a_2.d and then calls cf.a_2.c with
            // keyHashCallback. The nested levels pass their own hash, with the same setKeyHash and
            // keyHashCallback, to d0.p_2.b in place of these two calls.
            Integer boxedKeyHash = keyHash;
            g_2$a_2$b setKeyHash = h3.g_2.a_2.g;
            cf.a_2.d(setKeyHash, boxedKeyHash, composer);
            g_2$a_2$a keyHashCallback = h3.g_2.a_2.h;
            cf.a_2.c(composer, keyHashCallback);
            g_2$a_2$d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, materializedModifier, composer);
            // The key given to composer.Y differs by branch, and the single composer.S() after the
            // if/else ends whichever was started. Both layout branches below keep the same
            // Y-then-S pairing, each with its own key.
            if (this.$compact) {
                composer.Y(-961568439);
            } else {
                composer.Y(-1693585720);
                stacked = ThemeLocals.isLargeFont(composer);
            }
            composer.S();
            String title = this.$title;
            String subtitle = this.$subtitle;
            if (stacked) {
                // Title above subtitle, chevron at the end
                composer.Y(-961496136);
                g2.h_2 columnModifier = f3_2.b(modifier, 1.0F);
                // The column uses i0.g_2.g(8) as its arrangement, not the outer row's
                // rowArrangement.
                i0.e0_2 columnPolicy = i0.c0_2.a(i0.g_2.g(8), g2.b_2.a_2.m, composer, 6);
                int columnKeyHash = Long.hashCode(composer.q());
                y2_2 columnLocals = composer.u();
                g2.h_2 columnMaterialized = g2.g_2.c(columnModifier, composer);
                if (composer.l() == null) {
                    p1.j_2.c();
                    throw null;
                }
                composer.M();
                if (composer.h()) {
                    composer.O(nodeFactory);
                } else {
                    composer.v();
                }
                cf.a_2.d(setMeasurePolicy, columnPolicy, composer);
                cf.a_2.d(setLocals, columnLocals, composer);
                d0.p_2.b(columnKeyHash, composer, setKeyHash, composer, keyHashCallback);
                cf.a_2.d(setModifier, columnMaterialized, composer);
                x4_2 colorsLocal = ThemeLocals.LocalColors;
                long primaryText = ((AppColors) composer.r(colorsLocal)).primaryText;
                x4_2 typographyLocal = ThemeLocals.LocalTypography;
                nd_2.b(title, null, primaryText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((ThemeTypography) composer.r(typographyLocal)).body, composer, 0, 0, 65530);
                // The subtitle takes the caption style, while the title takes body; both use the
                // same primaryText color.
                nd_2.b(subtitle, null, ((AppColors) composer.r(colorsLocal)).primaryText, 0L, null, 0L, null, null, 0L,
                        2, false, 2, 0, null, ((ThemeTypography) composer.r(typographyLocal)).caption, composer, 0,
                        3120, 55290);
                // The column is closed before the spacer and chevron. In the stacked layout, those
                // two therefore sit beside the column inside the outer row, not under the
                // subtitle.
                composer.z();
                Spacers.HorizontalSpacer(4, composer, 6);
                s2.b_2 chevron = n3.c_2.a(ru.dalmenix.search.R.drawable.ic_chevron_right_20, 0, composer);
                long iconTint = ((AppColors) composer.r(colorsLocal)).iconTint;
                r3_2.a(chevron, null, j3_2.k(modifier, 20), iconTint, composer, 440, 0);
                composer.S();
            } else {
                // Title, then subtitle and chevron in one row
                composer.Y(-960376757);
                g2.h_2 titleModifier = f3_2.b(modifier, 1.0F);
                x4_2 colorsLocal = ThemeLocals.LocalColors;
                long primaryText = ((AppColors) composer.r(colorsLocal)).primaryText;
                x4_2 typographyLocal = ThemeLocals.LocalTypography;
                nd_2.b(title, titleModifier, primaryText, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                        ((ThemeTypography) composer.r(typographyLocal)).body, composer, 0, 3120, 55288);
                Spacers.HorizontalSpacer(8, composer, 6);
                // The inner row reuses rowArrangement and rowAlignment from the outer row. It is
                // built on the bare modifier, without the j3_2.d and s2_2.g calls applied to the
                // outer row.
                e3_2 innerRowPolicy = c3_2.a(rowArrangement, rowAlignment, composer, 48);
                int innerKeyHash = Long.hashCode(composer.q());
                y2_2 innerLocals = composer.u();
                g2.h_2 innerMaterialized = g2.g_2.c(modifier, composer);
                if (composer.l() == null) {
                    p1.j_2.c();
                    throw null;
                }
                composer.M();
                if (composer.h()) {
                    composer.O(nodeFactory);
                } else {
                    composer.v();
                }
                cf.a_2.d(setMeasurePolicy, innerRowPolicy, composer);
                cf.a_2.d(setLocals, innerLocals, composer);
                d0.p_2.b(innerKeyHash, composer, setKeyHash, composer, keyHashCallback);
                cf.a_2.d(setModifier, innerMaterialized, composer);
                long subtitleColor = ((AppColors) composer.r(colorsLocal)).primaryText;
                b3_2 subtitleStyle = ((ThemeTypography) composer.r(typographyLocal)).caption;
                nd_2.b(subtitle, null, subtitleColor, 0L, null, 0L, null, new d4.h_2(6), 0L, 2, false, 1, 0, null,
                        subtitleStyle, composer, 0, 3120, 54778);
                Spacers.HorizontalSpacer(4, composer, 6);
                s2.b_2 chevron = n3.c_2.a(ru.dalmenix.search.R.drawable.ic_chevron_right_20, 0, composer);
                long iconTint = ((AppColors) composer.r(colorsLocal)).iconTint;
                r3_2.a(chevron, null, j3_2.k(modifier, 20), iconTint, composer, 440, 0);
                // The inner row is closed only after the chevron, so the subtitle, the spacer of 4
                // and the chevron stay together in it, while the title and the spacer of 8 remain
                // in the outer row.
                composer.z();
                composer.S();
            }
            // Closes the outer level after whichever branch ran.
            composer.z();
        } else {
            // This runs in place of the whole layout when composer.w returned false.
            composer.P();
        }
        return Unit.INSTANCE;
    }
}

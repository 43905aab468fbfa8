/*
 * Emits a box node for a file-selection fragment. When the fragment's view model has files and a
 * current directory, it also emits a clickable row inside the box. The row shows the directory
 * under a provided text style and content color. The click handler is a MultiArgAction over the
 * captured scope and the fragment. Nodes are opened with composer.M, filled through the cf.a_2
 * setters and closed with composer.z, and each keyed Y group opened in a branch is closed by
 * composer.S.
 */
package app.directory;

import f3.a1_2;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.c3_2;
import i0.e3_2;
import i0.j3_2;
import i0.s2_2;

import app.ui2.a4_2;
import app.ui2.nd_2;
import app.ui2.s0_2;
import app.ui2.ua_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.d3_2;
import app.runtime.q0_2;
import app.runtime.y2_2;

import ru.dalmenix.search2.utils.u_file_system.UDirectory;

import app.saver.b3_2;

public final class DirectoryListContent implements en.n_2 {
    public final FilesSelectFragment this$0;
    /**
     * The scope handed to the click action and checked through composer.I to decide whether that
     * action is rebuilt.
     */
    public final zp.f0_2 $onAction;

    public DirectoryListContent(FilesSelectFragment filesSelectFragment, zp.f0_2 coroutineScope) {
        this$0 = filesSelectFragment;
        $onAction = coroutineScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = (Integer) obj2;
        kotlin.reflect.KProperty<Object>[] delegatedProperties = FilesSelectFragment.$$delegatedProperties;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            g2.h_2 boxModifier = s2_2.h(56, 0.0F, 2, j3_2.c);
            a1_2 boxMeasurePolicy = i0.p_2.d(g2.b_2.a_2.e, false);
            int compositeKeyHash = Long.hashCode(composer.q());
            y2_2 localMap = composer.u();
            g2.h_2 materializedModifier = g2.g_2.c(boxModifier, composer);
            c0_2$a constructor = h3.g_2.a_2.b_5;
            // With no applier, p1.j_2.c is called and throw null follows, raising a
            // NullPointerException if that call returns.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(constructor);
            } else {
                composer.v();
            }
            // The four setter objects are kept in locals because the inner row node reuses them.
            g_2$a_2$c setMeasurePolicy = h3.g_2.a_2.f_4;
            cf.a_2.d(setMeasurePolicy, boxMeasurePolicy, composer);
            g_2$a_2$e setLocalMap = h3.g_2.a_2.e_4;
            cf.a_2.d(setLocalMap, localMap, composer);
            Integer hashKey = compositeKeyHash;
            g_2$a_2$b setCompositeKeyHash = h3.g_2.a_2.g;
            cf.a_2.d(setCompositeKeyHash, hashKey, composer);
            g_2$a_2$a applyCompositeKeyHash = h3.g_2.a_2.h;
            cf.a_2.c(composer, applyCompositeKeyHash);
            g_2$a_2$d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, materializedModifier, composer);
            FilesSelectFragment fragment = this$0;
            // The Y group opened here, or the empty one in the else branch, is closed by the
            // composer.S after this if.
            if (!fragment.getViewModel().files.isEmpty()) {
                composer.Y(1851949790);
                UDirectory directory = fragment.getViewModel().currentDirectory;
                // Both outcomes open a keyed group, the null one empty, and the composer.S after
                // the directory check closes it.
                if (directory == null) {
                    composer.Y(1575868643);
                } else {
                    composer.Y(1575868644);
                    g2.h_2 clippedModifier = k2.l_2.a(j3_2.c(g2.h_2.a_2.b, 1.0F), ((app.ui.calling.ThemeColors) composer.r(app.ui.calling.ThemeColors2.LocalBorder)).shape);
                    zp.f0_2 scope = $onAction;
                    // The | operator, unlike ||, evaluates both composer.I calls, so both values
                    // are checked on every pass.
                    boolean changed = composer.I(scope) | composer.I(fragment);
                    Object onClick = composer.G();
                    // The click action is remembered and only rebuilt when its captured values change.
                    if (changed || onClick == p1.o_2.a_2.a) {
                        onClick = new app.gallery.MultiArgAction(1, scope, fragment);
                        composer.x(onClick);
                    }
                    // The row is made clickable with the remembered action on top of the
                    // full-width clipped modifier, and is then passed to s2_2.j with 24 and 18.
                    g2.h_2 rowModifier = s2_2.j(a0.o0_2.c(clippedModifier, false, null, null, (Function0) onClick, 15), 24, 0.0F, 18, 0.0F, 10);
                    e3_2 rowMeasurePolicy = c3_2.a(i0.g_2.a, g2.b_2.a_2.k, composer, 48);
                    int rowKeyHash = Long.hashCode(composer.q());
                    y2_2 rowLocalMap = composer.u();
                    g2.h_2 rowMaterializedModifier = g2.g_2.c(rowModifier, composer);
                    // The row node repeats the box node's start sequence: applier check,
                    // composer.M, then O or v depending on composer.h.
                    if (composer.l() == null) {
                        p1.j_2.c();
                        throw null;
                    }
                    composer.M();
                    if (composer.h()) {
                        composer.O(constructor);
                    } else {
                        composer.v();
                    }
                    cf.a_2.d(setMeasurePolicy, rowMeasurePolicy, composer);
                    cf.a_2.d(setLocalMap, rowLocalMap, composer);
                    // Here d0.p_2.b receives the row key hash with both key-hash setters in place
                    // of the two separate cf.a_2 calls used for the box.
                    d0.p_2.b(rowKeyHash, composer, setCompositeKeyHash, composer, applyCompositeKeyHash);
                    cf.a_2.d(setModifier, rowMaterializedModifier, composer);
                    // Two provided values are built here. One is a text style made from the named
                    // size 20, line height 24, letter spacing 0.15 and weight j, resolved through
                    // ThemeColors2.resolveTextStyle. The other binds the surface content color to
                    // s0_2.a_5.
                    d3_2[] providedValues = new d3_2[2];
                    w3.o_2 fontWeight = w3.o_2.j;
                    long fontSize = e4.v_2.f(20);
                    long lineHeight = e4.v_2.f(24);
                    long letterSpacing = e4.v_2.d(0.15);
                    b3_2 textStyle = new b3_2(0L, fontSize, fontWeight, null, null, letterSpacing, null, 0, 0, lineHeight, 16646009);
                    providedValues[0] = nd_2.a.a(app.ui.calling.ThemeColors2.resolveTextStyle(textStyle));
                    q0_2 contentColorLocal = s0_2.a_5;
                    providedValues[1] = ua_2.a(((app.ui.calling.AppColors) composer.r(app.ui.calling.ThemeColors2.LocalSurface)).contentColor, contentColorLocal);
                    // a4_2 renders the directory under both provided values, inside the row node
                    // that the next line closes.
                    p1.b0_2.b(providedValues, z1.i_2.c(-115780151, composer, new a4_2(1, directory)), composer, 56);
                    composer.z();
                }
                composer.S();
            } else {
                composer.Y(1566798013);
            }
            composer.S();
            // Closes the box node from the top, after both keyed groups have been closed.
            composer.z();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}

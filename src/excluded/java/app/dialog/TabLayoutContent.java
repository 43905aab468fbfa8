/*
 * Two-argument composable callback with two uses fixed by the constructor. Built from a
 * TaborLRCTabLayout (kind 1), it forwards to the layout's renderContent. Built from a
 * CallErrorContent (kind 0), it lays out that owner's screen: an outer node holding a close
 * element wired to dismiss the owner, then a row in landscape or a column otherwise, each with the
 * calls icon and the error dialog content. Every node follows the same steps: measure policy and
 * hash, composer.M(), O(factory) or v(), policy, local map, hash and modifier writes, then
 * children and composer.z().
 */
package app.dialog;

import android.content.res.Configuration;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.widgets.TaborLRCTabLayout;

public final class TabLayoutContent implements en.n_2 {
    /**
     * Kind is 1 for the TaborLRCTabLayout constructor and 0 for the CallErrorContent one. invoke
     * switches on it, and the target's type must match or the cast throws.
     */
    public final int kind;
    public final Object target;

    /**
     * Sets kind 1, which routes invoke to the default branch.
     */
    public TabLayoutContent(TaborLRCTabLayout taborLRCTabLayout, int n) {
        this.kind = 1;
        this.target = taborLRCTabLayout;
    }

    public TabLayoutContent(CallErrorContent callErrorContent) {
        this.kind = 0;
        this.target = callErrorContent;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.kind;
        Object object3 = this.target;
        switch (n) {
            // Default branch (kind 1): the second argument must be a non-null Integer. Flags from
            // n1.w0_2.b(1) and the composer go to the layout's renderContent.
            default: {
                TaborLRCTabLayout layout = (TaborLRCTabLayout) object3;
                p1.o_2 composer = (p1.o_2) object;
                ((Integer) object2).getClass();
                int flags = TaborLRCTabLayout.DEFAULT_FLAGS;
                layout.renderContent(n1.w0_2.b(1), composer);
                return Unit.INSTANCE;
            }
            case 0: {
                CallErrorContent owner = (CallErrorContent) object3;
                p1.o_2 composer = (p1.o_2) object;
                n = (Integer) object2;
                int index = CallErrorContent.DEFAULT_INDEX;
                // The body runs according to composer.w: n = 2 passes 0 and false, and n = 3
                // passes 1 and true. The skip path calls composer.P().
                if (composer.w(n & 1, (n & 3) != 2)) {
                    // alignment2 is reused for the nested box in the landscape branch.
                    // baseModifier, set below, is the starting point for every child modifier in
                    // this branch.
                    g2.d_2 alignment2 = g2.b_2.a_2.a;
                    f3.a1_2 measurePolicy = i0.p_2.d(alignment2, false);
                    // Long.hashCode gives (int)(v ^ (v >>> 32)), so q() = 4294967298 becomes 3.
                    // Each nested node reads q() again right before it is opened.
                    int hashCode = Long.hashCode(composer.q());
                    p1.y2_2 compositionLocalMap = composer.u();
                    g2.h_2.a_2 baseModifier = g2.h_2.a_2.b;
                    g2.h_2 modifier = g2.g_2.c(baseModifier, composer);
                    h3.g_2.B1.getClass();
                    c0_2$a factory = h3.g_2.a_2.b_5;
                    // A null composer.l() here, or at either nested node, goes to p1.j_2.c()
                    // followed by throw null, so no content is emitted on that path.
                    if (composer.l() != null) {
                        composer.M();
                        if (composer.h()) {
                            composer.O(factory);
                        } else {
                            composer.v();
                        }
                        // The five setters and the factory are held in locals because the row,
                        // column and box nodes below write through the same ones.
                        g_2$a_2$c measurePolicySetter = h3.g_2.a_2.f_4;
                        cf.a_2.d(measurePolicySetter, measurePolicy, composer);
                        g_2$a_2$e localMapSetter = h3.g_2.a_2.e_4;
                        cf.a_2.d(localMapSetter, compositionLocalMap, composer);
                        Integer hash = hashCode;
                        g_2$a_2$b hashSetter = h3.g_2.a_2.g;
                        cf.a_2.d(hashSetter, hash, composer);
                        g_2$a_2$a hashApplier = h3.g_2.a_2.h;
                        cf.a_2.c(composer, hashApplier);
                        g_2$a_2$d modifierSetter = h3.g_2.a_2.d_4;
                        cf.a_2.d(modifierSetter, modifier, composer);
                        // composer.r(i3.s0_2.a_5) must yield an android Configuration, or the cast
                        // throws ClassCastException. Only its orientation is read.
                        Configuration configuration = (Configuration) composer.r(i3.s0_2.a_5);
                        g2.d_2 closeAlignment = g2.b_2.a_2.c;
                        g2.h_2 closeModifier = i0.v_2.a.a(baseModifier, closeAlignment);
                        // The close callback is remembered. A new CancelOrDismissAction(0, owner)
                        // is stored when composer.I(owner) is true or the slot holds p1.o_2.a_2.a;
                        // otherwise the stored one is reused. Kind 0 of that action calls
                        // owner.dismiss().
                        boolean bl = composer.I(owner);
                        Object object5 = composer.G();
                        if (bl || object5 == p1.o_2.a_2.a) {
                            object5 = new CancelOrDismissAction(0, owner);
                            composer.x(object5);
                        }
                        // The i1.o3_2.a element is emitted before the orientation branch, so it is
                        // the outer node's first child. Its modifier comes from i0.v_2.a.a with
                        // alignment g2.b_2.a_2.c.
                        i1.o3_2.a((Function0) object5, closeModifier, false, IconButtonLayout.CONTENT, composer, 24576, 12);
                        // Landscape: icon and error content side by side
                        if (configuration.orientation == 2) {
                            // composer.Y opens this landscape group with its own key, and
                            // composer.S() at the end of the branch closes it.
                            composer.Y(-1961567625);
                            g2.h_2 rowModifier = i0.s2_2.f(baseModifier, 24);
                            g2.d_2.b_2 verticalAlignment = g2.b_2.a_2.k;
                            // The row policy comes from i0.c3_2.a with arrangement i0.g_2.a and
                            // vertical alignment g2.b_2.a_2.k. The row modifier is i0.s2_2.f with
                            // 24 on the base.
                            i0.e3_2 rowPolicy = i0.c3_2.a(i0.g_2.a, verticalAlignment, composer, 48);
                            int rowHash = Long.hashCode(composer.q());
                            p1.y2_2 rowLocalMap = composer.u();
                            g2.h_2 rowMaterialized = g2.g_2.c(rowModifier, composer);
                            if (composer.l() != null) {
                                composer.M();
                                if (composer.h()) {
                                    composer.O(factory);
                                } else {
                                    composer.v();
                                }
                                cf.a_2.d(measurePolicySetter, rowPolicy, composer);
                                cf.a_2.d(localMapSetter, rowLocalMap, composer);
                                // For nested nodes, the hash write goes through d0.p_2.b with the
                                // same hashSetter and hashApplier the outer node used in two
                                // separate calls.
                                d0.p_2.b(rowHash, composer, hashSetter, composer, hashApplier);
                                cf.a_2.d(modifierSetter, rowMaterialized, composer);
                                // In landscape the calls icon gets true; in the column branch it
                                // gets false. Both pass 6 as the last argument, and be.o2_2.a with
                                // i0.j3_2.k(baseModifier, 14) follows the icon in both.
                                owner.renderCallsIcon(true, composer, 6);
                                be.o2_2.a(i0.j3_2.k(baseModifier, 14), composer);
                                // In landscape the error content sits in its own box. The box's
                                // modifier comes from a0.j3_2.c with a0.j3_2.a(composer), and it
                                // uses the same alignment as the outer node.
                                g2.h_2 scrollModifier = a0.j3_2.c(baseModifier, a0.j3_2.a(composer), false, 14);
                                f3.a1_2 boxPolicy = i0.p_2.d(alignment2, false);
                                int boxHash = Long.hashCode(composer.q());
                                p1.y2_2 boxLocalMap = composer.u();
                                g2.h_2 boxMaterialized = g2.g_2.c(scrollModifier, composer);
                                if (composer.l() != null) {
                                    composer.M();
                                    if (composer.h()) {
                                        composer.O(factory);
                                    } else {
                                        composer.v();
                                    }
                                    cf.a_2.d(measurePolicySetter, boxPolicy, composer);
                                    cf.a_2.d(localMapSetter, boxLocalMap, composer);
                                    d0.p_2.b(boxHash, composer, hashSetter, composer, hashApplier);
                                    cf.a_2.d(modifierSetter, boxMaterialized, composer);
                                    owner.renderErrorDialog(0, composer);
                                    // There is one z() per node opened in this branch, first the
                                    // box and then the row, followed by composer.S() for the Y
                                    // group. The outer node is closed separately after the branch.
                                    composer.z();
                                    composer.z();
                                    composer.S();
                                } else {
                                    p1.j_2.c();
                                    throw null;
                                }
                            } else {
                                p1.j_2.c();
                                throw null;
                            }
                        } else {
                            // Reached for every orientation other than 2, for example portrait 1
                            // or undefined 0. This group passes a different key to composer.Y than
                            // the landscape one.
                            composer.Y(-1961020506);
                            // The column modifier is i0.s2_2.f with 44 on the base, then a0.j3_2.c
                            // with a0.j3_2.a(composer). The column policy comes from i0.c0_2.a
                            // with i0.g_2.c and horizontal alignment g2.b_2.a_2.n.
                            g2.h_2 columnModifier = a0.j3_2.c(i0.s2_2.f(baseModifier, 44), a0.j3_2.a(composer), false, 14);
                            g2.d_2.a_2 horizontalAlignment = g2.b_2.a_2.n;
                            i0.e0_2 columnPolicy = i0.c0_2.a(i0.g_2.c, horizontalAlignment, composer, 48);
                            int columnHash = Long.hashCode(composer.q());
                            p1.y2_2 columnLocalMap = composer.u();
                            g2.h_2 columnMaterialized = g2.g_2.c(columnModifier, composer);
                            if (composer.l() != null) {
                                composer.M();
                                if (composer.h()) {
                                    composer.O(factory);
                                } else {
                                    composer.v();
                                }
                                cf.a_2.d(measurePolicySetter, columnPolicy, composer);
                                cf.a_2.d(localMapSetter, columnLocalMap, composer);
                                d0.p_2.b(columnHash, composer, hashSetter, composer, hashApplier);
                                cf.a_2.d(modifierSetter, columnMaterialized, composer);
                                owner.renderCallsIcon(false, composer, 6);
                                be.o2_2.a(i0.j3_2.k(baseModifier, 14), composer);
                                // Here the error content is a direct child of the column with no
                                // extra box, so a single z() closes the column before
                                // composer.S().
                                owner.renderErrorDialog(0, composer);
                                composer.z();
                                composer.S();
                            } else {
                                p1.j_2.c();
                                throw null;
                            }
                        }
                        // Closes the outer node after whichever orientation group ran. The close
                        // element and that group are both its children.
                        composer.z();
                    } else {
                        p1.j_2.c();
                        throw null;
                    }
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

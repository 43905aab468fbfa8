/*
 * Builds the restore-password screen from layout nodes opened in this order: an outer node filling
 * the size, a column, a node for the app bar, and then a node for AnimatedConnectionContent, with
 * the content container emitted last. The state's type picks the app bar's navigation icon and
 * decides whether a help action appears. The same Function1 reaches the navigation click, the help
 * click, the screen content and the content container. The boolean field goes both to the screen
 * content and to ConnectionContent.AnimatedConnectionContent.
 */
package app.restorepassword.lambdas;

import app.fragment.ToolBarAction;
import animation.ConnectionContent;
import app.compose.AppBar;
import app.dialogs.ClickCallback;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.util.ListUtils;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.i4_2;
import i0.j3_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import p1.o_2$a_2$a;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.restorepassword2.HelpTarget;
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt;
import ru.dalmenix.search2.data.enums.QuasaRex;
import ru.dalmenix.search2.repositories.RestorePasswordRepository;

public final class RestorePasswordContent implements en.n_2 {
    /**
     * Receives screen events; the navigation and help callbacks built below are both made from
     * this same function.
     */
    public final /* synthetic */ Function1 f$0;
    /**
     * Its type picks the navigation icon and the help target, and its phoneSession is read for
     * ordinal 3. The whole state also goes to the content and to the container.
     */
    public final /* synthetic */ RestorePasswordUiState f$1;
    public final /* synthetic */ boolean f$2;

    public /* synthetic */ RestorePasswordContent(Function1 function1, RestorePasswordUiState restorePasswordUiState, boolean z) {
        this.f$0 = function1;
        this.f$1 = restorePasswordUiState;
        this.f$2 = z;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int changedFlags = (Integer) obj2;
        // The first argument is bit 0 of changedFlags, and the second is false only when the low
        // two bits equal 2. For example, 6 (binary 110) gives 6 & 3 = 2 and so false, while 7
        // gives 3 and so true.
        if (composer.w(changedFlags & 1, (changedFlags & 3) != 2)) {
            i0.n0_2 fillMaxSize = j3_2.c;
            g2.d_2 topStart = g2.b_2.a_2.a;
            f3.a1_2 boxMeasurePolicy = i0.p_2.d(topStart, false);
            // compoundKeyHash is read before the node is opened and is written into it further
            // down through setHashCode.
            int compoundKeyHash = Long.hashCode(composer.q());
            p1.y2_2 localMap = composer.u();
            g2.h_2 materializeModifier = g2.g_2.c(fillMaxSize, composer);
            c0_2$a nodeFactory = h3.g_2.a_2.b_5;
            // If composer.l() returns null the method cannot go on: p1.j_2.c() is called and throw
            // null then raises a NullPointerException before any node is opened.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            // composer.h() chooses between creating a node from nodeFactory through composer.O and
            // calling composer.v(). The same setter calls follow either branch.
            if (composer.h()) {
                composer.O(nodeFactory);
            } else {
                composer.v();
            }
            // These setter values are kept in locals and reused for the three later nodes. Every
            // node therefore gets its measure policy, local map, hash and modifier in the same
            // order.
            g_2$a_2$c setMeasurePolicy = h3.g_2.a_2.f_4;
            cf.a_2.d(setMeasurePolicy, boxMeasurePolicy, composer);
            g_2$a_2$e setLocalMap = h3.g_2.a_2.e_4;
            cf.a_2.d(setLocalMap, localMap, composer);
            Integer hashKey = compoundKeyHash;
            g_2$a_2$b setHashCode = h3.g_2.a_2.g;
            cf.a_2.d(setHashCode, hashKey, composer);
            g_2$a_2$a applyHashCode = h3.g_2.a_2.h;
            cf.a_2.c(composer, applyHashCode);
            g_2$a_2$d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, materializeModifier, composer);
            g2.h_2 columnModifier = i4_2.a(fillMaxSize);
            i0.e0_2 columnMeasurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0);
            int compoundKeyHash2 = Long.hashCode(composer.q());
            p1.y2_2 localMap2 = composer.u();
            g2.h_2 materializeModifier2 = g2.g_2.c(columnModifier, composer);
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
            cf.a_2.d(setMeasurePolicy, columnMeasurePolicy, composer);
            cf.a_2.d(setLocalMap, localMap2, composer);
            // d0.p_2.b receives the same compound hash, setHashCode and applyHashCode that the
            // first node handles with separate cf.a_2 calls.
            d0.p_2.b(compoundKeyHash2, composer, setHashCode, composer, applyHashCode);
            cf.a_2.d(setModifier, materializeModifier2, composer);
            // Unlike the other nodes, the app bar node's modifier carries the surface color of the
            // ThemeColors2.localSurface palette.
            g2.h_2 appBarModifier = i4_2.c(a0.o_2.b(j3_2.d(g2.h_2.a_2.b, 1.0F), ((AppColors) composer.r(ThemeColors2.localSurface)).surface, n2.g2_2.a));
            f3.a1_2 boxMeasurePolicy2 = i0.p_2.d(topStart, false);
            int compoundKeyHash3 = Long.hashCode(composer.q());
            p1.y2_2 localMap3 = composer.u();
            g2.h_2 materializeModifier3 = g2.g_2.c(appBarModifier, composer);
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
            cf.a_2.d(setMeasurePolicy, boxMeasurePolicy2, composer);
            cf.a_2.d(setLocalMap, localMap3, composer);
            d0.p_2.b(compoundKeyHash3, composer, setHashCode, composer, applyHashCode);
            cf.a_2.d(setModifier, materializeModifier3, composer);
            String stringResource = l2.o0_2.g(R.string.restore_password_title, composer);
            RestorePasswordUiState restorePasswordUiState = this.f$1;
            RestorePasswordType type = restorePasswordUiState.type;
            // Only the Phone and Email types get ic_back_new; every other type gets ic_close_new.
            int navigationIcon = type != RestorePasswordType.Phone && type != RestorePasswordType.Email ? R.drawable.ic_close_new
                    : R.drawable.ic_back_new;
            Function1 function1 = this.f$0;
            // The navigation callback is rebuilt only when composer.X(function1) is true or
            // composer.G() returned the empty marker. Otherwise the value from composer.G() is
            // cast and used as it is.
            boolean changed = composer.X(function1);
            Object rememberedValue = composer.G();
            o_2$a_2$a empty = p1.o_2.a_2.a;
            if (changed || rememberedValue == empty) {
                rememberedValue = new ClickCallback(1, function1);
                composer.x(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            // The help target follows the type's ordinal: 0 and 1 give Contact, 2 gives none, 3
            // depends on the phone session, 4 gives Method and 5 gives none. Any other ordinal
            // throws rm.m_2.
            int ordinal = restorePasswordUiState.type.ordinal();
            HelpTarget helpTarget;
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal == 4) {
                            helpTarget = HelpTarget.Method.INSTANCE;
                        } else {
                            if (ordinal != 5) {
                                throw new rm.m_2();
                            }
                            helpTarget = null;
                        }
                    } else {
                        // For ordinal 3, a missing phone session or a null getQuasaRex() yields
                        // case -1 and so no help target.
                        RestorePasswordRepository.PhoneRestoreSession phoneSession = restorePasswordUiState.phoneSession;
                        QuasaRex quasaRex;
                        if (phoneSession != null) {
                            quasaRex = phoneSession.getQuasaRex();
                        } else {
                            quasaRex = null;
                        }
                        int quasaRexCase;
                        if (quasaRex == null) {
                            quasaRexCase = -1;
                        } else {
                            // Case numbers come from RestorePasswordHelpKt's switch map, not from
                            // QuasaRex ordinals; cases 1, 2, 3 and 6 give Method help.
                            quasaRexCase = RestorePasswordHelpKt.WhenMappings.$EnumSwitchMapping$0[quasaRex.ordinal()];
                        }
                        if (quasaRexCase == 1 || quasaRexCase == 2 || quasaRexCase == 3 || quasaRexCase == 6) {
                            helpTarget = HelpTarget.Method.INSTANCE;
                        } else {
                            helpTarget = null;
                        }
                    }
                } else {
                    helpTarget = null;
                }
            } else {
                helpTarget = HelpTarget.Contact.INSTANCE;
            }
            List list;
            // Without a help target the action list stays null; with one, the list holds a single
            // ic_help action.
            if (helpTarget == null) {
                composer.Y(1965985662);
                composer.S();
                list = null;
            } else {
                composer.Y(1965985663);
                // The help callback is rebuilt when either check is true. The non-short-circuit |
                // makes both composer calls run every time.
                boolean changed2 = composer.X(function1) | composer.I(helpTarget);
                Object rememberedValue2 = composer.G();
                if (changed2 || rememberedValue2 == empty) {
                    rememberedValue2 = new HelpClickLambda(function1, helpTarget);
                    composer.x(rememberedValue2);
                }
                Function0 onHelpClick = (Function0) rememberedValue2;
                list = ListUtils.of(new ToolBarAction(R.drawable.ic_help, onHelpClick, null, null, null, 28));
                composer.S();
            }
            // AppBar.show gets the title, the chosen navigation icon, the remembered navigation
            // callback and the possibly null action list.
            AppBar.show(stringResource, 0.0F, 0L, 0L, 0L, null, navigationIcon, false, function0, list, null, composer, 0, 0, 1214);
            composer.z();
            if (!(1.0F > 0.0)) {
                j0.a_2.a("invalid weight; must be greater than zero");
            }
            g2.h_2 contentModifier = j3_2.d(new i0.c2_2(1.0F, true), 1.0F);
            // The state's type is the first argument. The content lambda is a
            // RestorePasswordScreenContent2 built from the same callback, state and flag as this
            // object.
            x.m1_2.a(restorePasswordUiState.type, contentModifier, null, null,
                    z1.i_2.c(-1254864703, composer, new RestorePasswordScreenContent2(function1, restorePasswordUiState, this.f$2)), composer, 24576, 12);
            composer.z();
            // This node is aligned with g2.b_2.a_2.h instead of topStart, and the boolean field is
            // passed to AnimatedConnectionContent inside it.
            g2.h_2 loaderModifier = i4_2.a(fillMaxSize);
            f3.a1_2 boxMeasurePolicy3 = i0.p_2.d(g2.b_2.a_2.h, false);
            int compoundKeyHash4 = Long.hashCode(composer.q());
            p1.y2_2 localMap4 = composer.u();
            g2.h_2 materializeModifier4 = g2.g_2.c(loaderModifier, composer);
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
            cf.a_2.d(setMeasurePolicy, boxMeasurePolicy3, composer);
            cf.a_2.d(setLocalMap, localMap4, composer);
            d0.p_2.b(compoundKeyHash4, composer, setHashCode, composer, applyHashCode);
            cf.a_2.d(setModifier, materializeModifier4, composer);
            ConnectionContent.AnimatedConnectionContent(0, 2, null, composer, this.f$2);
            composer.z();
            // ContentContainer is called after the z() that follows AnimatedConnectionContent and
            // before the last z().
            RestorePasswordHelpKt.ContentContainer(restorePasswordUiState, function1, composer, 0);
            composer.z();
        } else {
            // The else branch builds no nodes and only calls composer.P().
            composer.P();
        }
        return Unit.INSTANCE;
    }
}

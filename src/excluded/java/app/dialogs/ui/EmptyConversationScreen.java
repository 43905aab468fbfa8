/*
 * Builds a header for a CommunicateUser and then a final d0_2.a call bound to a
 * StartConversationAction. After a skip check it opens a padded outer node. Inside that is a
 * full-width header node whose modifier carries a cached UserClickAction. The header holds a row
 * with rz.d_2.a for userModel, a 12 spacer and a weighted text node ending in UserName. wideLayout
 * decides where EmptyConversation.StatusText goes and whether the final call gets an icon. Both
 * action objects live in composer slots and are rebuilt only when their callback or the user
 * changes.
 */
package app.dialogs.ui;

import app.util.s1_2;

import app.ui.compose.v_2;

import app.compose.state.p_2;

import app.compose2.d0_2;

import app.dialog.v2_2;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.c0_2;
import i0.c2_2;
import i0.c3_2;
import i0.e0_2;
import i0.e3_2;
import i0.j3_2;
import i0.s2_2;

import app.ui2.nd_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import l2.o0_2;

import app.runtime.b0_2;
import app.runtime.o_2;
import p1.o_2$a_2$a;
import app.runtime.y2_2;

import ru.dalmenix.search2.data.CommunicateUser;

public final class EmptyConversationScreen implements en.n_2 {

    /**
     * Passed with user into UserClickAction; a change reported by X rebuilds that action.
     */
    public final Function1 onUserClick;
    public final CommunicateUser user;
    /**
     * True moves the status below the row, with spacing 12, and passes no icon to d0_2.a. False
     * puts the status inside the text node and loads icn_24_comments.
     */
    public final boolean wideLayout;
    /**
     * Wrapped with user into StartConversationAction, which invokes it with user.getId().
     */
    public final Function1 onStartConversation;
    /**
     * Feeds rz.d_2.a, v2_2 and UserName, but is not part of either action's rebuild check.
     */
    public final zz.j_2 userModel;

    public EmptyConversationScreen(Function1 onUserClick, CommunicateUser user, boolean wideLayout, Function1 onStartConversation, zz.j_2 userModel) {
        this.onUserClick = onUserClick;
        this.user = user;
        this.wideLayout = wideLayout;
        this.onStartConversation = onStartConversation;
        this.userModel = userModel;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        o_2 composer2 = (o_2) composer;
        // Bit 0 and whether bits 0–1 equal 2 both go to w. For changed 2 the second argument is
        // false; for 3 it is true.
        int changed = ((Number) i).intValue();
        // Skips the whole group when the composer allows it
        if (!composer2.w(changed & 1, (changed & 3) != 2)) {
            composer2.P();
            return Unit.INSTANCE;
        }
        g2.h_2.a_2 modifier = g2.h_2.a_2.b;
        g2.h_2 paddedModifier = s2_2.f(modifier, 16);
        i0.g_2.m_2 verticalArrangement = i0.g_2.c;
        g2.d_2.a_2 horizontalAlignment = g2.b_2.a_2.m;
        e0_2 columnPolicy = c0_2.a(verticalArrangement, horizontalAlignment, composer2, 0);
        // Every node is prepared the same way before M(): a policy from c0_2.a or c3_2.a, a key
        // hashed from q(), the local map from u(), and a modifier resolved through g2.g_2.c.
        int columnKey = Long.hashCode(composer2.q());
        y2_2 columnLocalMap = composer2.u();
        g2.h_2 columnModifier = g2.g_2.c(paddedModifier, composer2);
        h3.g_2.B1.getClass();
        c0_2$a nodeConstructor = h3.g_2.a_2.b_5;
        // A null from l() calls p1.j_2.c() and then throw null raises NullPointerException, so M()
        // is never reached. The same guard repeats for each node.
        if (composer2.l() == null) {
            p1.j_2.c();
            throw null;
        }
        composer2.M();
        // h() picks O(nodeConstructor) or v(). The setters after it run on both paths, in a fixed
        // order: policy, local map, key, modifier.
        if (composer2.h()) {
            composer2.O(nodeConstructor);
        } else {
            composer2.v();
        }
        g_2$a_2$c measurePolicySetter = h3.g_2.a_2.f_4;
        cf.a_2.d(measurePolicySetter, columnPolicy, composer2);
        g_2$a_2$e localMapSetter = h3.g_2.a_2.e_4;
        cf.a_2.d(localMapSetter, columnLocalMap, composer2);
        // Later nodes fold the key and keyApplier steps into one p_2.b call instead of these two
        // separate calls.
        Integer columnKeyBoxed = columnKey;
        g_2$a_2$b keySetter = h3.g_2.a_2.g;
        cf.a_2.d(keySetter, columnKeyBoxed, composer2);
        g_2$a_2$a keyApplier = h3.g_2.a_2.h;
        cf.a_2.c(composer2, keyApplier);
        g_2$a_2$d modifierSetter = h3.g_2.a_2.d_4;
        cf.a_2.d(modifierSetter, columnModifier, composer2);
        g2.h_2 fullWidthModifier = j3_2.d(modifier, 1.0F);
        Function1 onUserClick = this.onUserClick;
        boolean userClickChanged = composer2.X(onUserClick);
        CommunicateUser user = this.user;
        // Uses | rather than ||, so I(user) runs even when X already reports a change. Either
        // change, or the empty slot o_2.a_2.a from G(), builds a new UserClickAction and stores it
        // with x().
        boolean userClickInvalid = userClickChanged | composer2.I(user);
        Object userClick = composer2.G();
        o_2$a_2$a emptySlot = o_2.a_2.a;
        if (userClickInvalid || userClick == emptySlot) {
            userClick = new UserClickAction(onUserClick, user);
            composer2.x(userClick);
        }
        // The cached action is passed as the Function0 to s1_2.b, and the result becomes the
        // header node's modifier.
        g2.h_2 clickableModifier = s1_2.b(fullWidthModifier, (Function0) userClick);
        e0_2 headerPolicy = c0_2.a(verticalArrangement, horizontalAlignment, composer2, 0);
        int headerKey = Long.hashCode(composer2.q());
        y2_2 headerLocalMap = composer2.u();
        g2.h_2 headerModifier = g2.g_2.c(clickableModifier, composer2);
        if (composer2.l() == null) {
            p1.j_2.c();
            throw null;
        }
        composer2.M();
        if (composer2.h()) {
            composer2.O(nodeConstructor);
        } else {
            composer2.v();
        }
        cf.a_2.d(measurePolicySetter, headerPolicy, composer2);
        cf.a_2.d(localMapSetter, headerLocalMap, composer2);
        p_2.b(headerKey, composer2, keySetter, composer2, keyApplier);
        cf.a_2.d(modifierSetter, headerModifier, composer2);
        g2.h_2 rowFullWidthModifier = j3_2.d(modifier, 1.0F);
        // The row uses c3_2.a with i0.g_2.a, g2.b_2.a_2.j and flag 48. The column nodes instead
        // reuse the outer arrangement and alignment.
        e3_2 rowPolicy = c3_2.a(i0.g_2.a, g2.b_2.a_2.j, composer2, 48);
        int rowKey = Long.hashCode(composer2.q());
        y2_2 rowLocalMap = composer2.u();
        g2.h_2 rowModifier = g2.g_2.c(rowFullWidthModifier, composer2);
        if (composer2.l() == null) {
            p1.j_2.c();
            throw null;
        }
        composer2.M();
        if (composer2.h()) {
            composer2.O(nodeConstructor);
        } else {
            composer2.v();
        }
        cf.a_2.d(measurePolicySetter, rowPolicy, composer2);
        cf.a_2.d(localMapSetter, rowLocalMap, composer2);
        p_2.b(rowKey, composer2, keySetter, composer2, keyApplier);
        cf.a_2.d(modifierSetter, rowModifier, composer2);
        zz.a_2 avatarSize = zz.a_2.MEDIUM;
        zz.j_2 userModel = this.userModel;
        rz.d_2.a(userModel, avatarSize, false, null, composer2, 48, 12);
        // Reused below as the StatusText spacing in wide layout.
        float spacing = 12;
        v_2.a(spacing, composer2, 6);
        if (!(1.0F > 0.0)) {
            j0.a_2.a("invalid weight; must be greater than zero");
        }
        c2_2 weightModifier = new c2_2(1.0F, true);
        e0_2 textColumnPolicy = c0_2.a(verticalArrangement, horizontalAlignment, composer2, 0);
        int textColumnKey = Long.hashCode(composer2.q());
        y2_2 textColumnLocalMap = composer2.u();
        g2.h_2 textColumnModifier = g2.g_2.c(weightModifier, composer2);
        if (composer2.l() == null) {
            p1.j_2.c();
            throw null;
        }
        composer2.M();
        if (composer2.h()) {
            composer2.O(nodeConstructor);
        } else {
            composer2.v();
        }
        cf.a_2.d(measurePolicySetter, textColumnPolicy, composer2);
        cf.a_2.d(localMapSetter, textColumnLocalMap, composer2);
        p_2.b(textColumnKey, composer2, keySetter, composer2, keyApplier);
        cf.a_2.d(modifierSetter, textColumnModifier, composer2);
        // The content is v2_2 over userModel, keyed by a fixed int. The first argument comes from
        // field j of the object r(d00.v_2.c) returns.
        b0_2.a(nd_2.a.a(((d00.n_2) composer2.r(d00.v_2.c)).j), z1.i_2.c(-1983822816, composer2, new v2_2(2, userModel)), composer2, 56);
        v_2.b(8, composer2, 6);
        EmptyConversation.UserName(userModel, composer2, 0);
        boolean wideLayout = this.wideLayout;
        // Narrow layout shows the status next to the avatar
        if (!wideLayout) {
            // Each branch passes its own Y constant, and the shared S() after the if keeps Y and S
            // paired whichever way wideLayout goes.
            composer2.Y(764142047);
            EmptyConversation.StatusText(user.getStatus(), null, 0.0F, composer2, 0, 6);
        } else {
            composer2.Y(760523138);
        }
        composer2.S();
        // These two z() calls pair with the M() of the text node and the row, so the wide-layout
        // status lands back in the header node. The z() after it pairs with the header, and the
        // last one with the outer node.
        composer2.z();
        composer2.z();
        // Wide layout shows the status below the header row
        if (wideLayout) {
            composer2.Y(23169299);
            // Here the call passes a full-width modifier, spacing 12 and flags 432 with 0. The
            // narrow call passes null, 0.0F and flags 0 with 6.
            EmptyConversation.StatusText(user.getStatus(), j3_2.d(modifier, 1.0F), spacing, composer2, 432, 0);
        } else {
            composer2.Y(19375612);
        }
        composer2.S();
        composer2.z();
        v_2.b(14, composer2, 6);
        g2.h_2 buttonModifier = j3_2.d(modifier, 1.0F);
        // Text comes from the dialogs_empty_start_conversation string resource.
        String buttonText = o0_2.g(ru.dalmenix.search.R.string.dialogs_empty_start_conversation, composer2);
        dz.a_2 buttonSize = dz.a_2.M;
        dz.b_2 buttonStyle = dz.b_2.BRAND;
        s2.b_2 buttonIcon;
        // Wide layout loads no icon. Each branch still calls S() right after its Y.
        if (wideLayout) {
            composer2.Y(206955110);
            composer2.S();
            buttonIcon = null;
        } else {
            composer2.Y(207005919);
            buttonIcon = n3.c_2.a(ru.dalmenix.search.R.drawable.icn_24_comments, 0, composer2);
            composer2.S();
        }
        Function1 onStartConversation = this.onStartConversation;
        boolean startInvalid = composer2.X(onStartConversation) | composer2.I(user);
        Object startClick = composer2.G();
        if (startInvalid || startClick == emptySlot) {
            startClick = new StartConversationAction(onStartConversation, user);
            composer2.x(startClick);
        }
        // startClick is the Function0 argument; buttonIcon is null in wide layout.
        d0_2.a(buttonModifier, buttonText, buttonSize, buttonStyle, null, false, false, true, false, false, null, buttonIcon, null, null, false, null, null, null, (Function0) startClick, composer2, 113249670, 64, 259696);
        // Pairs with the outer node's M().
        composer2.z();
        return Unit.INSTANCE;
    }
}

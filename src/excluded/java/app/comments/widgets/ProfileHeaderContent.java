/*
 * Lays out a profile header when w allows, and calls P otherwise. The body builds a full-width
 * modifier chain from userId and g2_2.a, adds padding only in one case, and brackets a node
 * between M and z. Between those calls it fills the node with the policy, locals, hash and
 * resolved modifier through cf.a_2.d. Inside the node it calls vb_2.b with two lambdas:
 * SubtitleContent built from seconds, and ReactionListContent built from items. M and z must stay
 * paired on the same path.
 */
package app.comments.widgets;

import en.n_2;

import f3.a1_2;

import h3.c0_2$a;

import i0.j3_2;
import i0.p_2;
import i0.s2_2;

import app.ui2.vb_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.graphics.g2_2;
import app.graphics.p2_2;

import app.runtime.j_2;
import app.runtime.o_2;
import app.runtime.y2_2;

import app.saver.b3_2;

public final class ProfileHeaderContent implements n_2 {
    public ProfileHeaderContent(
        long userId,
        boolean isOnline,
        boolean isVerified,
        boolean isBlocked,
        int count,
        long timestamp,
        long seconds,
        List items,
        b3_2 titleStyle,
        b3_2 subtitleStyle,
        b3_2 actionStyle,
        Function1 onAction
    ) {
        this.userId = userId;
        this.isOnline = isOnline;
        this.isVerified = isVerified;
        this.isBlocked = isBlocked;
        this.count = count;
        this.timestamp = timestamp;
        this.seconds = seconds;
        this.items = items;
        this.titleStyle = titleStyle;
        this.subtitleStyle = subtitleStyle;
        this.actionStyle = actionStyle;
        this.onAction = onAction;
    }

    public final long userId;
    public final boolean isOnline;
    public final boolean isVerified;
    public final boolean isBlocked;
    public final int count;
    public final long timestamp;
    public final long seconds;
    public final List items;
    public final b3_2 titleStyle;
    public final b3_2 subtitleStyle;
    public final b3_2 actionStyle;
    public final Function1 onAction;

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int i = (Integer) p2;
        if (
            composer.w(
                i & 0b1,
                (i & 0b11) != 0b10
            )
        ) {
            g2.h_2.a_2 modifier = g2.h_2.a_2.b;
            g2.h_2 modifier2 = j3_2.d(modifier, 1.0f);
            p2_2 defaultShape = g2_2.a;
            g2.h_2 modifier3 = a0.o_2.b(modifier2, userId, defaultShape);
            float f = 2.0f;
            // Padding is 2.0 only when the profile is online, verified and not blocked. For
            // example, (true, true, false) gives 2.0, while (true, true, true) or (false, true,
            // false) gives 0.
            float padding = ((isOnline && isVerified) && !isBlocked) ?
                f :
                0;
            // The computed padding is the fourth value passed to s2_2.j; the other three are 0.
            g2.h_2 paddingModifier = s2_2.j(modifier3, 0.0f, 0.0f, 0.0f, padding, 7);
            a1_2 policy = p_2.d(g2.b_2.a_2.a, false);

            long hash = composer.q();
            // Long.hashCode folds the 64-bit value as (int)(v ^ (v >>> 32)). For example,
            // 0x1_0000_0002 becomes 3.
            int hashInt = Long.hashCode(hash);

            y2_2 locals = composer.u();
            g2.h_2 resolved = g2.g_2.c(paddingModifier, composer);

            c0_2$a constructor = h3.g_2.a_2.b_5;

            // When l() returns null, j_2.c() runs and a null throw follows, so the node code below
            // runs only with a non-null l().
            if (composer.l() == null) {
                j_2.c();
                throw null;
            }
            composer.M();
            // h() chooses between O(constructor) and v(). Either way, the same cf.a_2 calls then
            // fill the node.
            if (composer.h()) {
                composer.O(constructor);
            } else {
                composer.v();
            }

            cf.a_2.d(h3.g_2.a_2.f_4, policy, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, locals, composer);

            Integer hashValue = hashInt;
            cf.a_2.d(h3.g_2.a_2.g, hashValue, composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);

            cf.a_2.d(h3.g_2.a_2.d_4, resolved, composer);
            g2.h_2 fillWidth = j3_2.d(modifier, 1.0f);

            SubtitleContent subtitleContent = new SubtitleContent(seconds);
            // seconds is SubtitleContent's only constructor value, which it forwards as the second
            // argument of h1_2.a.
            z1.h_2 subtitleLambda = z1.i_2.c(1571948063, composer, subtitleContent);

            // count is used both as the first vb_2.b argument and as ReactionListContent's
            // selectedIndex, so the reaction at position count is the one drawn as selected.
            ReactionListContent reactionListContent = new ReactionListContent(
                items,
                count,
                titleStyle,
                subtitleStyle,
                actionStyle,
                onAction
            );
            z1.h_2 reactionsLambda = z1.i_2.c(192162750, composer, reactionListContent);
            vb_2.b(
                count,
                fillWidth,
                userId,
                timestamp,
                null,
                subtitleLambda,
                reactionsLambda,
                composer,
                1769520,
                16
            );
            // z closes the node opened by M above. It is reached only on the branch that called M.
            composer.z();
        } else {
            composer.P();
        }
        return Unit.a;
    }
}

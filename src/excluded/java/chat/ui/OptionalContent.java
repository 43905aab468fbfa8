/*
 * Two-argument function with a mode fixed by the constructor used. Mode 0 holds an optional chat
 * message and a popup callback; when w accepts the int's low bits, it shows MessageContent for a
 * non-null message. Mode 1 holds onboarding metrics and a g2.h_2 value and calls
 * SuperlikeOnboarding.SuperlikeBadge with the first argument and n1.w0_2.b(1).
 */
package chat.ui;

import app.reflect.ChatLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose.widgets2.MessageContentKt;

import app.ads.ui.OnboardingMetrics;
import app.ads.ui.SuperlikeOnboarding;

public final class OptionalContent implements en.n_2 {
    public final Object target;
    public final int kind;
    public final Object param;

    public OptionalContent(ChatLoader.ChatMessageItem optionalChat, Function1 onPopupAction) {
        kind = 0;
        target = optionalChat;
        param = onPopupAction;
    }

    /**
     * The trailing int is discarded, so the badge always gets n1.w0_2.b(1).
     */
    public OptionalContent(OnboardingMetrics args0, g2.h_2 args1, int unused) {
        kind = 1;
        target = args0;
        param = args1;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        switch (kind) {
            case 0:
                ChatLoader.ChatMessageItem message = (ChatLoader.ChatMessageItem) target;
                Function1 onPopupAction = (Function1) param;
                p1.o_2 composer = (p1.o_2) a;
                int changed = (Integer) a2;
                // When w returns false, only P runs and neither branch below is entered.
                if (composer.w(changed & 1, (changed & 3) != 2)) {
                    // Each branch calls Y with its own constant, and both are followed by the same
                    // S call.
                    if (message != null) {
                        composer.Y(1895542634);
                        // The message gets a modifier from i0.s2_2.j on the g2.h_2.a_2.b value,
                        // plus the popup callback and the constants 48 and 0.
                        MessageContentKt.MessageContent(message, i0.s2_2.j(g2.h_2.a_2.b, 0.0F, 0.0F, 0.0F, 8, 7), onPopupAction, composer, 48, 0);
                    } else {
                        // A null message produces only the Y and S calls, with no content.
                        composer.Y(1884226921);
                    }
                    composer.S();
                } else {
                    // P is the sole call on this path.
                    composer.P();
                }
                return Unit.INSTANCE;
            default:
                OnboardingMetrics metrics = (OnboardingMetrics) target;
                g2.h_2 modifier = (g2.h_2) param;
                SuperlikeOnboarding.SuperlikeBadge(metrics, modifier, (p1.o_2) a, n1.w0_2.b(1));
                return Unit.INSTANCE;
        }
    }
}

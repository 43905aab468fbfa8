/*
 * Two-argument composable callback that draws one of four pieces of UI chosen by a kind code:
 * ContentContainer, PrimaryText, SearchEmptyShort or DataSummary. Each is drawn from the payload
 * cast to the type that piece needs.
 */
package chat;

import kotlin.Unit;

import app.compose.cards.DataSummaryKt;
import app.registration.compose.PrimaryTextView;
import app.screens2.SupportFaqComponents;
import app.vip.UserProfile2;

public final class SwitchLambda2 implements en.n_2 {

    public final int kind;
    public final Object payload;

    public SwitchLambda2(int unused, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            // Kinds 0 to 2 ignore the incoming change mask and always draw, passing a fixed value
            // from n1.w0_2.b in its place.
            case 0: {
                z1.h_2 handler = (z1.h_2) payload;
                p1.o_2 c = (p1.o_2) composer;
                ChatScreenKt.ContentContainer(handler, c, n1.w0_2.b(7));
                return Unit.INSTANCE;
            }
            case 1: {
                String text = (String) payload;
                p1.o_2 c = (p1.o_2) composer;
                PrimaryTextView.PrimaryText(text, c, n1.w0_2.b(1));
                return Unit.INSTANCE;
            }
            case 2: {
                SupportFaqComponents components = (SupportFaqComponents) payload;
                p1.o_2 c = (p1.o_2) composer;
                // Here the mask value comes before the composer, the reverse of the order in the
                // other calls.
                components.SearchEmptyShort(n1.w0_2.b(1), c);
                return Unit.INSTANCE;
            }
            // Reached by kind 3, which the second constructor sets, and by any other unmatched
            // kind. Only this branch checks the mask with w before drawing.
            default: {
                UserProfile2 profile = (UserProfile2) payload;
                p1.o_2 c = (p1.o_2) composer;
                int changedv = (Integer) changed;
                if (c.w(changedv & 1, (changedv & 3) != 2)) {
                    DataSummaryKt.DataSummary(profile, c, 0);
                } else {
                    compat.P();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes kind 3, so invoke takes the DataSummary branch with this profile.
     */
    public SwitchLambda2(UserProfile2 payload) {
        this.kind = 3;
        this.payload = payload;
    }
}

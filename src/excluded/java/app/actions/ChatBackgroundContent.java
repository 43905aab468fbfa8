/*
 * Two-argument callback whose body depends on the constructor that built it: kind 0 draws
 * SelectionMode.Content for a StageViewModel, and kind 1 draws PromoProfileInfo for a
 * UserProfile2. Both paths take the composer first and an Integer second, and return Unit.
 */
package app.actions;

import app.models.UserProfile2;
import app.menubar2.PromoServiceKt;
import app.stage.StageViewModel;

import kotlin.Unit;

public final class ChatBackgroundContent implements en.n_2 {
    public final int kind;
    public final Object target;

    /**
     * The int argument is ignored, and this constructor always sets kind 0.
     */
    public ChatBackgroundContent(StageViewModel viewModel, int i) {
        this.kind = 0;
        this.target = viewModel;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                {
                    StageViewModel viewModel = (StageViewModel) this.target;
                    p1.o_2 composer = (p1.o_2) o1;
                    ((Integer) o2).intValue();
                    SelectionMode.Content(viewModel, composer, n1.w0_2.b(1));
                    return Unit.a;
                }
            default:
                {
                    UserProfile2 profile = (UserProfile2) target;
                    p1.o_2 composer = (p1.o_2) o1;
                    int i = (Integer) o2;
                    // Drawing needs composer.w to pass for bit 0 of the flags and for low two bits
                    // other than 2; with flags 2 the second test is false, and P() runs instead.
                    if (composer.w(i & 1, (i & 3) != 2)) {
                        PromoServiceKt.PromoProfileInfo(profile, composer, 0);
                    } else {
                        composer.P();
                    }
                    return Unit.a;
                }
        }
    }

    public ChatBackgroundContent(UserProfile2 userProfile2) {
        this.kind = 1;
        this.target = userProfile2;
    }
}

/*
 * Two-argument callback whose kind is fixed by the constructor used: the LikesFragment constructor
 * sets 0, the SupportChatScreen constructor sets 1. Kind 0 checks the incoming int and either
 * wraps a LikesScreenEffects of kind 0 in AppTheme or calls P() instead. Kind 1 passes its
 * screen's Content the composer and w0_2.b(1).
 */
package app.likes.ui;

import app.screens2.SupportChatScreen;
import app.ui.calling.ThemeColors2;

import kotlin.Unit;

import app.compose4.w0_2;

public final class LikesScreenContent implements en.n_2 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Object target;

    public LikesScreenContent(LikesFragment target) {
        kind = 0;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    LikesFragment likesFragment = (LikesFragment) target;
                    p1.o_2 composer = (p1.o_2) obj;
                    int intValue = (Integer) obj2;
                    kotlin.reflect.KProperty<Object>[] kPropertyArr = LikesFragment.delegatedProperties;
                    // Content is built only when w accepts bit 0 of intValue and whether its low
                    // two bits differ from 2. For example, 2 gives w(0, false), while 3 gives w(1,
                    // true).
                    if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                        ThemeColors2.AppTheme(false, null, z1.i_2.c(-1751023688, composer, new LikesScreenEffects(likesFragment, 0)), composer, 384, 3);
                    } else {
                        composer.P();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    SupportChatScreen screen = (SupportChatScreen) target;
                    p1.o_2 composer = (p1.o_2) obj;
                    ((Integer) obj2).getClass();
                    // The flag word given to Content is always w0_2.b(1). The incoming Integer is
                    // cast but its value is not passed on.
                    screen.Content(w0_2.b(1), composer);
                    return Unit.INSTANCE;
                }
        }
    }

    public LikesScreenContent(SupportChatScreen target, int i) {
        kind = 1;
        this.target = target;
    }
}

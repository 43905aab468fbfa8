/*
 * Runs one of two branches on the shared auth state: when authState.a.b() passes, an AuthCheckTask
 * built from that state goes to zp.g_2.b with the navigator; otherwise the StageViewModel page is
 * set back to HOME.
 */
package app.actions;

import app.stage.StageViewModel;

import app.ui2.p7_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AuthCheckAction implements Function0 {
    public final p7_2 authState;
    public final zp.f0_2 navigator;
    public final StageViewModel homeController;

    public AuthCheckAction(StageViewModel homeController, p7_2 authState, zp.f0_2 navigator) {
        this.authState = authState;
        this.navigator = navigator;
        this.homeController = homeController;
    }

    @Override
    public final Object invoke() {
        p7_2 authState = this.authState;
        // Only this check picks the branch, and both branches return Unit.
        if (authState.a.b()) {
            AuthCheckTask authCheck = new AuthCheckTask(authState, null);
            zp.g_2.b(navigator, null, null, authCheck, 3);
        } else {
            AgeRangeVipLaterAction action = AgeRangeVipLaterAction.HOME;
            homeController.page.setValue(action);
        }
        return Unit.a;
    }
}

/*
 * A two-argument content callback that takes a composer and an Integer and draws
 * SuperlikeComposables.SuperlikeLimitSheet. It passes on the sheet data, the snackbar host and the
 * four callbacks captured when it was built, in constructor order. The trailing int in the
 * constructor is not stored.
 */
package app.superlike;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui5.z2_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ActionRowContent implements en.n_2 {
    public final SuperlikeSheetData sheetData;
    public final z2_2 snackbarHost;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;

    public ActionRowContent(SuperlikeSheetData superlikeSheetData, z2_2 snackbarHost, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int changed) {
        this.sheetData = superlikeSheetData;
        this.snackbarHost = snackbarHost;
        this.firstAction = function0;
        this.secondAction = function02;
        this.thirdAction = function03;
        this.fourthAction = function04;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        o_2 composer = (o_2) p0;
        ((Integer) p1).intValue();
        // The flag passed on is always w0_2.b(433), whatever value came in with p1.
        int i3 = w0_2.b(433);
        SuperlikeComposables.SuperlikeLimitSheet(this.sheetData, this.snackbarHost, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, composer, i3);
        return Unit.INSTANCE;
    }
}

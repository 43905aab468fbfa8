/*
 * A two-argument content callback that takes a composer and an Integer and draws
 * SuperlikeComposables.SuperlikeBuySheet. It passes the sheet data, four Function0 callbacks and
 * the onEvent Function1 in constructor order. The constructor's trailing int is not stored.
 */
package app.superlike;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ButtonRowContent implements en.n_2 {
    public final SuperlikeSheetData sheetData;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    /**
     * A single-argument callback, handed to the buy sheet after the four no-argument actions.
     */
    public final Function1 onEvent;

    public ButtonRowContent(SuperlikeSheetData superlikeSheetData, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function1 function1, int changed) {
        this.sheetData = superlikeSheetData;
        this.firstAction = function0;
        this.secondAction = function02;
        this.thirdAction = function03;
        this.fourthAction = function04;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        o_2 composer = (o_2) p0;
        ((Integer) p1).intValue();
        // The incoming Integer is ignored and w0_2.b(1) is sent as the flag argument instead.
        int i3 = w0_2.b(1);
        SuperlikeComposables.SuperlikeBuySheet(this.sheetData, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.onEvent, composer, i3);
        return Unit.INSTANCE;
    }
}

/*
 * Kind-switched Function0 with four branches: show a fixed DANGER dialog through a StageViewModel
 * acting as DialogController, report whether the c().d value of a c1.i_2 target is empty, flip a
 * boolean state, or return nq0.h0 for the target.
 */
package app.actions;

import app.dialogcontrol.DialogController;
import app.dialog2.DialogData2;
import app.dialogs.DialogStyle;
import app.stage.StageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.nq0;

public final class MultiActionLambda implements Function0 {
    public final int kind;
    public final Object target;

    public MultiActionLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    DialogController controller = (StageViewModel) this.target;
                    // The dialog carries two fixed Russian text lines, the DANGER style, the
                    // button label "Удалить" and a NoOpCloser callback, with 15060 as the last
                    // argument.
                    DialogData2 dialogData = new DialogData2("Длинный заголовок и всё такое, и ещё", "Вы действительно хотите удалить эту фотографию?", null, DialogStyle.DANGER, null, null, false, "Удалить", new NoOpCloser(), null, null, 15060);
                    controller.getClass();
                    controller.showDialog(dialogData);
                    return Unit.a;
                }
            case 1:
                // Returns a boxed Boolean, true only when c().d has length 0.
                return ((c1.i_2) this.target).c().d.length() == 0;
            case 2:
                {
                    p1.f2_2 state = (p1.f2_2) target;
                    // Reads, negates and writes back the value; a null value throws on unboxing.
                    state.setValue(!(Boolean) state.getValue());
                    return Unit.a;
                }
            default:
                return nq0.h0((nq0) this.target);
        }
    }
}

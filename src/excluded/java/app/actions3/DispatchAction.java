/*
 * Runs one of two dispatches chosen by kind. Kind 0 builds a relations value from three f2_2
 * states and passes it to the screen's onSave. Any other kind settles a finished Result: it runs
 * the Function0 when the result is done, and otherwise it hands the value and the payload key to
 * an n_2 callback.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;
import app.runtime.f2_2;
import results.Payload;
import results.Result;
import screen.ScreenModel;

public final class DispatchAction implements Function0 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchAction(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ScreenModel screenModel = (ScreenModel) this.first;
                f2_2 firstState = (f2_2) this.second;
                f2_2 secondState = (f2_2) this.third;
                f2_2 thirdState = (f2_2) this.fourth;
                screenModel.onSave.invoke(RelationsFormKt.buildRelations(firstState, secondState, thirdState, screenModel));
                return Unit.INSTANCE;
            default:
                Result result = (Result) this.first;
                Function0 function0 = (Function0) this.second;
                n_2 callback = (n_2) this.third;
                Payload payload = (Payload) this.fourth;
                // This cast assumes the Result is a Success. Any other Result subtype throws
                // ClassCastException here, before either callback runs.
                Result.Success success = (Result.Success) result;
                // Exactly one of the two callbacks runs. When done is true, the value and payload
                // key are never read.
                if (success.done) {
                    function0.invoke();
                } else {
                    callback.invoke(success.value, payload.key);
                }
                return Unit.INSTANCE;
        }
    }
}

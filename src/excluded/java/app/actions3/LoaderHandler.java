/*
 * One-argument handler with two modes chosen by the constructor. Mode 0 toggles an index in a
 * selection state with the flag true, sets a loading state, and sends
 * EducationSection.withSelectedEducation output to the model's onEvent. Mode 1 forwards its three
 * held objects and the argument to hd4.a and returns that result.
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import screen.ScreenModel;
import toggles.SelectionToggle;

import yads.fs2;
import yads.hd4;

public final class LoaderHandler implements Function1 {

    /**
     * 0 when built from two states and a model, 1 when built from a callback, hd4 and fs2. The
     * switch sends every value other than 0 to hd4.a.
     */
    public final int kind;

    /**
     * Untyped so both modes can share it: in mode 0 it holds the selection state, in mode 1 the
     * Function1 callback.
     */
    public final java.lang.Object callback;

    /**
     * Holds the ScreenModel in mode 0 and the fs2 instance in mode 1.
     */
    public final java.lang.Object state;

    /**
     * Holds the loading state in mode 0 and the hd4 instance in mode 1.
     */
    public final java.lang.Object flow;

    public LoaderHandler(final Function1 callback, final hd4 flow, final fs2 state) {
        this.kind = 1;
        this.callback = callback;
        this.flow = flow;
        this.state = state;
    }

    public LoaderHandler(final MutableState value, final MutableState mutableState, final ScreenModel model) {
        this.kind = 0;
        this.callback = value;
        this.state = model;
        // Fields are filled crosswise here (value into callback, model into state), and the casts
        // in case 0 depend on exactly this mapping.
        this.flow = mutableState;
    }

    @Override
    public java.lang.Object invoke(final java.lang.Object i) {
        switch (this.kind) {
            case 0: {
                // These casts only hold for an instance built with the state-and-model
                // constructor; a kind-1 instance would fail them.
                MutableState selection = (MutableState) this.callback;
                ScreenModel model = (ScreenModel) this.state;
                MutableState loading = (MutableState) this.flow;
                selection.setValue(
                        SelectionToggle.toggle(
                                (java.lang.Integer) i,
                                (java.util.List<java.lang.Integer>) selection.getValue(),
                                true
                        )
                );
                loading.setValue(java.lang.Boolean.TRUE);
                // The flag has just been set, so the education update is sent whenever the state
                // reads back true.
                if ((java.lang.Boolean) loading.getValue()) {
                    model.onEvent.invoke(EducationSection.withSelectedEducation(model, selection));
                }
                return kotlin.Unit.INSTANCE;
            }
            default:
                // Casts back to the types stored by the three-argument hd4 constructor and returns
                // whatever hd4.a returns.
                return hd4.a((Function1) this.callback, (hd4) this.flow, (fs2) this.state, i);
        }
    }
}

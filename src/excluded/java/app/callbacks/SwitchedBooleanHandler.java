/*
 * Handles a Boolean through one of two branches picked by kind. For kind 0 the value is a
 * ScreenViewModel focus change. Gaining focus may deactivate the selection and start an input
 * session, while losing focus tears the session down and closes the pending edit. Either way,
 * reads are then observed with an ObserverCallback. Other kinds pass the value to kn5.a.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.editing.EditCommandRunner;
import app.editing.EditOperationList;
import app.input.InputModeInfo;
import app.node.NodeLocals;
import app.node.NodeObservers;
import app.observe.ObserverCallback;
import app.undo.UndoMergePolicy;
import c1.e_2;
import ui.runtime.helpers.HelpersKt;
import yads.kn5;

public final class SwitchedBooleanHandler implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchedBooleanHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                ScreenViewModel screen = (ScreenViewModel) (this.target);
                boolean focused = ((Boolean) value).booleanValue() == true;
                // Input may start only when the screen is enabled and not read-only.
                boolean canStartInput = screen.enabled && screen.readOnly == false;
                if (focused) {
                    // The selection is made inactive unless the input mode read from
                    // HelpersKt.inputModeLocal is 1.
                    if (((InputModeInfo) NodeLocals.current(screen, HelpersKt.inputModeLocal)).getMode() != 1) {
                        screen.selectionState.setActive(false);
                    }
                    if (canStartInput) {
                        screen.startInputSession(false);
                    }
                } else {
                    // The session is disposed first. The buffer then goes through a().b(),
                    // f(null), syncBuffer, a commit with MergeIfPossible and finishEdit(true), and
                    // composition is finished last.
                    screen.disposeInputSession();
                    EditingController session = screen.editor;
                    EditCommandRunner runner = session.commandRunner;
                    EditOperationList operations = session.operationList;
                    UndoMergePolicy mergePolicy = UndoMergePolicy.MergeIfPossible;
                    runner.buffer.a().b();
                    e_2 buffer = runner.buffer;
                    buffer.f(null);
                    session.syncBuffer(buffer);
                    EditCommandRunner.commit(runner, operations, true, mergePolicy);
                    runner.finishEdit(true);
                    screen.editor.finishComposition();
                }
                // The observer is registered after both the focus and the blur path.
                NodeObservers.observeReads(screen, new ObserverCallback(1, screen));
                return Unit.INSTANCE;
            default:
                return kn5.a((kn5) (this.target), ((Boolean) value).booleanValue());
        }
    }
}

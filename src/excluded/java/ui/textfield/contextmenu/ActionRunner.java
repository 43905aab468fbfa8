/*
 * Runs one zero-argument call whose behaviour depends on the kind set at construction, casting
 * target to the type that branch needs. Kind 0 selects all text in a field and applies the change
 * through its command runner. Kind 1 clears the activity's profileIdEvents, and kind 2 wraps a
 * dialog view model. Kind 3 calls a static helper, and any other kind passes a default option to a
 * one-argument callback. If the target's runtime type does not fit its kind, the cast throws
 * ClassCastException.
 */
package ui.textfield.contextmenu;

import app.callbacks.EditingController;
import app.callbacks3.DialogViewModel;
import app.core.DialogViewModelWrapper;
import app.profile.menu.UserProfileFragment;

import editing.EditCommandRunner;
import editing.EditOperationList;
import editing.EditingBuffer;
import editing.EditingBufferOps;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import undo.UndoMergePolicy;

import yads.tq3;

/** Runs one of several zero-argument actions, chosen by {@code kind}. */
public final class ActionRunner implements Function0 {
    /**
     * Values 0 to 3 each have a case; any other value, negative ones included, reaches the default
     * branch.
     */
    public final int kind;
    public final Object target;

    public ActionRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Select all text.
                EditingController editingController = ((CardRenderer) this.target).controller;
                EditCommandRunner runner = editingController.runner;
                EditOperationList operations = editingController.operations;
                UndoMergePolicy mergePolicy = UndoMergePolicy.MergeIfPossible;
                // The buffer history is cleared before the selection changes, so the select-all
                // step runs against an empty history.
                runner.buffer.getHistory().clear();
                EditingBuffer editingBuffer = runner.buffer;
                // The range 0 to the text length covers everything. For 10 characters it is (0,
                // 10); for empty text it is (0, 0).
                EditingBufferOps.selectRange(editingBuffer, 0, editingBuffer.text.length());
                EditCommandRunner.run(runner, operations, true, mergePolicy);
                runner.refresh(true);
                return Unit.INSTANCE;
            case 1:
                ((WebRTCCallActivity) this.target).profileIdEvents.clear();
                return Unit.INSTANCE;
            case 2:
                DialogViewModel viewModel = (DialogViewModel) this.target;
                return new DialogViewModelWrapper(viewModel);
            case 3:
                return tq3.l7((tq3) this.target);
            default:
                ((Function1) this.target).invoke(UserProfileFragment.ProfileAction.Option.DEFAULT);
                return Unit.INSTANCE;
        }
    }
}

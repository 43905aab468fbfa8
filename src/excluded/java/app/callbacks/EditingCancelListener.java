/*
 * On cancellation, closes the session's pending edit in a fixed order. It calls a().b() on the
 * runner's buffer, sets the buffer's field i to null and hands the buffer to session.syncBuffer.
 * It then commits the session's operation list with MergeIfPossible and calls finishEdit(true).
 */
package app.callbacks;

import android.os.CancellationSignal;

import app.editing.EditCommandRunner;
import app.editing.EditOperationList;
import app.undo.UndoMergePolicy;
import c1.e_2;

public final class EditingCancelListener implements CancellationSignal.OnCancelListener {
    public final EditingController session;

    public EditingCancelListener(EditingController session) {
        this.session = session;
    }

    @Override
    public final void onCancel() {
        EditingController session = (this.session);
        EditCommandRunner runner = session.commandRunner;
        EditOperationList operations = session.operationList;
        UndoMergePolicy mergePolicy = UndoMergePolicy.MergeIfPossible;
        runner.buffer.a().b();
        e_2 buffer = runner.buffer;
        buffer.i = null;
        session.syncBuffer(buffer);
        EditCommandRunner.commit(runner, operations, true, mergePolicy);
        runner.finishEdit(true);
    }
}

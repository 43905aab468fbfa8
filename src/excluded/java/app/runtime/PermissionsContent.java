/*
 * Two composition callbacks chosen by kind. Kind 0 takes a set of changed objects and a Snapshot,
 * queues the relevant ones into a CompositionRunner's pendingChanges, and wakes its waiting
 * continuation. Any other kind is composable content for a BasePermissionActivity. While
 * dialogState holds a PermissionRequest, it calls Dialogs.show with a remembered finishCancel
 * reference and a remembered PermissionDialogInvoker lambda.
 */
package app.runtime;

import app.collections.MutableValueHolder;
import app.collections.ScatterSet;
import app.coroutines.ResumableContinuation;
import app.dialogs.Dialogs;
import kotlin.jvm.functions.Function2;
import app.permissions.PermissionDialogInvoker;
import app.reflect.BoundMethodReference;
import app.sets.ScatterSetWrapper;
import app.snapshot.Snapshot;
import app.snapshot.StateRecord;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CancellableContinuation;
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity;
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity.RequestRetryFunction;
import ui.slots.ComposableLambdas;

public final class PermissionsContent implements Function2 {
    public final int kind;
    /**
     * A CompositionRunner for kind 0 and a BasePermissionActivity for every other kind.
     */
    public final Object target;

    public PermissionsContent(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                CompositionRunner runner = (CompositionRunner) target;
                Set changed = (Set) obj;
                Snapshot snapshot = (Snapshot) obj2;
                CancellableContinuation<Unit> continuation = null;
                synchronized (runner.lock) {
                    // Changes are queued only while the runner's state is at or after Idle in the
                    // State enum order. In earlier states they are dropped and no continuation is
                    // taken.
                    if (((CompositionRunner.State) runner.state.getValue()).compareTo(CompositionRunner.State.Idle) >= 0) {
                        MutableValueHolder<Object> ready = runner.pendingChanges;
                        Object item;
                        // A ScatterSetWrapper is scanned through its backing ScatterSet directly,
                        // and any other Set is iterated; both paths apply the same filter.
                        if (changed instanceof ScatterSetWrapper) {
                            ScatterSet entries = ((ScatterSetWrapper) changed).set;
                            Object[] keysArray = entries.elements;
                            long[] metadata = entries.metadata;
                            int end = metadata.length - 2;
                            if (end >= 0) {
                                int group = 0;
                                // scan metadata groups of 8 slots; a byte below 0x80 marks a filled slot
                                while (true) {
                                    long l = metadata[group];
                                    if ((~l << 7 & l & -9187201950435737472L) != -9187201950435737472L) {
                                        int limit = 8 - (~(group - end) >>> 31);
                                        int j = 0;
                                        while (j < limit) {
                                            long l2;
                                            if ((255 & l) < 128) {
                                                item = keysArray[(group << 3) + j];
                                                // An item is queued unless it is a StateRecord for
                                                // which isReadBy(1) is false.
                                                if (!(item instanceof StateRecord) || ((StateRecord) item).isReadBy(1)) {
                                                    ready.add(item);
                                                }
                                            }
                                            l2 = l >> 8;
                                            l = l2;
                                            j++;
                                        }
                                        if (limit != 8) {
                                            break;
                                        }
                                    }
                                    if (group == end) {
                                        break;
                                    }
                                    group = group + 1;
                                }
                            }
                        } else {
                            for (Object item2 : changed) {
                                if (item2 instanceof StateRecord) {
                                    if (!((StateRecord) item2).isReadBy(1)) {
                                        continue;
                                    }
                                }
                                ready.add(item2);
                            }
                        }
                        // takeContinuation runs under the same lock as the queueing, so both
                        // happen together. Resuming waits until the lock is released.
                        continuation = runner.takeContinuation();
                    }
                }
                if (continuation != null) {
                    Unit unit = Unit.INSTANCE;
                    ((ResumableContinuation) continuation).resumeWith(unit);
                }
                return Unit.INSTANCE;
            }
            default: {
                BasePermissionActivity basePermissionActivity = (BasePermissionActivity) target;
                Composer composer = (Composer) obj;
                int i = (Integer) obj2;
                int stateId = BasePermissionActivity.STATE_ID;
                // i & 1, and whether i & 3 differs from 2, decide whether to compose. When
                // composing is skipped, skipToGroupEnd passes over the group's content.
                if (composer.shouldCompose(i & 1, (i & 3) != 2)) {
                    BasePermissionActivity.PermissionRequest state = (BasePermissionActivity.PermissionRequest) basePermissionActivity.dialogState.getValue();
                    if (state == null) {
                        // The null and non-null branches use distinct replace-group keys, so
                        // switching between them replaces the group rather than reusing its slots.
                        composer.startReplaceGroup(1970990759);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1970990760);
                        boolean hasCancel = composer.changed(basePermissionActivity);
                        Object next = composer.rememberedValue();
                        // The finishCancel reference is rebuilt only on first composition
                        // (remembered value EMPTY) or when the activity instance changed, then
                        // stored with updateRememberedValue. Later recompositions reuse the
                        // remembered one.
                        if (hasCancel || next == Composer.Markers.EMPTY) {
                            RequestRetryFunction reference = new RequestRetryFunction(0, basePermissionActivity, BasePermissionActivity.class,
                                    "finishCancel", "finishCancel()V", 0);
                            composer.updateRememberedValue(reference);
                            next = reference;
                        }
                        // The finishCancel reference goes in as the first argument. The body is a
                        // remembered lambda wrapping a PermissionDialogInvoker built from the
                        // current request and the activity.
                        Dialogs.show((Function0) (BoundMethodReference) next, null,
                                ComposableLambdas.rememberLambda(-585511070, composer, new PermissionDialogInvoker(state, basePermissionActivity)),
                                composer, 384, 2);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Runs one zero-argument call chosen by kind: kind 0 requests autofill on a field, kind 1 enqueues
 * a work continuation, and other kinds call a static helper. The enqueue path first rejects a
 * continuation whose prerequisite ids overlap its dependency ids. It then writes the continuation
 * between calls on the work database. Only after those calls does it schedule work, and only if
 * the continuation needs scheduling.
 */
package ui.textfield.contextmenu;

import androidx.work.impl.WorkDatabase;

import enqueue.ContinuationEnqueuer;
import enqueue.ContinuationUtils;

import java.util.HashSet;
import java.util.Iterator;

import jobs.Continuation;
import jobs.ContinuationContext;
import jobs.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

/** Runs one of several zero-argument actions, chosen by {@code kind}. */
public final class ContinuationRunner implements Function0 {
    public final int kind;
    public final Object target;

    public ContinuationRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Function0<Unit> requestAutofill = ((CardRenderer) this.target).requestAutofill;
                // Autofill is optional; with no callback set, this branch does nothing and returns
                // Unit.
                if (requestAutofill != null) {
                    requestAutofill.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Continuation continuation = (Continuation) this.target;
                String tag = ContinuationUtils.TAG;
                ContinuationContext workManager = continuation.context;
                HashSet ids = new HashSet<>();
                ids.addAll(continuation.prerequisites);
                HashSet dependencyIds = Continuation.dependencyIdsOf(continuation);
                Iterator iterator = ids.iterator();
                // A continuation that depends on one of its own ids forms a cycle.
                boolean hasCycle;
                // The loop stops at the first prerequisite found among the dependency ids. For
                // example, prerequisite A with dependency ids {A, B} is a cycle. With no
                // prerequisites the iterator is empty and hasCycle becomes false at once.
                while (true) {
                    if (!iterator.hasNext()) {
                        ids.removeAll(continuation.prerequisites);
                        hasCycle = false;
                        break;
                    }
                    if (dependencyIds.contains(iterator.next())) {
                        hasCycle = true;
                        break;
                    }
                }
                if (hasCycle) {
                    throw new IllegalStateException("WorkContinuation has cycles (" + continuation + ")");
                }
                WorkDatabase workDatabase = workManager.database;
                androidx.work.a_2 configuration = workManager.configuration;
                // The enqueue and the schedule check run between workDatabase.c() and
                // workDatabase.m(). j() sits in finally, so it is called even when enqueue or the
                // check throws, and then no scheduling happens.
                workDatabase.c();
                boolean needsSchedule;
                try {
                    ContinuationEnqueuer.enqueue(workDatabase, configuration, continuation);
                    needsSchedule = ContinuationUtils.needsSchedule(continuation);
                    workDatabase.m();
                } finally {
                    workDatabase.j();
                }
                // needsSchedule was decided inside the database section above; when it is false,
                // the schedulers are not called at all.
                if (needsSchedule) {
                    Schedulers.schedule(configuration, workManager.database, workManager.schedulers);
                }
                return Unit.INSTANCE;
            }
            default:
                return tq3.m7((tq3) this.target);
        }
    }
}

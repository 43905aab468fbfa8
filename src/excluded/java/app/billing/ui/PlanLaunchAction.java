/*
 * Zero-argument action with two behaviours chosen by kind: handing a PlanState to a callback, or
 * starting a coroutine that shows a sheet for a files-select fragment.
 */
package app.billing.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;

import app.directory.FilesSelectFragment;
import app.directory.SheetShowCoroutine;

import reflect.KProperty;

public final class PlanLaunchAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PlanLaunchAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((Function1) this.first).invoke((PlanState) this.second);
                return Unit.INSTANCE;
            default:
                final CoroutineScope coroutineScope = (CoroutineScope) this.first;
                final FilesSelectFragment filesSelectFragment = (FilesSelectFragment) this.second;
                KProperty<Object>[] propertyArr = FilesSelectFragment.propertyRefs;
                // Any other kind hands a new SheetShowCoroutine to
                // CoroutineLauncher.launch$default with the captured scope and returns Unit
                // without awaiting it.
                CoroutineLauncher.launch$default(coroutineScope, null, null, new SheetShowCoroutine(filesSelectFragment, null), 3);
                return Unit.INSTANCE;
        }
    }
}

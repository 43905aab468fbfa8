/*
 * Bundles four zero-argument actions selected by kind: close a bottom sheet after its optional
 * callback, post an x3_2 event to a bus, delegate to tq3.V7, or look up the latest paging source
 * and return it only while it is refreshing. The target's runtime type must match its kind, since
 * each branch casts it.
 */
package app.dialog;

import app.eventbus.EventBus;
import app.collections.CollectionUtils;
import app.paging.RefreshMode;
import app.paging.SourceFactories;
import app.paging.SourceHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

/** Runs one of several bundled actions, chosen by {@code kind}. */
public final class MultiActionFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public MultiActionFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    BottomSheetFragment sheet = (BottomSheetFragment) target;
                    // The sheet's dismissAction runs first when set, then the sheet is dismissed;
                    // a null callback is skipped.
                    Function0<Unit> cb = sheet.dismissAction;
                    if (cb != null) {
                        cb.invoke();
                    }
                    sheet.dismiss();
                    return Unit.INSTANCE;
                }
            case 1:
                ((EventBus) target).post(new com.google.android.gms.internal.measurement.x3_2());
                return Unit.INSTANCE;
            case 2:
                return tq3.V7((tq3) target);
            default:
                {
                    // Takes the last of the holder's sources; an empty list gives null, and so
                    // does any source that is not a RefreshState in REFRESH mode.
                    SourceFactories sf = (SourceFactories) CollectionUtils.lastOrNull(
                            ((SourceHolder) target).provider.source.source.sources());
                    if (sf != null && sf instanceof SourceFactories.RefreshState) {
                        SourceFactories.RefreshState rs = (SourceFactories.RefreshState) sf;
                        if (rs.mode == RefreshMode.REFRESH) {
                            return rs;
                        }
                    }
                    return null;
                }
        }
    }

    /**
     * Sets kind to 1, so invoke posts the event to the given bus.
     */
    public MultiActionFunction0(EventBus target, long ignored) {
        this.kind = 1;
        this.target = target;
    }
}

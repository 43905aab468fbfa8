/*
 * Runs one zero-argument call chosen by kind, casting target to the type the branch needs. The
 * branches read a field's cursor rectangle, call answerCall on an activity, run an optional
 * callback, call a static helper, or set a data source's progress state to false. Kind 1 has no
 * case of its own, so it and any value above 4 reach the default branch, which treats the target
 * as a VipDataSource.
 */
package ui.textfield.contextmenu;

import androidx.fragment.app.DialogFragment;

import vip.compose.VipDataSource;

import dispatch.UiDispatcher;

import geometry.Rect2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


import kotlin.reflect.KProperty;

import results.FragmentResults;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import yads.tq3;

/** Runs one of several zero-argument actions, chosen by {@code kind}. */
public final class CallbackRunner implements Function0 {
    public final int kind;
    public final Object target;

    public CallbackRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (Rect2) ((CardRenderer) this.target).cursorRect.getValue();
            case 2:
                WebRTCCallActivity webRTCCallActivity = (WebRTCCallActivity) this.target;
                KProperty<Object>[] propertyDelegates = WebRTCCallActivity.propertyDelegates;
                webRTCCallActivity.answerCall();
                return Unit.INSTANCE;
            case 3:
                Function0 function0 = (Function0) this.target;
                // The target may be null here; nothing runs then, and Unit is still returned.
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                return tq3.O((tq3) this.target);
            default:
                VipDataSource vipDataSource = (VipDataSource) this.target;
                vipDataSource.getProgressState().setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Runs one of five actions on the stored target when invoked, chosen by kind: run a nested
 * Function0, finish a WebRTCCallActivity, read a test id from a fragment's arguments, send a
 * settings click to the main menu presenter, or pass the target to tq3.f7.
 */
package app.overlay;

import android.app.Activity;
import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.menubar.MainMenuFragment;

import menustate.MenuAction;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import app.feed.callbacks.TestResultFragment;

import yads.tq3;

/**
 * Each kind casts target to one fixed type, so a mismatched pair fails with ClassCastException
 * only when invoke runs, not at construction.
 */
public final class ActionDispatcher implements Function0 {
    public final int kind;
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            case 1:
                Activity activity = (WebRTCCallActivity) target;
                kotlin.reflect.KProperty<Object>[] callProperties = WebRTCCallActivity.propertyDelegates;
                activity.finish();
                return Unit.INSTANCE;
            case 2:
                Fragment fragment = (TestResultFragment) target;
                kotlin.reflect.KProperty<Object>[] testProperties = TestResultFragment.properties;
                BaseBundle arguments = fragment.getArguments();
                // Returns a boxed long that is -1 both when the fragment has no arguments and when
                // TEST_ID_ARG is absent, so callers cannot tell those cases apart.
                return arguments != null ? arguments.getLong("TEST_ID_ARG", -1L) : -1L;
            case 3:
                MainMenuFragment menuFragment = (MainMenuFragment) target;
                kotlin.reflect.KProperty<Object>[] menuProperties = MainMenuFragment.properties;
                menuFragment.getPresenter().dispatch(MenuAction.Click.Settings.INSTANCE);
                return Unit.INSTANCE;
            default:
                return tq3.f7((tq3) target);
        }
    }
}

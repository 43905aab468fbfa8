/*
 * Kind-switched Function0 with five branches, each casting target to a different type: it sets a
 * StageViewModel page to HOME, opens ExitActivity from a settings fragment, sends
 * DemoEvent.Trigger to a Function1, returns gf0.a for a Context, or returns nq0.x for any other
 * kind. The caller must pair kind and target, since a mismatch throws ClassCastException.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.demo.DemoEvent;
import app.transition.TransitionManager;
import app.settings.SettingsMainMenuFragment;
import app.stage.StageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.exit.ExitActivity;

import yads.gf0;
import yads.nq0;

public final class HomeExitAction implements Function0 {
    public final int kind;
    public final Object target;

    public HomeExitAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    StageViewModel viewModel = (StageViewModel) this.target;
                    AgeRangeVipLaterAction action = AgeRangeVipLaterAction.HOME;
                    viewModel.page.setValue(action);
                    return Unit.a;
                }
            case 1:
                {
                    SettingsMainMenuFragment fragment = (SettingsMainMenuFragment) this.target;
                    // getActivity() is null when the fragment is not attached; in that case
                    // nothing starts, and Unit is still returned.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        ((TransitionManager) fragment.mainMenu.getValue()).getClass();
                        activity.startActivity(new Intent(activity, ExitActivity.class));
                    }
                    return Unit.a;
                }
            // This case hands the Trigger event to the target function and discards that
            // function's result.
            case 2:
                ((Function1) this.target).invoke(DemoEvent.Trigger.INSTANCE);
                return Unit.a;
            // Cases 3 and the default return the helper's result instead of Unit.
            case 3:
                return gf0.a((Context) this.target);
            default:
                return nq0.x((nq0) this.target);
        }
    }
}

/*
 * Zero-argument action whose kind decides what the captured owner is: a PlanFragment to navigate
 * from, a tq3 passed to tq3.H, or a MutableState holding a Boolean to flip.
 */
package app.feed;

import app.transition.TransitionManager;
import app.sessionui.DradeZaFragment;
import app.feeds.FeedsFragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import reflect.KProperty;

import androidx.compose.runtime.MutableState;

import yads.tq3;

public final class PlanClickAction implements Function0 {
    public final int kind;
    public final Object owner;

    public PlanClickAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PlanFragment planFragment = (PlanFragment) this.owner;
                KProperty<Object>[] kPropertyArr = PlanFragment.propertyRefs;
                // Only screen-type ordinals 1 and 2 navigate, to FeedsFragment with 77 or
                // DradeZaFragment with 0; other ordinals return Unit and do nothing. A null
                // activity, as when the fragment is not attached, also skips navigation.
                int ordinal = planFragment.getScreenType().ordinal();
                if (ordinal == 1) {
                    FragmentActivity activity = planFragment.getActivity();
                    if (activity != null) {
                        planFragment.getTransitionManager().openFragment(activity, new FeedsFragment(), 77, true);
                    }
                } else if (ordinal == 2) {
                    FragmentActivity activity2 = planFragment.getActivity();
                    if (activity2 != null) {
                        planFragment.getTransitionManager().openFragment(activity2, new DradeZaFragment(), 0, true);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                return tq3.H((tq3) ((Object) this.owner));
            default:
                MutableState mutableState = (MutableState) this.owner;
                // Toggles the stored Boolean from true to false and back; the state must hold a
                // non-null Boolean or unboxing throws.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
        }
    }
}

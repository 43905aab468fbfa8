/*
 * Click handler that sends one fixed event to onEvent. Kind 0 sends Close, and every other kind
 * sends ProfileAction.Delete.
 */
package app.velsavik.ui;

import app.profile.menu.ProfileMenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

public final class VelsaVikClickLambda implements Function0 {
    public final int kind;
    public final Function1 onEvent;

    public VelsaVikClickLambda(int i, Function1 function1) {
        this.kind = i;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onEvent.invoke(VelsaVikViewModel.Event.Close.INSTANCE);
                break;
            // Every kind except 0 lands here, so kind 1 and kind 7 both send Delete. The onEvent
            // consumer must therefore accept ProfileMenu actions as well as view-model events.
            default:
                this.onEvent.invoke(ProfileMenu.ProfileAction.Delete.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}

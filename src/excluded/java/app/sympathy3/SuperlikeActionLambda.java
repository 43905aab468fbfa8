/*
 * Zero-argument callback that maps a superlike action to a state change: one mapped case sets the
 * first holder's flag, another sets the second holder to true, and a third does nothing.
 */
package app.sympathy3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.runtime.f2_2;
import ru.dalmenix.search2.data.fenbefen.SuperlikeAction;

public final class SuperlikeActionLambda implements Function0 {
    public final SuperlikeAction $arg0;
    public final f2_2 $arg1;
    public final f2_2 $arg2;

    public SuperlikeActionLambda(SuperlikeAction arg0, f2_2 arg1, f2_2 arg2) {
        this.$arg0 = arg0;
        this.$arg1 = arg1;
        this.$arg2 = arg2;
    }

    @Override
    public final Object invoke() {
        return invoke$lambda$0(this.$arg0, this.$arg1, this.$arg2);
    }

    private static final Unit invoke$lambda$0(SuperlikeAction superlikeAction, f2_2 mutableState, f2_2 mutableState2) {
        // The ordinal is translated through the SwitchMap array, so the cases follow the array
        // entries 1, 2 and 3, not raw ordinals; any other entry reaches the throw of rm.m_2.
        int i = SuperlikeScreenKt.SuperlikeEnumMappings.$SwitchMap$ru$tabor$search2$data$fenbefen$SuperlikeAction[superlikeAction.ordinal()];
        if (i == 1) {
            SuperlikeScreenKt.updateFlag(mutableState, true);
        } else {
            if (i != 2) {
                if (i == 3) {
                    return Unit.INSTANCE;
                }
                throw new rm.m_2();
            }
            mutableState2.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}

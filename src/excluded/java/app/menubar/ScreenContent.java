/*
 * Holds every argument of the menu bar screen and replays them into MenuBarMenuKt.menuBarMenu when
 * Compose invokes it with a composer. The two Function1 fields and the seven Function0 fields are
 * passed in constructor order. Their position, not their name, decides which parameter of
 * menuBarMenu each one fills.
 */
package app.menubar;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.runtime.ComposeContext;

import kotlin.jvm.functions.Function2;

import menu.MenuBarState;

import profile.UserProfile2;

import ru.dalmenix.search2.data.enums.Gender;

public final class ScreenContent implements Function2 {
    public final MenuBarState menuState;
    public final UserProfile2 profile;
    public final Integer count;
    public final Gender gender;
    public final List items;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function0 sixthAction;
    public final Function0 seventhAction;

    /**
     * Each argument other than the trailing int is stored in the field at the same position. The
     * list is kept by reference, so any later change to it shows up on the next invocation.
     */
    public ScreenContent(MenuBarState menuBarState, UserProfile2 userProfile2, Integer num, Gender gender, List list, Function1 function1, Function1 function12, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, int i) {
        this.menuState = menuBarState;
        this.profile = userProfile2;
        this.count = num;
        this.gender = gender;
        this.items = list;
        this.firstCallback = function1;
        this.secondCallback = function12;
        this.firstAction = function0;
        this.secondAction = function02;
        this.thirdAction = function03;
        this.fourthAction = function04;
        this.fifthAction = function05;
        this.sixthAction = function06;
        this.seventhAction = function07;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to the composer and the second argument is ignored. A fixed
        // changed-flags value is passed through RecomposeScopeImplKt.updateChangedFlags instead.
        MenuBarMenuKt.menuBarMenu(this.menuState, this.profile, this.count, this.gender, this.items, this.firstCallback, this.secondCallback, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, (ComposeContext) obj, RecomposeScopeImplKt.updateChangedFlags(24577));
        return Unit.INSTANCE;
    }
}

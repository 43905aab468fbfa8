/*
 * Content lambda for the friends screen. On each pass that w accepts, it reads the current
 * FriendsState from stateHolder and builds or reuses three references into the view model:
 * dispatch, onListShown and onMenuOpened. It then draws FriendsScreen and FriendsEventsContent on
 * the same composer. Each reference is cached through its own G and x pair and checked against the
 * view model with I, and the three lookups run in a fixed order on every pass. When w returns
 * false, P is called and nothing is drawn.
 */
package app.friends.screen;

import app.ui.compose2.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;
import p1.o_2$a_2$a;
import app.runtime.w4_2;

import analytics.AnalyticsTracker;
import friends.FriendsViewModel2;

public final class FriendsScreenContent implements en.n_2 {
    public final AnalyticsTracker listType;
    public final boolean enabled;
    public final n0_2 friendsA;
    public final n0_2 friendsB;
    public final n0_2 friendsC;
    public final n0_2 friendsD;
    public final FriendsViewModel2 viewModel;
    public final Function1 onDispatch;
    public final w4_2 stateHolder;

    public FriendsScreenContent(AnalyticsTracker listType, boolean enabled, n0_2 friendsA, n0_2 friendsB, n0_2 friendsC, n0_2 friendsD, FriendsViewModel2 viewModel, Function1 onDispatch, f2_2 stateHolder) {
        this.listType = listType;
        this.enabled = enabled;
        this.friendsA = friendsA;
        this.friendsB = friendsB;
        this.friendsC = friendsC;
        this.friendsD = friendsD;
        this.viewModel = viewModel;
        this.onDispatch = onDispatch;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        // Auto-unboxing here throws NullPointerException if changedValue is null.
        int intValue = (Integer) changedValue;
        // Example: flags 3 gives w(1, true), and flags 2 gives w(0, false).
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            // The state is read again on every accepted pass, so FriendsScreen always receives the
            // holder's latest FriendsState.
            FriendsViewModel2.FriendsState friendsState = (FriendsViewModel2.FriendsState) stateHolder.getValue();
            FriendsViewModel2 friendsViewModel = this.viewModel;
            boolean dispatchChanged = composer.I(friendsViewModel);
            Object dispatchRemembered = composer.G();
            o_2$a_2$a empty = p1.o_2.a_2.a;
            // Method references are remembered and recreated only when the view model instance changes.
            if (dispatchChanged || dispatchRemembered == empty) {
                // One-argument reference to the view model's dispatch method, which becomes
                // FriendsScreen's eighth argument.
                FriendsLayoutKt.FriendsLayoutActionRef dispatchRef = new FriendsLayoutKt.FriendsLayoutActionRef(1, friendsViewModel, FriendsViewModel2.class, "dispatch", "dispatch(Ljava/lang/Object;)V", 0);
                composer.x(dispatchRef);
                dispatchRemembered = dispatchRef;
            }
            // If the cached value were of another type, this cast would throw ClassCastException.
            Function1 dispatchCallback = (Function1) (kotlin.reflect.KFunction) dispatchRemembered;
            boolean listShownChanged = composer.I(friendsViewModel);
            Object listShownRemembered = composer.G();
            if (listShownChanged || listShownRemembered == empty) {
                // Two-argument reference, because onListShown takes a list type and a list state;
                // it is used as an en.n_2 and passed as FriendsScreen's tenth argument.
                FriendsTabTracker listRef = new FriendsTabTracker(2, friendsViewModel, FriendsViewModel2.class, "onListShown", "onListShown(Lru/dalmenix/search2/data/enums/FriendListType;Lru/dalmenix/search2/features/friends/FriendsViewModel2$ListState;)V", 0);
                composer.x(listRef);
                listShownRemembered = listRef;
            }
            en.n_2 listShown = (en.n_2) (kotlin.reflect.KFunction) listShownRemembered;
            boolean menuChanged = composer.I(friendsViewModel);
            Object menuRemembered = composer.G();
            if (menuChanged || menuRemembered == empty) {
                // One-argument reference, because onMenuOpened takes only the list type; it is
                // passed as FriendsScreen's eleventh argument.
                FriendsMenuTracker menuRef = new FriendsMenuTracker(1, friendsViewModel, FriendsViewModel2.class, "onMenuOpened", "onMenuOpened(Lru/dalmenix/search2/data/enums/FriendListType;)V", 0);
                composer.x(menuRef);
                menuRemembered = menuRef;
            }
            Function1 menuCallback = (Function1) (kotlin.reflect.KFunction) menuRemembered;
            AnalyticsTracker listTypeValue = this.listType;
            boolean enabledValue = this.enabled;
            n0_2 friendsAValue = this.friendsA;
            n0_2 friendsBValue = this.friendsB;
            n0_2 friendsCValue = this.friendsC;
            n0_2 friendsDValue = this.friendsD;
            Function1 onDispatchValue = this.onDispatch;
            // Arguments, in order: state, tracker, enabled, the four n0_2 values, the dispatch
            // reference, this.onDispatch, the list-shown reference and the menu reference. The
            // final 0 goes in as flags.
            FriendsScreenKt.FriendsScreen(friendsState, listTypeValue, enabledValue, friendsAValue, friendsBValue, friendsCValue, friendsDValue, dispatchCallback, onDispatchValue, listShown, menuCallback, composer, 0);
            // Runs after FriendsScreen on the same composer, with the same view model and
            // onDispatch callback.
            FriendsEventsContentKt.FriendsEventsContent(friendsViewModel, onDispatchValue, composer, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}

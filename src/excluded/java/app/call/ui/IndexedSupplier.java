/*
 * A zero-argument callback with five behaviours chosen by kind. It can start an outgoing call,
 * read a user id from fragment arguments, build a TestResultViewModel from two held ids, dispatch
 * a menu click intent to the presenter, or return tq3.g7 of the payload. Each case casts payload
 * to the type its branch needs, so a mismatched kind and payload fails with ClassCastException.
 */
package app.call.ui;

import android.os.BaseBundle;

import app.feed.callbacks.TestResultFragment;
import app.feed.callbacks.TestResultViewModel;

import app.menubar.MainMenuFragment;
import app.menubar.intent.MenuIntent;

import app.user.UserFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import yads.tq3;

public final class IndexedSupplier implements Function0 {

    public final int kind;
    public final Object payload;

    public IndexedSupplier(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        long userId;
        switch (kind) {
            case 0:
                WebRTCCallActivity activity = (WebRTCCallActivity) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
                activity.startOutgoingCall();
                return Unit.INSTANCE;
            case 1:
                UserFragment fragment = (UserFragment) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr2 = UserFragment.$$delegatedProperties;
                BaseBundle arguments = fragment.getArguments();
                if (arguments != null) {
                    // The result is -1 both when there are no arguments and when USER_ID_ARG is
                    // absent, so callers cannot tell the two apart. For example, a fragment
                    // created without a bundle yields -1.
                    userId = arguments.getLong("USER_ID_ARG", -1L);
                } else {
                    userId = -1L;
                }
                return Long.valueOf(userId);
            case 2:
                TestResultFragment testResultFragment = (TestResultFragment) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr3 = TestResultFragment.$$delegatedProperties;
                // lazyHost is passed first and lazyUserId second. Both holders must yield Numbers,
                // and a new view model is made on every call.
                return new TestResultViewModel(((Number) testResultFragment.lazyHost.getValue()).longValue(), ((Number) testResultFragment.lazyUserId.getValue()).longValue());
            case 3:
                MainMenuFragment mainMenuFragment = (MainMenuFragment) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr4 = MainMenuFragment.$$delegatedProperties;
                // MenuIntent.Ui.Clicked goes to whatever presenter getPresenter returns at this
                // moment.
                mainMenuFragment.getPresenter().dispatch(MenuIntent.Ui.Clicked.INSTANCE);
                return Unit.INSTANCE;
            default:
                return tq3.g7((tq3) payload);
        }
    }
}
